package com.talvenor.locker.base.db.async;

/**
 * A database operation handed to AsyncOperationListener once it has completed. Nothing in the app
 * runs database work asynchronously yet, so it carries nothing.
 */
public class AsyncOperation {
}

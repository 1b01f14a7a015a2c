/*
 * Callback that receives an AsyncOperation once that operation has completed.
 */
package com.talvenor.locker.base.db.async;

public interface AsyncOperationListener {
    void onAsyncOperationCompleted(AsyncOperation operation);
}

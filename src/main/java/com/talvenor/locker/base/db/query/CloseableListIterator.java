package com.talvenor.locker.base.db.query;

import java.io.Closeable;
import java.util.ListIterator;

/**
 * 只是个继承了Closeable和ListIterator的接口
 */
public interface CloseableListIterator<T> extends Closeable, ListIterator<T> {
}

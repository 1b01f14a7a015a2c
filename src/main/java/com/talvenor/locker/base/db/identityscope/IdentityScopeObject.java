/*
 * Caches entities by key so one key maps to one live object, holding each only weakly. The plain
 * methods wrap the NoLock variants in a reentrant lock; callers that batch several NoLock calls
 * take lock() and unlock() themselves.
 */
package com.talvenor.locker.base.db.identityscope;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Identity scope backed by a HashMap of weak references: an entity stays in it while the app
 * still holds it.
 */
public class IdentityScopeObject<K, T> implements IdentityScope<K, T> {

    /**
     * Values are weak, so get returns null for a key whose entity was collected, even though the
     * key stays in the map until it is removed or cleared.
     */
    private final HashMap<K, Reference<T>> map = new HashMap<>();
    private final ReentrantLock lock = new ReentrantLock();

    @Override
    public T get(K key) {
        lock.lock();
        try {
            return getNoLock(key);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public T getNoLock(K key) {
        Reference<T> ref = map.get(key);
        return ref != null ? ref.get() : null;
    }

    @Override
    public void put(K key, T entity) {
        lock.lock();
        try {
            putNoLock(key, entity);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void putNoLock(K key, T entity) {
        // A second put for the same key replaces the earlier reference.
        map.put(key, new WeakReference<T>(entity));
    }

    @Override
    public boolean detach(K key, T entity) {
        lock.lock();
        try {
            // Removes only when the cached object is this very instance; a different or collected
            // entity under the key leaves the map as it is and returns false.
            if (entity != null && getNoLock(key) == entity) {
                map.remove(key);
                return true;
            }
            return false;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void remove(K key) {
        lock.lock();
        try {
            map.remove(key);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void remove(Iterable<K> keys) {
        lock.lock();
        try {
            for (K key : keys) {
                map.remove(key);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void clear() {
        lock.lock();
        try {
            map.clear();
        } finally {
            lock.unlock();
        }
    }

    /**
     * The lock is reentrant, so put or get called between lock() and unlock() on the same thread
     * does not block.
     */
    @Override
    public void lock() {
        lock.lock();
    }

    @Override
    public void unlock() {
        lock.unlock();
    }

    @Override
    public void reserveRoom(int count) {
        // A HashMap grows by itself.
    }
}

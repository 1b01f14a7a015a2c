package com.talvenor.locker.base.db.identityscope;

public interface IdentityScope<K, T> {

    T get(K key);

    void put(K key, T entity);

    /** Removes the entity for the given key. */
    void remove(K key);

    void remove(Iterable<K> key);

    /** Clears all entities. */
    void clear();

    void lock();

    void unlock();

    void reserveRoom(int count);

    /**
     * Counterparts of get and put that do not take the lock themselves, so they pair with lock()
     * and unlock().
     */
    T getNoLock(K key);

    void putNoLock(K key, T entity);

    boolean detach(K key, T entity);
}

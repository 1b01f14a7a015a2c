package com.talvenor.locker.base.image.decoder;

/**
 * The class that holds decoder info. Creates new decoder class by calling make.
 */
public interface DecoderFactory<T> {

    /**
     * Callers must handle the reflective-instantiation exceptions declared here.
     */
    T make() throws IllegalAccessException, java.lang.InstantiationException;

}

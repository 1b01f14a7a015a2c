/*
 * Converts a property both ways between its entity type P and its database type D.
 */
package com.talvenor.locker.base.db.converter;

public interface PropertyConverter<P, D> {

    P convertToEntityProperty(D databaseValue);

    D convertToDatabaseValue(P entityProperty);

}

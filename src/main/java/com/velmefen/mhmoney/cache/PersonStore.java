/*
 * Adds nothing to KeyedStore; CacheManager.getPersonsByUuid fills it with persons keyed by uuid.
 */
package com.velmefen.mhmoney.cache;

public final class PersonStore extends KeyedStore { // store com.velmefen.mhmoney.model.Person
}

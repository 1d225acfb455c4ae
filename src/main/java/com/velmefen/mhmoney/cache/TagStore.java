/*
 * Adds nothing to KeyedStore; CacheManager.getTags fills it with tags keyed by uuid.
 */
package com.velmefen.mhmoney.cache;

public final class TagStore extends KeyedStore { // store com.velmefen.mhmoney.model.Tag
}

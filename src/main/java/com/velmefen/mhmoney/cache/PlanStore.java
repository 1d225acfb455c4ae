/*
 * Adds nothing to KeyedStore; CacheManager.getPlans fills it with persons keyed by uuid.
 */
package com.velmefen.mhmoney.cache;

public final class PlanStore extends KeyedStore { // store com.velmefen.mhmoney.model.Person
}

/*
 * A keyed store that adds nothing to KeyedStore's get, put and remove.
 */
package com.velmefen.mhmoney.cache;

public final class CurrencyStore extends KeyedStore
{
}

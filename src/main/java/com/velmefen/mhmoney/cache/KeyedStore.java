/*
 * Base for all cache stores. Subclasses fill and read one shared map through get, put and remove.
 */
package com.velmefen.mhmoney.cache;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Data storage component which stores key-value pairs.
 */
public abstract class KeyedStore
{
    protected HashMap map;

    protected KeyedStore()
    {
        // A LinkedHashMap keeps insertion order, which every subclass's list method depends on.
        map = new LinkedHashMap();
    }

    public final Object get( Object key )
    {
        return map.get( key );
    }

    public final Object put( Object key, Object value )
    {
        return map.put( key, value );
    }

    public final Object remove( Object key )
    {
        return map.remove( key );
    }
}

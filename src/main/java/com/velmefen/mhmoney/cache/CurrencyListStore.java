package com.velmefen.mhmoney.cache;

import java.util.ArrayList;
import java.util.Map;

/**
 * A keyed store filled only through put. getItems returns a snapshot list of its values in
 * insertion order.
 */
public final class CurrencyListStore extends KeyedStore
{
    public final ArrayList getItems()
    {
        ArrayList result = new ArrayList();
        ArrayList entries = new ArrayList( map.entrySet() );
        for ( Object entry : entries )
            result.add( ( (Map.Entry) entry ).getValue() );
        return result;
    }
}

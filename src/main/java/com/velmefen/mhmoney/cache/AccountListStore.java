package com.velmefen.mhmoney.cache;

import java.util.ArrayList;
import java.util.Map;

/**
 * A keyed store with no loader of its own. Its values come only from put, and getAccountList
 * returns them in insertion order.
 */
public final class AccountListStore extends KeyedStore
{
    public final ArrayList getAccountList()
    {
        ArrayList result = new ArrayList();
        ArrayList entries = new ArrayList( map.entrySet() );
        for ( Object entry : entries )
            result.add( ( (Map.Entry) entry ).getValue() );
        return result;
    }
}

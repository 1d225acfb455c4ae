/*
 * Returns categories ordered by sort order, with top-level categories first and child categories
 * after them. Each group keeps the sorted order. For example, A(order 2, parent 0), B(order 1,
 * parent 5) and C(order 3, parent 0) come out as A, C, B.
 */
package com.velmefen.mhmoney.cache;

import com.velmefen.mhmoney.model.Category;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public final class CategoryTreeStore extends KeyedStore
{
    public final ArrayList getSortedItems()
    {
        ArrayList entries = new ArrayList( map.entrySet() );
        Collections.sort( entries, new CategorySortComparator( this ) );

        ArrayList items = new ArrayList();
        ArrayList childs = new ArrayList();
        for ( Object object : entries )
        {
            Map.Entry entry = (Map.Entry) object;
            Category category = (Category) entry.getValue();
            // This sorts each category's own children list in place, so callers see the reordered
            // children too.
            Collections.sort( category.getChildren() );
            if ( category.getParentId() == 0 )
                items.add( category );
            else
                childs.add( category );
        }
        items.addAll( childs );
        return items;
    }
}

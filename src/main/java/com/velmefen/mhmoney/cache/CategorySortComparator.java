package com.velmefen.mhmoney.cache;

import com.velmefen.mhmoney.model.Category;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders map entries ascending by the sortOrder of their Category values. CategoryTreeStore uses it,
 * and the owner reference is kept but compare does not read it.
 */
final class CategorySortComparator implements Comparator
{
    final CategoryTreeStore owner;

    CategorySortComparator( CategoryTreeStore owner )
    {
        super();
        this.owner = owner;
    }

    public int compare( Object lhs, Object rhs )
    {
        Map.Entry left = (Map.Entry) lhs;
        Map.Entry right = (Map.Entry) rhs;
        Category o1 = (Category) left.getValue();
        Category o2 = (Category) right.getValue();
        return o1.getSortOrder() < o2.getSortOrder() ? -1 : o1.getSortOrder() > o2.getSortOrder() ? 1 : 0;
    }
}

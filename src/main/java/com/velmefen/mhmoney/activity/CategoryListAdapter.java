/*
 * Adapter that shows Category items as wdgt_list_item rows, as TagListAdapter does for tags. A
 * row's edit button is offered for a non-system category, and its "in" arrow for a non-system
 * top-level one, which opens its sub-list.
 */
package com.velmefen.mhmoney.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmefen.common.ui.ListAdapterBase;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.model.Category;

import java.util.ArrayList;

/**
 * Binds Category items to reusable list rows, caching each row's child views in a
 * TagListViewHolder stored in the row's tag. getView inflates a row only when no recycled view is
 * passed in, then fills it from the category at that position and leaves edit and "in" state to
 * the base class's bindItemState.
 */
final class CategoryListAdapter extends ListAdapterBase
{
    public CategoryListAdapter(Context context, ArrayList arraylist)
    {
        // The list's size is passed to the base once, but getCount reads items on each call.
        super(context, arraylist.size(), arraylist);
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return (Category)items.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        // An empty list yields -1 without a lookup; otherwise the category's int id is widened to
        // long.
        if(items.size() == 0)
            return -1L;
        else
            return (long)((Category)items.get(i)).getId();
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        TagListViewHolder holder;
        // A recycled row already holds its holder in its tag, so findViewById runs only for new
        // rows.
        if(view == null)
        {
            view = inflater.inflate(R.layout.wdgt_list_item, null);
            holder = new TagListViewHolder();
            holder.setItemContainer((LinearLayout)view.findViewById(R.id.llItemContainer));
            holder.setItemScroll((LinearLayout)view.findViewById(R.id.llItemScroll));
            holder.setEditIcon((ImageView)view.findViewById(R.id.ivEdit));
            holder.setTitleView((TextView)view.findViewById(R.id.txtTitle));
            holder.setEditButton((Button)view.findViewById(R.id.btnEdit));
            holder.setOptionsLayout((FrameLayout)view.findViewById(R.id.flItemOpt));
            holder.setMoveButton((ImageView)view.findViewById(R.id.btnMove));
            holder.setDeleteButton((Button)view.findViewById(R.id.btnDel));
            holder.setInIcon((ImageView)view.findViewById(R.id.ivIn));
            view.setTag(holder);
        } else
        {
            holder = (TagListViewHolder)view.getTag();
        }
        Category category = (Category)items.get(i);
        holder.getTitleView().setText(category.getName());
        // Focusable buttons inside a list row stop the row itself from receiving item clicks.
        holder.getMoveButton().setFocusable(false);
        // The edit button carries its row position, which IncAndExpCategoryListActivity reads.
        holder.getEditButton().setTag(Integer.valueOf(i));
        holder.getEditButton().setFocusable(false);
        holder.getInIcon().setFocusable(false);
        // Example: a non-system category at level 2 passes true and false; any system category
        // passes false twice.
        bindItemState(i, !category.isSystem(), !category.isSystem() && category.getLevel() == 1, holder);
        return view;
    }
}

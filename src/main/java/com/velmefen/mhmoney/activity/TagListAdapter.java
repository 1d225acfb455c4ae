/*
 * Adapter that shows Tag items as rows built from the wdgt_list_item layout. getView inflates a
 * row only when no recycled view is passed in. It caches the row's widgets in a TagListViewHolder
 * kept as the view's tag, fills in the title and the widget tags, and then hands the row to
 * bindItemState.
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
import com.velmefen.mhmoney.model.Tag;

import java.util.ArrayList;

final class TagListAdapter extends ListAdapterBase
{
    public TagListAdapter(Context context, ArrayList arraylist)
    {
        super(context, arraylist.size(), arraylist);
    }

    @Override
    public final int getCount()
    {
        // Reads the size of items on every call rather than the size given to the constructor.
        return items.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return (Tag)items.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        // An empty list returns -1 without indexing. Otherwise the id is the tag's getTagId
        // widened to long.
        if(items.size() == 0)
            return -1L;
        else
            return (long)((Tag)items.get(i)).getTagId();
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        TagListViewHolder taglistviewholder;
        ImageView imageview;
        TextView textview;
        Button button;
        // Reused rows skip inflation and findViewById by reading the holder back from getTag.
        if(view == null)
        {
            View view1 = inflater.inflate(R.layout.wdgt_list_item, null);
            TagListViewHolder taglistviewholder1 = new TagListViewHolder();
            taglistviewholder1.setItemContainer((LinearLayout)view1.findViewById(R.id.llItemContainer));
            taglistviewholder1.setItemScroll((LinearLayout)view1.findViewById(R.id.llItemScroll));
            taglistviewholder1.setEditIcon((ImageView)view1.findViewById(R.id.ivEdit));
            taglistviewholder1.setTitleView((TextView)view1.findViewById(R.id.txtTitle));
            taglistviewholder1.setEditButton((Button)view1.findViewById(R.id.btnEdit));
            taglistviewholder1.setOptionsLayout((FrameLayout)view1.findViewById(R.id.flItemOpt));
            taglistviewholder1.setMoveButton((ImageView)view1.findViewById(R.id.btnMove));
            taglistviewholder1.setDeleteButton((Button)view1.findViewById(R.id.btnDel));
            taglistviewholder1.setInIcon((ImageView)view1.findViewById(R.id.ivIn));
            view1.setTag(taglistviewholder1);
            view = view1;
            taglistviewholder = taglistviewholder1;
        } else
        {
            taglistviewholder = (TagListViewHolder)view.getTag();
        }
        imageview = taglistviewholder.getMoveButton();
        textview = taglistviewholder.getTitleView();
        button = taglistviewholder.getEditButton();
        ImageView imageview1 = taglistviewholder.getInIcon();
        textview.setText(((Tag)items.get(i)).getTagName());
        // Row widgets are made non-focusable because focusable children in a ListView row stop the
        // row itself from receiving item clicks.
        imageview.setFocusable(false);
        // The edit button carries its row position as an Integer tag, so code reading that tag can
        // tell which row the button belongs to.
        button.setTag(Integer.valueOf(i));
        button.setFocusable(false);
        // The in icon's tag is reset to false on every bind, because a recycled row could
        // otherwise keep the value from an earlier position.
        imageview1.setTag(Boolean.valueOf(false));
        imageview1.setFocusable(false);
        bindItemState(i, false, false, taglistviewholder);
        return view;
    }
}

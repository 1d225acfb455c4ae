/*
 * Drives an expandable list of accounts grouped by account type. Each group is one entry of the
 * groups map, taken in the map's iteration order, and its value is the list of Account objects
 * shown as that group's children. Child rows show name, a formatted alias and balance. Edit mode
 * swaps the balance for an edit button whose clicks go to the hosting AccountListActivity. Group
 * headers take their title from the AccountType key.
 */
package com.velmefen.mhmoney.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.base.AccountType;
import com.velmefen.mhmoney.util.AccountUtil;
import com.velmefen.mhmoney.model.Account;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

final class AccountListAdapter extends BaseExpandableListAdapter
{
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Keys are AccountType and values are ArrayLists of Account; group position N means the Nth
     * entry when iterating the map.
     */
    protected Map groups;
    private boolean editMode = false;

    public AccountListAdapter( Context context, Map groups )
    {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from( this.context );
        this.groups = groups;
    }

    /**
     * Walks the entries to the one at groupPosition. A position past the end gives a new empty
     * list, so getChildrenCount returns 0 for it rather than failing. With three entries, position
     * 1 stops at the second.
     */
    private ArrayList getChildList( int groupPosition )
    {
        Iterator it = groups.entrySet().iterator();
        ArrayList child = null;
        int index = 0;
        while ( it.hasNext() )
        {
            Map.Entry entry = (Map.Entry) it.next();
            if ( index == groupPosition )
            {
                child = (ArrayList) entry.getValue();
                break;
            }
            index++;
        }
        if ( child == null )
            child = new ArrayList();
        return child;
    }

    /**
     * notifyDataSetChanged makes the list rebind its rows, so every visible child switches between
     * balance and edit button.
     */
    public void setEditMode( boolean on )
    {
        editMode = on;
        notifyDataSetChanged();
    }

    /**
     * Returning false tells the list that isEnabled is asked per item.
     */
    @Override
    public boolean areAllItemsEnabled()
    {
        return false;
    }

    @Override
    public Object getChild( int groupPosition, int childPosition )
    {
        return getChildList( groupPosition ).get( childPosition );
    }

    @Override
    public long getChildId( int groupPosition, int childPosition )
    {
        ArrayList children = getChildList( groupPosition );
        Account acct = (Account) children.get( childPosition );
        // The child id is the account's own id rather than its position.
        return acct.getId();
    }

    @Override
    public View getChildView( int groupPosition, final int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent )
    {
        ArrayList children = getChildList( groupPosition );
        Account acct = (Account) children.get( childPosition );
        AccountRowHolder holder;
        // A recycled row already carries its AccountRowHolder in its tag, so the findViewById lookups
        // run only once per inflated row.
        if ( convertView == null )
        {
            convertView = inflater.inflate( R.layout.wdgt_account_list_item, null );

            holder = new AccountRowHolder();
            holder.nameView = (TextView) convertView.findViewById( R.id.txtAcctName );
            holder.currencyView = (TextView) convertView.findViewById( R.id.txtCurrEnName );
            holder.priceView = (TextView) convertView.findViewById( R.id.txtPrice );
            holder.editButton = (Button) convertView.findViewById( R.id.btnEdit );
            holder.priceLayout = (LinearLayout) convertView.findViewById( R.id.llRightPrice );

            convertView.setTag( holder );
        }
        else
        {
            holder = (AccountRowHolder) convertView.getTag();
        }
        // Recycled holders keep the previous row's values, so these are reset on every bind.
        holder.childPosition = childPosition;
        holder.accountType = (AccountType) groups.keySet().toArray()[ groupPosition ];

        holder.nameView.setText( acct.getName() );
        String alias = AccountUtil.formatCurrencyName( acct, true, false );
        // Both markers can be appended, hidden first, then closed.
        if ( acct.isHidden() )
            alias += " 已隐藏";
        if ( acct.isWrittenOff() )
            alias += " 已注销";
        holder.currencyView.setText( alias );
        holder.priceView.setText( DateUtils.formatAmount( acct.getBalance() ) );
        Button btnEdit = holder.editButton;
        // The button is tagged with the account id so the shared listener can tell which account
        // was tapped. The context must be an AccountListActivity, or the cast throws
        // ClassCastException.
        if ( editMode )
        {
            holder.priceLayout.setVisibility( View.GONE );
            btnEdit.setVisibility( View.VISIBLE );
            btnEdit.setTag( acct.getId() );
            btnEdit.setOnClickListener( (AccountListActivity) context );
        }
        else
        {
            holder.priceLayout.setVisibility( View.VISIBLE );
            btnEdit.setVisibility( View.GONE );
        }
        return convertView;
    }

    @Override
    public int getChildrenCount( int groupPosition )
    {
        return getChildList( groupPosition ).size();
    }

    @Override
    public Object getGroup( int groupPosition )
    {
        // The key at that position in the map's order fetches that group's account list.
        AccountType key = (AccountType) groups.keySet().toArray()[ groupPosition ];
        return groups.get( key );
    }

    @Override
    public int getGroupCount()
    {
        return groups.size();
    }

    @Override
    public long getGroupId( int groupPosition )
    {
        // Ids are plain positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public View getGroupView( int groupPosition, boolean isExpanded, View convertView, ViewGroup parent )
    {
        // A fresh header is inflated on every call, and its bottom divider line is always hidden.
        View layoutView = inflater.inflate( R.layout.wdgt_list_group_item, null );
        LinearLayout line = (LinearLayout) layoutView.findViewById( R.id.llRowBottomLine );
        line.setVisibility( View.GONE );
        Iterator it = groups.entrySet().iterator();
        // Stays empty when groupPosition is past the last entry.
        String groupTitle = "";
        int index = 0;
        while ( it.hasNext() )
        {
            Map.Entry entry = (Map.Entry) it.next();
            if ( index == groupPosition )
            {
                groupTitle = ( (AccountType) entry.getKey() ).getLabel();
                break;
            }
            index++;
        }
        TextView tv = (TextView) layoutView.findViewById( R.id.txtTitle );
        tv.setText( groupTitle );
        return layoutView;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public boolean isChildSelectable( int groupPosition, int childPosition )
    {
        return true;
    }

    @Override
    public boolean isEmpty()
    {
        return false;
    }
}

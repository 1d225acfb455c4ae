/*
 * Lists accounts grouped by type in an expandable list, for browsing or, when opened with
 * fromManage, for managing. The grouping map from AccountDao.balancedGroups backs a new adapter
 * each time it is reloaded. The nav bar's edit and done buttons switch that adapter between normal
 * and delete mode. Tapping an account opens its transactions or its editor, and a long press asks
 * to delete it.
 */
package com.velmefen.mhmoney.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmefen.common.ui.ActionMode;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.base.AccountType;
import com.velmefen.mhmoney.util.SyncType;
import com.velmefen.mhmoney.model.Account;
import com.velmefen.mhmoney.sync.AccountDao;

import java.util.ArrayList;
import java.util.Map;

/**
 * Account list activity.
 */
public class AccountListActivity extends MHGroupListActivity
        implements android.view.View.OnClickListener, AdapterView.OnItemLongClickListener,
        ExpandableListView.OnChildClickListener {
    /**
     * Account adapter.
     */
    AccountListAdapter adapter;
    /**
     * Raw map from AccountType to ArrayList<Account>, as the cast in onItemLongClick reads it. It
     * is reloaded on account or transaction sync.
     */
    Map accountsByType;
    private boolean fromManage = false;
    private ImageView splitIcon;
    
    @Override
    public final int getLayoutId() {
        return R.layout.act_account_list;
    }
    
    @Override
    public final void onSyncChanged(SyncType syncType) {
        switch (syncType) {
        case TRANS:
        case ACCOUNT:
            // Both account and transaction changes reload the whole grouping and replace the
            // adapter before the groups are refreshed.
            accountsByType = AccountDao.balancedGroups(true);
            createGroupAdapter();
            expandGroups();
            break;
        default:
            break;
        }
    }
    
    @Override
    public final void initData() {
        super.initData();
        
        Intent intent = getIntent();
        fromManage = intent.getBooleanExtra("fromManage", false);
        // Browsing mode, with no fromManage extra, sets showSearch.
        if (!fromManage) showSearch = true;
    }

    @Override
    protected final void onRefresh() {
        reloadList();
    }
    
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The child id is the account id. Managing opens the editor; browsing opens the account's
        // transaction list, with the id narrowed to int and the name read from the row.
        if (fromManage) {
            // go editing
            AccountEditLauncher.startEdit(this, id);
        } else {
            // to trans list of account
            TextView aname = (TextView) v.findViewById(R.id.txtAcctName);
            String name = aname.getText().toString();
            
            Intent intent = new Intent(this, TransListOfAccountActivity.class);
            intent.putExtra("acctid", (int) id);
            intent.putExtra("acctname", name);
            this.startActivity(intent);
        }
        
        // Returning true marks the tap as handled.
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.nbBtnLeft:
            goBack();
            break;
        
        case R.id.btnMove:
            // The group button's tag holds its group position, and each press toggles that group
            // open or closed.
            int groupPosition = (Integer) (view.getTag());
            if (this.listView.isGroupExpanded(groupPosition)) {
                this.listView.collapseGroup(groupPosition);
            } else {
                this.listView.expandGroup(groupPosition);
            }
            break;
        
        case R.id.nbBtnEdit:
            // Make it's state in 'delete mode'
            this.listView.setOnItemLongClickListener(null);
            this.splitIcon.setVisibility(View.GONE);
            adapter.setEditMode(true);
            break;
        case R.id.nbBtnAdd:
            AccountEditLauncher.startEdit(this, 0);
            break;
        case R.id.nbBtnRight:
            this.listView.setOnItemLongClickListener(this);
            this.splitIcon.setVisibility(View.VISIBLE);
            adapter.setEditMode(false);
            break;
        case R.id.btnEdit:
            // Edit buttons carry the account id in their tag.
            AccountEditLauncher.startEdit(this, ((Integer) view.getTag()).intValue());
            break;
        
        }
    }
    
    @Override
    public boolean onItemLongClick(AdapterView parent, View view, final int position, final long id) {
        AccountRowHolder holder = (AccountRowHolder) view.getTag();
        // A view without an AccountRowHolder tag is ignored, and the press is not consumed.
        if (holder == null) return false;

        final int childPosition = holder.childPosition;
        final AccountType accountType = holder.accountType;

        // The holder's group key and child position index into the grouping map to find the
        // pressed account.
        final Account account = ((ArrayList<Account>) accountsByType.get(accountType)).get(childPosition);
        if (account != null) {
            final int accountId = account.getId();
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            String msg = String.format(getString(R.string.del_account_hint), account.getName());
            alert.setMessage(msg)
                    .setPositiveButton(getString(R.string.ok), new AccountDeleteConfirmListener(this, accountId, accountType, childPosition))
                    .setNegativeButton(getString(R.string.cancel), new AccountDialogCancelListener(this));
            AlertDialog dialog = alert.create();
            dialog.show();
        }
        return true;// true to consume the click event
    }

    @Override
    protected final void initViews() {
        super.initViews();

        navBar.setTitle(R.string.account);
        // Only managing mode wires the back button; browsing hides the right button.
        if (fromManage) {
            navBar.setLeftListener(this);

        } else {
            navBar.setRightButtonVisible(false);
        }
        navBar.setMode(ActionMode.EDIT_AND_ADD);
        navBar.setOnEditClickListener(this);
        navBar.setOnAddClickListener(this);
        navBar.setRightListener(this);

        splitIcon = (ImageView) findViewById(R.id.ivSplit);
        splitIcon.setVisibility(View.VISIBLE);

        listView.setOnChildClickListener(this);
        listView.setOnItemLongClickListener(this);

    }
    
    @Override
    protected final void createGroupAdapter() {
        adapter = new AccountListAdapter(this, accountsByType);
        listView.setAdapter(adapter);
        // A new adapter starts in normal mode. While the nav bar is still in edit mode, the edit
        // button's handler is replayed to restore delete mode and keep long press off.
        if (this.navBar.isEditMode()) {
            this.onClick(this.findViewById(R.id.nbBtnEdit));
        }
    }
    
}

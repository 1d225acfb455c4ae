/*
 * Hosts four transaction editors (expense, income, transfer, borrow/lend) as tabs of one TabHost,
 * with a RadioGroup serving as the visible tab bar. readExtras takes the starting tab index and
 * transaction id from the launching intent, and setupTabs relies on both: it builds one tab per
 * editor, passing the id only to the starting tab. It then chooses the first tab either by
 * checking a radio button or, when an existing entry is edited, by hiding the bar and calling
 * onCheckedChanged itself. onCheckedChanged maps the checked button to a tab index and marks the
 * separators on either side of it.
 */
package com.velmefen.mhmoney.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.velmefen.common.activity.MWBaseActivity;
import com.velmefen.common.ui.KeyboardUtil;
import com.velmefen.common.ui.MWNavBar;
import com.velmefen.mhmoney.R;

import java.util.ArrayList;

public class TransTabActivity extends MHTabActivity
    implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{

    public TransTabActivity()
    {
    }

    /**
     * Builds a tab whose tag is s, whose indicator text is the string resource i and whose content
     * is the editor activity started by intent; it uses tabHost, so that field must be assigned
     * first.
     */
    private TabHost.TabSpec createTabSpec(String s, int i, Intent intent)
    {
        android.widget.TabHost.TabSpec spec = tabHost.newTabSpec(s);
        spec.setIndicator(getString(i), null);
        spec.setContent(intent);
        return spec;
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent)
    {
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        // Starts at 0, so a radio id matching none of the four buttons falls back to the expense
        // tab.
        byte tab = 0;
        // Hides the soft keyboard of the tab being left before switching; the cast assumes every
        // tab's activity is an MWBaseActivity.
        KeyboardUtil.hide(((MWBaseActivity)getCurrentActivity()).inputView);
        // All three separators are reset first, then only those bordering the checked button are
        // set to pressed; for income (tab 1), which sits between separators 1 and 2, both end up
        // pressed.
        separatorImage1.setImageResource(R.drawable.quick_tab_btn_split);
        separatorImage2.setImageResource(R.drawable.quick_tab_btn_split);
        separatorImage3.setImageResource(R.drawable.quick_tab_btn_split);
        if(i == R.id.tbExpense)
        {
            separatorImage1.setImageResource(R.drawable.quick_tab_btn_split_pressed);
            tab = 0;
        } else
        if(i == R.id.tbIncome)
        {
            separatorImage1.setImageResource(R.drawable.quick_tab_btn_split_pressed);
            separatorImage2.setImageResource(R.drawable.quick_tab_btn_split_pressed);
            tab = 1;
        } else
        if(i == R.id.tbTransferAccount)
        {
            separatorImage2.setImageResource(R.drawable.quick_tab_btn_split_pressed);
            separatorImage3.setImageResource(R.drawable.quick_tab_btn_split_pressed);
            tab = 2;
        } else
        if(i == R.id.tbBorrowAndLend)
        {
            separatorImage3.setImageResource(R.drawable.quick_tab_btn_split_pressed);
            tab = 3;
        }
        tabHost.setCurrentTab(tab);
    }

    @Override
    public void onClick(View view)
    {
        // Both nav bar buttons, close and OK, register this listener, so either one simply
        // finishes the activity.
        finish();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    @Override
    public final void readExtras()
    {
        super.readExtras();
        Intent intent = getIntent();
        // A missing tabId opens the expense tab (0); a missing transId gives 0, which setupTabs
        // treats as a new entry.
        setTabIndex(intent.getIntExtra("tabId", 0));
        transId = intent.getIntExtra("transId", 0);
    }

    protected final void refreshCurrentEditor()
    {
        // Only a TransEditActivity in the current tab is asked to refresh; any other content, or
        // none, is left alone.
        Activity activity = getCurrentActivity();
        if(activity != null && (activity instanceof TransEditActivity))
            ((TransEditActivity)activity).scheduleRefresh();
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.act_trans_tab;
    }

    @Override
    public final void setupTabs()
    {
        super.setupTabs();
        MWNavBar navBar = (MWNavBar)findViewById(R.id.nbRecord);
        navBar.setTitle(R.string.record_item);
        navBar.setLeftButtonImage(R.drawable.navbtn_close_click);
        navBar.setLeftListener(this);
        navBar.setRightButtonImage(R.drawable.navbtn_ok_click);
        navBar.setRightListener(this);
        // Must run before the tab specs are built, because createTabSpec calls tabHost.newTabSpec.
        tabHost = getTabHost();
        ArrayList specs = new ArrayList();
        // only the tab that is opened first receives the transaction id
        specs.add(createTabSpec("expense", R.string.expense, IncAndExpIntents.createIntent(this, 0, tabIndex, tabIndex == 0 ? transId : 0)));
        // Income gets the transaction id only when it is the starting tab (index 1), the same rule
        // as the other three tabs.
        specs.add(createTabSpec("income", R.string.income, IncAndExpIntents.createIntent(this, 1, tabIndex, tabIndex == 1 ? transId : 0)));
        specs.add(createTabSpec("trans_account", R.string.transfer_account, TransferEditLauncher.createIntent(this, tabIndex, tabIndex == 2 ? transId : 0)));
        specs.add(createTabSpec("borrow_and_lend", R.string.borrow_and_lend, BorrowAndLendIntents.createIntent(this, tabIndex, tabIndex == 3 ? transId : 0)));
        // The order array is the identity 0..3, so tabs are added in list order and tab index n is
        // the nth spec, matching the indices chosen in onCheckedChanged.
        Integer tabOrder[] = new Integer[4];
        tabOrder[0] = Integer.valueOf(0);
        tabOrder[1] = Integer.valueOf(1);
        tabOrder[2] = Integer.valueOf(2);
        tabOrder[3] = Integer.valueOf(3);
        int order[] = new int[4];
        order[0] = tabOrder[0].intValue();
        order[1] = tabOrder[1].intValue();
        order[2] = tabOrder[2].intValue();
        order[3] = tabOrder[3].intValue();
        tabHost.addTab((android.widget.TabHost.TabSpec)specs.get(order[0]));
        tabHost.addTab((android.widget.TabHost.TabSpec)specs.get(order[1]));
        tabHost.addTab((android.widget.TabHost.TabSpec)specs.get(order[2]));
        tabHost.addTab((android.widget.TabHost.TabSpec)specs.get(order[3]));
        tabHost.setOnTabChangedListener(new TransTabChangeListener(this));
        tabGroup = (RadioGroup)findViewById(R.id.tbsRecord);
        // The listener is set before a button is checked below, so that check goes through
        // onCheckedChanged and switches the tab.
        tabGroup.setOnCheckedChangeListener(this);
        separatorImage1 = (ImageView)findViewById(R.id.ivSeparator1);
        separatorImage2 = (ImageView)findViewById(R.id.ivSeparator2);
        separatorImage3 = (ImageView)findViewById(R.id.ivSeparator3);
        // New entries (transId 0 or less) and continued entries keep the bar visible; radio
        // buttons are taken from even child positions, so tabIndex 2 checks child 4.
        if(transId <= 0 || getIntent().getBooleanExtra("iscontinue", false))
        {
            ((RadioButton)tabGroup.getChildAt(tabIndex * 2)).setChecked(true);
            // Only when the first tab is the starting one is its editor also asked to schedule a
            // refresh.
            if(tabIndex * 2 == 0)
                refreshCurrentEditor();
        } else
        {
            // editing an existing entry: the tab bar is hidden
            tabGroup.setVisibility(View.GONE);
            // With the bar hidden no button gets checked, so onCheckedChanged is called directly
            // to select the tab and its separators.
            onCheckedChanged(tabGroup, tabGroup.getChildAt(tabIndex * 2).getId());
        }
    }

    private boolean initialized;
    /**
     * Id of the transaction to edit, read from the intent; 0 or less means a new entry.
     */
    int transId;
    private RadioGroup tabGroup;
    private TabHost tabHost;
    private ImageView separatorImage1;
    private ImageView separatorImage2;
    private ImageView separatorImage3;
}

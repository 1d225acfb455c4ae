/*
 * Shows the today-reminders screen for the current finance data, split into four views chosen from
 * a dropdown: messages, investments, budgets and an asset overview. requestData checks for an
 * account and a network connection, then starts a TodayFinancialSync whose MessageListCallback
 * reports back to this activity. When a request fails, showError falls back to the cached summary.
 * loadData turns a FinancialSummary into the flat items list that MessageListAdapter reads, and
 * switches between the list, the empty text and the state panel. Any stored reminder messages pop
 * up in a dialog first. Switching tabs re-renders the held todayData without a new request.
 */
package com.velmefen.mhmoney.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.velmefen.common.ui.ToastUtil;
import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.base.AccountType;
import com.velmefen.mhmoney.sync.AccountStore;
import com.velmefen.mhmoney.todayFinancial.AccountSummary;
import com.velmefen.mhmoney.todayFinancial.FinancialAlarmManager;
import com.velmefen.mhmoney.todayFinancial.FinancialSummary;
import com.velmefen.mhmoney.todayFinancial.MessageRecord;
import com.velmefen.mhmoney.todayFinancial.NotificationGroup;
import com.velmefen.mhmoney.todayFinancial.ReminderStore;
import com.velmefen.mhmoney.todayFinancial.TodayFinancialSync;
import com.velmefen.mhmoney.ui.DropdownMenu;
import com.velmefen.mhmoney.ui.PullRefreshView;
import com.velmefen.mhmoney.ui.RefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class MessageListActivity extends MHActivity implements View.OnClickListener,
    AdapterView.OnItemLongClickListener, ExpandableListView.OnChildClickListener,
    RadioGroup.OnCheckedChangeListener, RefreshListener {

  /**
   * Tab selector values kept in noticeType; onCheckedChanged maps rdRemind, rdInvest, rdBudget and
   * rdOverview to these four in that order.
   */
  private static final int REMIND_TYPE_MSG = 0;
  private static final int REMIND_TYPE_INV = 1;
  private static final int REMIND_TYPE_BUDGET = 2;
  private static final int REMIND_TYPE_OVW = 3;

  private static void setViewVisible(View view, boolean visible) {
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * Starts on the asset overview tab, so the first render fills the assets table.
   */
  private int noticeType = REMIND_TYPE_OVW;
  private ExpandableListView messageList;
  MessageListAdapter adapter;
  /**
   * Shared with MessageListAdapter; every entry is shown as one expandable group, which is why
   * expandAllGroups loops over its size.
   */
  ArrayList items;

  private boolean loadPending;
  /**
   * Last summary received or loaded from cache; null forces the loading text on the next
   * requestData.
   */
  FinancialSummary todayData;

  private PopupWindow dropPopup;
  private LinearLayout tabBar;
  private RadioGroup quickTabGroup;
  private LinearLayout noDataLayout;
  private TextView noDataText;
  private Button dropButton;

  SharedPreferences prefs;
  private long updatedAt;
  private TextView updatedTimeText;

  private TableLayout assetsTable;
  TextView headerTimeText;
  TextView subtitleText;
  /**
   * Filled from AccountSummary.groupByType on the overview tab; its keys become the list items.
   */
  Map assetMap;
  LinearLayout headerRightLayout;
  CheckBox checkBox;

  PullRefreshView refreshView;
  /**
   * Set by a pull-to-refresh so the refresh header is closed when the request ends in showError.
   */
  boolean refreshRequested;

  /**
   * Rebuilds items for the current tab from today; a null summary just yields an empty list and
   * the empty-state text.
   */
  void loadData(FinancialSummary today) {
    items.clear();
    // Hidden on every pass and shown again only by the overview branch, so other tabs never keep
    // stale totals.
    assetsTable.setVisibility(View.GONE);
    if (today != null) {
      //load notification
      ArrayList<NotificationGroup> groups = ReminderStore.loadReminders();
      // Each reminder record adds its date, a newline, its content and a blank line, so records
      // appear as separated paragraphs.
      StringBuilder messageBody = new StringBuilder();
      if (groups != null) {
        for (NotificationGroup group : groups) {
          for (MessageRecord record : (ArrayList<MessageRecord>) group.getReminders()) {
            messageBody.append(DateUtils.format("yyyy-MM-dd",
                record.getDateTime())).append("\n").append(record.getContent())
            .append("\n\n");
          }
        }
      }
      // The dialog is raised only when at least one record exists, and it appears on every call
      // with data, including tab switches.
      if (messageBody.length() > 0) {
        (new AlertDialog.Builder(activity))
        .setTitle("财智提醒")
        .setMessage(messageBody.toString())
        .setNegativeButton("我知道了",
            new MessageClearClickListener(this))
            .show();
      }

      if (noticeType == REMIND_TYPE_MSG) {
        // Messages tab shows the stored notifications first (the group MessageDeleteRunnable
        // deletes from), then the summary's day reminders; the investment tab below concatenates
        // securities and then open-fund accounts.
        items.addAll(groups);
        items.addAll(today.getReminderGroups());
      } else if (noticeType == REMIND_TYPE_INV) {
        items.addAll(today.getSecuritiesAccounts());
        items.addAll(today.getOpenfundAccounts());
      } else if (noticeType == REMIND_TYPE_BUDGET) {
        items.addAll(today.getBudgets());
      } else if (noticeType == REMIND_TYPE_OVW) {
        AccountSummary summary = today.getSummary();
        // Without a summary the overview tab stays empty and the totals table stays hidden.
        if (summary != null) {
          assetMap = summary.groupByType();
          items.addAll(getAssetList());
          assetsTable.setVisibility(View.VISIBLE);
          TextView assetsView = (TextView) findViewById(R.id.tvAssets);
          TextView liabilitiesView = (TextView) findViewById(R.id.tvLiabilities);
          TextView netAssetsView = (TextView) findViewById(R.id.tvNetAssets);
          assetsView.setText(formatMoney(summary.getAssets()));
          liabilitiesView.setText(formatMoney(summary.getLiabilities()));
          netAssetsView.setText(formatMoney(summary.getNetWorth()));
        }
      }
    }
    // The refresh button is hidden during initViews and appears only once a first render has
    // happened.
    navBar.setRightButtonVisible(true);
    navBar.setRightButtonText("");
    if (items.isEmpty()) {
      showState(false, ErrorState.Default);
      showEmptyState(true);
      setRefreshVisible(false);
    } else {
      adapter.notifyDataSetChanged();
      expandAllGroups();
      showState(false, ErrorState.Default);
      showEmptyState(false);
      setRefreshVisible(true);
    }
    // Assumes this activity runs inside a MainActivity parent; the cast fails with any other
    // parent.
    MainActivity mainActivity = (MainActivity) getParent();
    mainActivity.hideNewMsgButton();
  }

  static String formatMoney(double money) {
    // Uses grouping and exactly two decimals, e.g. 1234567.891 becomes "1,234,567.89" and -12.3
    // becomes "-12.30".
    return (new DecimalFormat("#,##0.00")).format(money);
  }

  // Formats a value with four decimal places.
  static String formatFourDecimals(double value) {
    // Same grouping as formatMoney, e.g. 1234.5 becomes "1,234.5000".
    return (new DecimalFormat("#,##0.0000")).format(value);
  }

  private void showLoading(boolean loading) {
    // Passing false only hides the text layout; it does not bring the refresh view back.
    if (loading) {
      noDataText.setText(R.string.loading_data);
      setRefreshVisible(false);
    } 
    setViewVisible(noDataLayout, loading);
  }

  private void showEmptyState(boolean visible) {
    if (visible) {
      String noticeTypeText = "";
      if (noticeType == REMIND_TYPE_MSG) {
        noticeTypeText = getString(R.string.message);
      } else if (noticeType == REMIND_TYPE_INV) {
        noticeTypeText = getString(R.string.invest);
      } else if (noticeType == REMIND_TYPE_BUDGET) {
        noticeTypeText = getString(R.string.budget);
      } else if (noticeType == REMIND_TYPE_OVW) {
        noticeTypeText = getString(R.string.assets_overview);
      }
      // The string resource takes the current tab's name as its single format argument.
      noDataText.setText(String.format(getString(R.string.no_notice_data), noticeTypeText));
    }
    setViewVisible(noDataLayout, visible);
  }

  private void setRefreshVisible(boolean visible) {
    setViewVisible(refreshView, visible);
  }

  /**
   * Used for request failures: after the toast, the cached summary, if any, is rendered so the
   * screen still shows older data.
   */
  public final void showError(String message) {
    ToastUtil.show(MessageListActivity.this, message);
    todayData = ReminderStore.loadSummary();
    if (todayData != null) {
      loadData(todayData);
    }
    // Ends a pending pull-to-refresh so the header does not stay spinning.
    if (refreshRequested) {
      refreshView.finishRefresh();
      refreshRequested = false;
    }
  }

  /**
   * Passing false only hides the rlNoAcct panel. Passing true hides loading and the list, then
   * picks sub-views: NoAccount and NoticeDisable show llNoNotice, NoNetWork rewrites the title and
   * shows the description, and ReadingError shows the description under the existing title.
   */
  public final void showState(boolean visible, ErrorState state) {
    RelativeLayout info = (RelativeLayout) findViewById(R.id.rlNoAcct);
    setViewVisible(info, visible);
    if (visible) {
      showLoading(false);
      setRefreshVisible(false);
      boolean showDesc = false;
      boolean showNoAccount = false;
      switch (state) {
      case NoAccount:
        showNoAccount = true;
        break;
      case NoNetWork:
        TextView descView1 = (TextView) info.findViewById(R.id.tvTitle);
        descView1.setText(getString(R.string.no_network_can_not_get_notice));
        showDesc = true;
        break;
      case ReadingError:
        showDesc = true;
        break;
      case NoticeDisable:
        showNoAccount = true;
        break;
      default:
      }
      setViewVisible(info
          .findViewById(R.id.tvDesc), showDesc);
      setViewVisible(info
          .findViewById(R.id.llNoNotice), showNoAccount);

    }
  }

  @Override
  public final void initData() {
    super.initData();
    dataInitialized = true;
    // items must exist before initViews builds the adapter and before any loadData call.
    items = new ArrayList();
    refreshRequested = false;
  }

  @Override
  public final int getLayoutId() {
    return R.layout.act_message_list;
  }

  @Override
  public final void initViews() {
    super.initViews();
    setTheme(R.style.bottom_slide_dialog);

    navBar.setTitle(R.string.today_reminds);

    dropButton = (Button) navBar.findViewById(R.id.nbBtnLeft);
    // dropButton must be assigned before updateTabButton, which writes its icon and text.
    dropButton.setTextAppearance(this, R.style.drop_btn);
    dropButton.setPadding(12, 0, 0, 0);
    dropButton.setGravity(Gravity.CENTER_VERTICAL);
    dropButton.setBackgroundResource(R.drawable.navbtn_drop_click);
    dropButton.setOnClickListener(this);
    updateTabButton();
    navBar.setRightButtonVisible(false);
    
    navBar.setRightButtonImage(R.drawable.navbtn_refresh_click);
    navBar.setRightListener(this);

    noDataLayout = (LinearLayout) findViewById(R.id.llNoData);
    noDataText = (TextView) findViewById(R.id.tvNoData);
    setViewVisible((ImageView) findViewById(R.id.ivPrice), false);

    // The tab bar is inflated without a parent; it is only ever shown as the content of dropPopup.
    tabBar = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.wdgt_quicksearch_tab_bar, null);
    quickTabGroup = (RadioGroup) tabBar.findViewById(R.id.rgQuickTab);
    quickTabGroup.setOnCheckedChangeListener(this);

    refreshView = (PullRefreshView) findViewById(R.id.refreshView);
    refreshView.setOnRefreshListener(this, R.layout.act_message_list);
    messageList = (ExpandableListView) findViewById(R.id.lvMessageList);
    adapter = new MessageListAdapter(this, this);
    messageList.setAdapter(adapter);
    messageList.setOnItemLongClickListener(this);
    messageList.setOnChildClickListener(this);
    assetsTable = (TableLayout) findViewById(R.id.tlAssets);
    updatedTimeText = (TextView) refreshView.findViewById(R.id.pull_refresh_updated);
    prefs = PreferenceManager.getDefaultSharedPreferences(this);
    updateTimeText();
  }

  /**
   * Reads the last-update time stored under "updated_at" plus accountIndex, with -1 meaning never,
   * and turns the age into the largest whole unit. Buckets are minutes, hours, days, 30-day months
   * and 360-day years. For example, 9,000,000 ms is 2.5 hours and becomes 2 after integer division
   * by 3,600,000. A negative age, with the clock behind the stored time, gets the time error text.
   */
  final void updateTimeText() {
    updatedAt = prefs.getLong("updated_at" + accountIndex, -1);
    String updatedText;
    long updateInterval = System.currentTimeMillis() - updatedAt;
    if (updatedAt == -1) {
      updatedText = getResources().getString(R.string.not_updated_yet);
    } else if (updateInterval < 0) {
      updatedText = getResources().getString(R.string.time_error);
    } else if (updateInterval < 60 * 1000) {
      updatedText = getResources().getString(R.string.updated_just_now);
    } else if (updateInterval < 60 * 60 * 1000) {
      updateInterval = updateInterval / (60 * 1000);
      updatedText = String.valueOf(updateInterval) + "分钟";
      updatedText = String.format(getResources().getString(R.string.updated_at), updatedText);
    } else if (updateInterval < 24 * 60 * 60 * 1000) {
      updateInterval = updateInterval / (60 * 60 * 1000);
      updatedText = String.valueOf(updateInterval) + "小时";
      updatedText = String.format(getResources().getString(R.string.updated_at), updatedText);
    } else if (updateInterval < 30 * 24 * 60 * 60 * 1000L) {
      updateInterval = updateInterval / (24 * 60 * 60 * 1000);
      updatedText = String.valueOf(updateInterval) + "天";
      updatedText = String.format(getResources().getString(R.string.updated_at), updatedText);
    } else if (updateInterval < 360 * 24 * 60 * 60 * 1000L) {
      updateInterval = updateInterval / (30 * 24 * 60 * 60 * 1000L);
      updatedText = String.valueOf(updateInterval) + "个月";
      updatedText = String.format(getResources().getString(R.string.updated_at), updatedText);
    } else {
      updateInterval = updateInterval / (360 * 24 * 60 * 60 * 1000L);
      updatedText = String.valueOf(updateInterval) + "年";
      updatedText = String.format(getResources().getString(R.string.updated_at), updatedText);
    }
    updatedTimeText.setText(updatedText);
  }

  public final void expandAllGroups() {
    for (int index = 0; index < items.size(); index++) {
      messageList.expandGroup(index);
    }
  }

  /**
   * Flow: with no account the NoAccount panel appears. With no network the request fails through
   * showError and the cache fallback. Otherwise a background sync starts.
   */
  final void requestData() {
    FinancialAlarmManager.cancelNotification();
    loadPending = false;
    if (AccountStore.hasAccount()) {
      if (DateUtils.isNetworkAvailable()) {
        showState(false, ErrorState.Default);
        // Loading text only replaces an empty screen; existing data stays visible while it
        // refreshes.
        if (todayData == null) {
          showLoading(true);
        }
        TodayFinancialSync requestSync = new TodayFinancialSync(new MessageListCallback(this));
        requestSync.start();
      } else {
        showError(getString(R.string.no_network_can_not_get_notice));
      }
    } else {
      showState(true, ErrorState.NoAccount);
    }
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // The radio group sits only inside dropPopup, so the popup has been created by the time a tab
    // changes.
    dropPopup.dismiss();
    dropButton.setBackgroundResource(R.drawable.navbtn_drop_click);

    if (checkedId == R.id.rdRemind) {
      noticeType = REMIND_TYPE_MSG;
    } else if (checkedId == R.id.rdInvest) {
      noticeType = REMIND_TYPE_INV;
    } else if (checkedId == R.id.rdBudget) {
      noticeType = REMIND_TYPE_BUDGET;
    } else if (checkedId == R.id.rdOverview) {
      noticeType = REMIND_TYPE_OVW;
    }
    updateTabButton();
    // Re-renders from data already held, with no network call.
    loadData(todayData);
  }
  
  void updateTabButton() {
    switch (noticeType) {
      case REMIND_TYPE_MSG:
        dropButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.popicon_remind_sel,
            0, 0, 0);
        dropButton.setText(R.string.message);
        break;

      case REMIND_TYPE_INV:
        dropButton.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.popicon_invest_sel, 0, 0, 0);
        dropButton.setText(R.string.invest);
        break;

      case REMIND_TYPE_BUDGET:
        dropButton.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.popicon_budget_sel, 0, 0, 0);
        dropButton.setText(R.string.budget);
        break;

      // Covers REMIND_TYPE_OVW and any other value.
      default:
        dropButton.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.popicon_asset_sel, 0, 0, 0);
        dropButton.setText(R.string.assets_overview);
        break;
    }
    dropButton.setCompoundDrawablePadding(8);
  }
  
  @Override
  public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
      int childPosition, long id) {
    // Returning true consumes child clicks so they trigger nothing.
    return true;
  }

  @Override
  public void onClick(View view) {
    int viewId = view.getId();
    if (viewId == R.id.nbBtnRight) {
      // Clearing todayData makes requestData show the loading text instead of keeping old rows.
      todayData = null;
      requestData();
    } else if (viewId == R.id.nbBtnLeft) {
      if (dropPopup != null && dropPopup.isShowing()) {
        dropPopup.dismiss();
        view.setBackgroundResource(R.drawable.navbtn_drop_click);
      } else {
        view.setBackgroundResource(R.drawable.navbtn_drop_pressed);
        dropPopup = (new DropdownMenu(this)).createPopup(tabBar, dropButton);
        // The vertical offset drops the popup from the button's bottom to the nav bar's bottom,
        // e.g. nav bar bottom 96 and button bottom 80 gives 16.
        dropPopup.showAsDropDown(view, 0, navBar.getBottom() - dropButton.getBottom());
      }
    }
  }

  @Override
  public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
    int messageId = view.getId();
    // Only rows whose view id is positive offer deletion; that id and the row position go to
    // MessageDeleteClickListener.
    if (messageId > 0) {
      AlertDialog.Builder dialog = new AlertDialog.Builder(this);
      dialog.setMessage(getString(R.string.del_today_notice_confirm))
      .setPositiveButton(getString(R.string.ok), new MessageDeleteClickListener(this, messageId, position))
      .setNegativeButton(getString(R.string.cancel), new DialogCancelListener(this));
      dialog.create().show();
    }
    return false;
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  /**
   * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
   */
  private BroadcastReceiver todayReceiver = new MessageListReceiver(this);
  int accountIndex = 0;
  
  /**
   * Copies assetMap's keys in the map's iteration order; each key must be an AccountType or the
   * cast fails.
   */
  private ArrayList getAssetList() {
    Iterator iter = assetMap.keySet().iterator();
    ArrayList assetList = new ArrayList();
    while (iter.hasNext()) {
      assetList.add((AccountType)iter.next());
    }
    return assetList;
  }
  
  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.velmefen.mhmoney.action.todayFinancial");
    registerReceiver(todayReceiver, intentFilter);
  }
  
  @Override
  public void onResume() {
    super.onResume();
    // Data is requested again each time the screen returns to the foreground.
    requestData();
  }
  
  @Override
  public final void onRefresh() {
    refreshRequested = true;
    requestData();
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterReceiver(todayReceiver);
  }
}

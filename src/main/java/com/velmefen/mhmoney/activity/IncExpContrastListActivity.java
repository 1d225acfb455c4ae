/*
 * Lists one year's monthly income and expense totals as a report view that can switch to the pie
 * chart. The displayed year lives in a shared Calendar; shiftYear moves it and copies it to
 * currentDate. loadMore fetches the year's monthly rows, and onSyncChanged rebuilds the adapter
 * and year labels from them. Tapping a row opens that month's transactions, and the nav-bar
 * dropdown swaps this view for the pie chart inside ReportActivity.
 */
package com.velmefen.mhmoney.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.util.SyncType;
import com.velmefen.mhmoney.sync.MonthlyStats;
import com.velmefen.mhmoney.ui.DropdownMenu;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class IncExpContrastListActivity extends MHListActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    private Button dropButton;
    private PopupWindow dropdownPopup;
    private View tabBar;

    private Button prevButton;
    private Button nextButton;
    private Button yearButton;

    private Date currentDate = new Date();
    private Date initialDate = currentDate;
    private Date startDate;
    private Date endDate;

    /**
     * Monthly rows from MonthlyStats, replaced on every load and handed to a new adapter.
     */
    private ArrayList yearList;

    private Calendar calendar = Calendar.getInstance();

    private IncExpContrastAdapter listAdapter;

    @Override
    public final int getLayoutId() {
        return R.layout.act_inc_exp_contrast_list;
    }

    /**
     * Items are loaded before a new adapter is built from yearList, and the labels are refreshed
     * last. The previous and next buttons also refresh through this path.
     */
    @Override
    public final void onSyncChanged(SyncType syncType) {
        switch (syncType) {
            case TRANS:
                loadMore();
                createAdapter();
                refreshList();
                updateYearLabels();
                break;
            default:
                break;
        }
    }

    @Override
    public final void loadData() {
        super.loadData();
        // A step of 0 leaves the calendar's year unchanged but brings currentDate in line with it.
        shiftYear(0);
        loadMore();
    }

    /**
     * The calendar holds the displayed year, and currentDate is a copy refreshed after every move;
     * the month and day in the calendar are kept.
     */
    private void shiftYear(int step) {
        this.calendar.add(Calendar.YEAR, step);
        this.currentDate = this.calendar.getTime();
    }

    /**
     * 更新年标签
     */
    private void updateYearLabels() {
        // Clones are changed so currentDate stays as it is. For a displayed year N, the three
        // buttons show N-1, N and N+1, each followed by year_desc.
        this.startDate = (Date) this.currentDate.clone();
        this.endDate = (Date) this.currentDate.clone();
        this.startDate.setYear(this.currentDate.getYear() - 1);
        this.endDate.setYear(this.currentDate.getYear() + 1);

        String format0 = "yyyy" + getString(R.string.year_desc);
        this.prevButton.setText(DateFormat.format(format0, this.startDate));
        this.yearButton.setText(DateFormat.format(format0, this.currentDate));
        this.nextButton.setText(DateFormat.format(format0, this.endDate));
    }

    @Override
    public final void initViews() {
        super.initViews();

        // 不显示标准标题
        navBar.setTitle("");
        navBar.hideTitle();

        // 初始化Nav droplist
        dropButton = (Button) navBar.findViewById(R.id.nbBtnLeft);
        dropButton.setTextAppearance(this, R.style.drop_btn);
        dropButton.setPadding(12, 0, 0, 0);
        dropButton.setGravity(Gravity.CENTER_VERTICAL);
        dropButton.setBackgroundResource(R.drawable.navbtn_drop_click);
        dropButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.popicon_szdb_sel, 0, 0, 0);
        dropButton.setCompoundDrawablePadding(8);
        dropButton.setText(R.string.inc_exp_contrast);
        dropButton.setOnClickListener(this);

        // 初始化 Tab bar
        LayoutInflater inflater = LayoutInflater.from(this);
        tabBar = (LinearLayout) inflater.inflate(R.layout.wdgt_inc_exp_chart_tab_bar, null);
        RadioGroup rgTab = (RadioGroup) tabBar.findViewById(R.id.rgIncExpChartTab);
        RadioButton rdSzdb = (RadioButton) rgTab.findViewById(R.id.rdSzdb);
        // The contrast tab is checked before the listener is registered, so this initial check
        // does not call onCheckedChanged while dropdownPopup is still null.
        rdSzdb.setChecked(true);
        rgTab.setOnCheckedChangeListener(this);

        prevButton = (Button) findViewById(R.id.btnPrev);
        prevButton.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);
        yearButton = (Button) findViewById(R.id.btnDate);
        yearButton.setOnClickListener(this);
        updateYearLabels();

    }

    @Override
    protected final void createAdapter() {
        // A new adapter is built over the current yearList each time, instead of updating the old
        // one.
        listAdapter = new IncExpContrastAdapter(this, yearList);
        listView.setAdapter(listAdapter);
    }

    @Override
    public final void loadMore() {
        // Date.getYear returns years since 1900, and that raw value is passed to MonthlyStats.
        int year = this.currentDate.getYear();
        yearList = MonthlyStats.getMonthlyTotals(year);

    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        TextView tvMonth = (TextView) view.findViewById(R.id.tvMonth);
        // The row shows a 1-based month, and Calendar months are zero-based: text "3" sets MONTH
        // to 2 (March). The year stays the one on display, and the calendar keeps this month
        // afterwards.
        int month = Integer.valueOf(tvMonth.getText().toString());
        this.calendar.set(Calendar.MONTH, month - 1);
        // The month list opens at the calendar's time for the tapped month.
        TransListLauncher.startWithMonth(this, calendar.getTimeInMillis());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The popup holding the tab bar is dismissed and the button background reset before any
        // switch.
        dropdownPopup.dismiss();
        dropButton.setBackgroundResource(R.drawable.navbtn_drop_click);

        // 收支构成
        if (checkedId == R.id.rdSzgc) {
            // For the composition tab, the pie activity is started in ReportActivity's
            // LocalActivityManager under its class's simple name, and its decor view replaces the
            // current content.
            Intent intent = new Intent(this, IncExpConstitutionPieActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            
            LocalActivityManager manager = ReportActivity.instance.getLocalActivityManager();
            Window window = manager.startActivity(IncExpConstitutionPieActivity.class.getSimpleName(), intent);
            View view = window.getDecorView();
            ReportActivity.instance.replaceView(view);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // 上一年、下一年
        if (id == R.id.btnPrev || id == R.id.btnNext) {
            // Previous moves back one year and next moves forward one; the TRANS path then reloads
            // the list and the year labels.
            int step = id == R.id.btnPrev ? -1 : id == R.id.btnNext ? 1 : 0;
            shiftYear(step);
            onSyncChanged(SyncType.TRANS);
        }
        // NavBar left btn
        else if (id == R.id.nbBtnLeft) {
            // 显示下拉列表
            if (this.dropdownPopup != null && dropdownPopup.isShowing()) {
                dropdownPopup.dismiss();
                v.setBackgroundResource(R.drawable.navbtn_drop_click);
            } else {
                v.setBackgroundResource(R.drawable.navbtn_drop_pressed);
                DropdownMenu menu = new DropdownMenu(this);
                this.dropdownPopup = menu.createPopup(tabBar, this.dropButton);
                dropdownPopup.showAsDropDown(v, 0, navBar.getBottom() - this.dropButton.getBottom());
            }
        }
    }

}

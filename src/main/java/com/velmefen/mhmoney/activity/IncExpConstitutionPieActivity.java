/*
 * Shows one month's income or expense totals per category as a pie chart inside the report screen.
 * A shared Calendar holds the month on display; shiftMonth moves it and copies it to currentDate.
 * loadSlices turns MonthlyStats' category groups into colored slices keyed by category id and sums
 * a total, and showTotals passes both to the chart and the total labels. The month buttons, the
 * nav-bar dropdown that switches to the contrast list and taps on the slice description all go
 * through onClick. initViews places the total block and the description relative to the chart's
 * center.
 */
package com.velmefen.mhmoney.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Point;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velmefen.common.util.DateUtils;
import com.velmefen.common.ui.PieSlice;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.base.CategoryKind;
import com.velmefen.mhmoney.util.SyncType;
import com.velmefen.mhmoney.model.CategoryGroup;
import com.velmefen.mhmoney.sync.MonthlyStats;
import com.velmefen.mhmoney.ui.DropdownMenu;
import com.velmefen.mhmoney.ui.PieChart;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class IncExpConstitutionPieActivity extends MHActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private PieChart pieChart;
    private TextView totalLabel;
    private TextView totalText;
    private LinearLayout totalLayout;
    private View tabBar;
    private Button prevButton;
    private Button nextButton;
    private Button dateButton;
    private TextView descText;

    private Button dropButton;
    private PopupWindow dropdownPopup;

    private Date currentDate = new Date();
    private Date startDate;
    private Date endDate;
    private Calendar calendar = Calendar.getInstance();

    private double totalAmount;
    private ArrayList slices;
    private SparseArray sliceMap;
    /**
     * Colors are picked by slice index in loadSlices, wrapping around when there are more slices
     * than colors.
     */
    private int[] sliceColors = new int[] { -233903, -14180640, -6237080, -607422, -1275968, -11892260, -5467412, -2472877 };

    /**
     * Sets which flow is charted; it starts with expenses, and loadSlices and showTotals both read
     * it.
     */
    CategoryKind flowType = CategoryKind.Exp;

    @Override
    public final int getLayoutId() {
        return R.layout.act_inc_exp_constitution_pie;
    }

    /**
     * Only transaction changes affect this chart. Slices are rebuilt before the totals, so
     * showTotals draws fresh data.
     */
    @Override
    public final void onSyncChanged(SyncType syncType) {
        switch (syncType) {
            case TRANS:
                loadSlices();
                showTotals();
                break;
            default:
                break;
        }
    }

    @Override
    public final void loadData() {
        super.loadData();
        // A step of 0 leaves the calendar unchanged but brings currentDate in line with it.
        shiftMonth(0);
        loadSlices();
    }

    /**
     * The calendar is the single source of the month on display, and currentDate is a copy
     * refreshed after every move. A step of -1 from January rolls back to December of the previous
     * year through Calendar's field rollover.
     */
    private void shiftMonth(int step) {
        this.calendar.add(Calendar.MONTH, step);
        this.currentDate = calendar.getTime();
    }

    /**
     * 加载项目
     */
    final void loadSlices() {
        // Date.getYear gives years since 1900 and getMonth is zero-based (a March date gives 2);
        // these raw values go to MonthlyStats unchanged.
        int year = this.currentDate.getYear();
        int month = this.currentDate.getMonth();
        slices = MonthlyStats.getTopCategories(year, month, this.flowType);

        // The map is reused between loads and emptied first, so slices of the previous month do
        // not remain.
        if (sliceMap == null) {
            sliceMap = new SparseArray();
        } else {
            sliceMap.clear();
        }

        totalAmount = 0;
        for (int i = 0; i < slices.size(); i++) {
            CategoryGroup categoryGroup = (CategoryGroup) slices.get(i);
            // Each slice is labelled with the category name and formatted amount, sized by the
            // group's ratio and colored by its index.
            PieSlice slice = new PieSlice(
                    categoryGroup.getCategory().getName() + "：" + DateUtils.formatAmount(categoryGroup.getAmount()),
                    categoryGroup.getShare(), sliceColors[i % sliceColors.length]);

            // Slices are keyed by category id: a later group with the same id replaces the earlier
            // slice, while its amount is still added to totalAmount.
            sliceMap.put(categoryGroup.getCategory().getId(), slice);

            totalAmount += categoryGroup.getAmount();
        }
    }

    /**
     * 更新月份标签
     */
    private void updateDateLabels() {
        // Clones of the calendar are moved, so the shared month is untouched. With March on
        // display, the previous button reads 02 and the next button 04, each followed by
        // month_desc.
        Calendar calendar1 = (Calendar) this.calendar.clone();
        calendar1.add(Calendar.MONTH, -1);
        startDate = calendar1.getTime();

        Calendar calendar2 = (Calendar) this.calendar.clone();
        calendar2.add(Calendar.MONTH, 1);
        endDate = calendar2.getTime();

        String format1 = "MM" + getString(R.string.month_desc);
        prevButton.setText(DateFormat.format(format1, startDate));
        dateButton.setText(DateFormat.format(getString(R.string.year_month_desc), currentDate));
        nextButton.setText(DateFormat.format(format1, endDate));
    }

    /**
     * 显示总金额
     */
    final void showTotals() {
        // The label is the prefix followed by the income or expense string, chosen by flowType.
        totalLabel.setText("总" + DateUtils.getString(this.flowType == CategoryKind.Inc ? R.string.income : R.string.expense));
        totalText.setText(DateUtils.formatAmount(totalAmount));

        // The description is hidden only when the total is exactly 0; any other total shows it.
        if (totalAmount == 0) {
            descText.setVisibility(View.GONE);
        } else {
            descText.setVisibility(View.VISIBLE);
        }

        // 显示比例
        pieChart.setData(sliceMap, descText);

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
        dropButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.popicon_szgc_sel, 0, 0, 0);
        dropButton.setCompoundDrawablePadding(8);
        dropButton.setText(R.string.inc_exp_constitution);
        dropButton.setOnClickListener(this);

        // 初始化 Tab bar
        LayoutInflater inflater = LayoutInflater.from(this);
        // The tab bar is inflated without a parent; onClick hands it to DropdownMenu.createPopup
        // when the dropdown opens.
        tabBar = (LinearLayout) inflater.inflate(R.layout.wdgt_inc_exp_chart_tab_bar, null);
        RadioGroup rgTab = (RadioGroup) tabBar.findViewById(R.id.rgIncExpChartTab);
        rgTab.setOnCheckedChangeListener(this);

        prevButton = (Button) findViewById(R.id.btnPrev);
        prevButton.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);
        dateButton = (Button) findViewById(R.id.btnDate);
        dateButton.setOnClickListener(this);
        // Month labels are written only after the three buttons are found, because
        // updateDateLabels sets their text.
        updateDateLabels();

        pieChart = (PieChart) findViewById(R.id.pieChart1);
        totalLayout = (LinearLayout) findViewById(R.id.llTotal);
        totalLabel = (TextView) findViewById(R.id.tvTotalDesc);
        totalText = (TextView) findViewById(R.id.tvTotalPrice);

        // Clicks on the total block are handled by IncExpToggleClickListener, which receives this
        // activity.
        totalLayout.setOnClickListener(new IncExpToggleClickListener(this));

        // 圆环中心
        Point center = pieChart.getCenter();

        // 总额区域位于圆心上方
        int topMargin = center.y - DateUtils.dipToPx(this, 54.0F);
        // The total block's top margin is center.y minus 54dp, which puts it above the center. For
        // example, with center.y at 300 px and a density of 2, the margin is 300 - 108 = 192.
        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) totalLayout.getLayoutParams();
        lParams.setMargins(0, topMargin, 0, 0);
        totalLayout.setLayoutParams(lParams);

        descText = (TextView) findViewById(R.id.tvLabelDesc);
        lParams = (FrameLayout.LayoutParams) descText.getLayoutParams();
        // The description is placed 144dp below the chart's center.
        lParams.setMargins(0, center.y + DateUtils.dipToPx(this, 144.0F), 0, 0);
        descText.setLayoutParams(lParams);
        descText.setOnClickListener(this);
        
        // Totals are drawn once all the views they write to have been found.
        showTotals();

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The radio group lives in the tab bar that the popup shows. The popup is dismissed and
        // the button background reset before any switch.
        dropdownPopup.dismiss();
        dropButton.setBackgroundResource(R.drawable.navbtn_drop_click);
        
        // 收支对比
        if (checkedId == R.id.rdSzdb) {
            // For the contrast tab, the list activity is started in ReportActivity's
            // LocalActivityManager under its class's simple name, and its decor view replaces the
            // current content.
            Intent intent = new Intent(this, IncExpContrastListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            
            LocalActivityManager manager = ReportActivity.instance.getLocalActivityManager();
            Window window = manager.startActivity(IncExpContrastListActivity.class.getSimpleName(), intent);
            View view = window.getDecorView();
            ReportActivity.instance.replaceView(view);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // 上个月、下个月
        if (id == R.id.btnPrev || id == R.id.btnNext) {
            // Previous moves back one month and next moves forward one. The labels are then
            // updated and the data is refreshed through the TRANS sync path.
            int step = id == R.id.btnPrev ? -1 : id == R.id.btnNext ? 1 : 0;
            shiftMonth(step);
            updateDateLabels();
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
                // The vertical offset is the gap between the nav bar's bottom and the button's
                // bottom, so the popup opens at the nav bar edge; for example, 96 - 88 gives an 8
                // px drop.
                dropdownPopup.showAsDropDown(v, 0, navBar.getBottom() - this.dropButton.getBottom());
            }
        }
        // 标签
        else if (id == R.id.tvLabelDesc) {
            // The description's tag holds a category id as text. An id of 0 opens nothing; any
            // other id opens that category's transactions for the month on display.
            Object tagObj = v.getTag();
            int categoryId = Integer.valueOf(tagObj.toString());
            if (categoryId != 0) {
                // 跳转至按类别查询
                TransListByMonthCategoryLauncher.startWithCategory(this, categoryId, this.calendar.getTimeInMillis());
            }
        }

    }

}

/*
 * Drives the report tab through AppDriver's scripted steps and checks the printed screen text
 * against amounts saved directly through IncomeExpenseDao. `save` and `thisAndLastMonth` seed
 * transactions relative to today, and `month` builds the expected date labels from the same
 * offsets, so the assertions hold in any month. Most tests seed first, then start the app with
 * "wait 3500" and open the tab. Each later `run` continues from the screen the previous one left.
 * The pie's final label is read only after `DRAWN` has let its sweep finish.
 */
package com.velmefen.mhmoney.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.velmefen.common.app.MWApp;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.base.CategoryKind;
import com.velmefen.mhmoney.model.Account;
import com.velmefen.mhmoney.model.Category;
import com.velmefen.mhmoney.model.CategoryGroup;
import com.velmefen.mhmoney.model.IncomeExpenseTrans;
import com.velmefen.mhmoney.start.AppDriver;
import com.velmefen.mhmoney.sync.IncomeExpenseDao;
import com.velmefen.mhmoney.sync.MonthlyStats;
import com.velmefen.mhmoney.ui.PieChart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;

/**
 * The report tab: the month's pie by category and the year's income against expense. The pie
 * sweeps in over 800 ms of frames; the driver draws only in `shot`, so a shot, a wait and a shot
 * stand for the frames a phone draws (the second one sets the selected slice's label).
 */
public class ReportJobTest extends AppDriver {
    /**
     * The 1000 ms wait outlasts the 800 ms sweep, so the second shot prints the label of the
     * finished pie rather than a mid-sweep frame.
     */
    private static final String DRAWN = "shot /tmp/report-frame.png\nwait 1000\nshot /tmp/report-frame.png";

    /** An income or expense of the first account, monthsBack months before today. */
    private static void save(CategoryKind kind, int categoryId, double amount, int monthsBack) throws Exception {
        IncomeExpenseTrans trans = new IncomeExpenseTrans(kind);
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls the year as needed, so monthsBack 1 in January lands in December of
        // the year before; a negative value moves forward.
        c.add(Calendar.MONTH, -monthsBack);
        trans.setDate(c.getTime());
        trans.setAccount(Account.findById(1));
        trans.setCategory(Category.findById(categoryId));
        trans.setAmount(amount);
        trans.setMemo("");
        new IncomeExpenseDao().save(trans);
    }

    /**
     * Uses the same offset rule as `save`, so month(-1) is next month's label; "yyyy年" is five
     * characters, so substring(5) keeps only "MM月" as the btnNext and btnPrev buttons show it.
     */
    private static String month(int monthsBack) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -monthsBack);
        return new SimpleDateFormat("yyyy年MM月").format(c.getTime());
    }

    /**
     * This month's expenses total 250 + 150 + 100 = 500 and its incomes 5000 + 1000 = 6000; last
     * month has one 80 expense and one 300 income.
     */
    private static void thisAndLastMonth() throws Exception {
        save(CategoryKind.Exp, 1, 250, 0); // 食物
        save(CategoryKind.Exp, 19, 150, 0); // 交通
        save(CategoryKind.Exp, 37, 100, 0); // 日常用品
        save(CategoryKind.Inc, 500, 5000, 0); // 职业工薪
        save(CategoryKind.Inc, 506, 1000, 0); // 业余收入
        save(CategoryKind.Exp, 12, 80, 1); // 餐费
        save(CategoryKind.Inc, 500, 300, 1);
    }

    @Test
    public void pieSplitsTheMonthByCategoryThenIncomeThenThePreviousMonth() throws Exception {
        thisAndLastMonth();
        String exp = run(("wait 3500\ntap tbReport\n" + DRAWN).split("\n"));
        // The pie opens on expenses, and its label reads 100 / 500 = 20.00% for the 100 slice.
        assertTrue(exp.contains("btnDate: " + month(0) + "\nbtnNext: " + month(-1).substring(5) + "\ntvTotalDesc: 总支出\ntvTotalPrice: 500.00\ntvLabelDesc: 日常用品：100.00  20.00%"));
        // Tapping the total switches the pie to income, where the 1000 slice is 1000 / 6000 =
        // 16.67%.
        String inc = run(("tap llTotal\n" + DRAWN).split("\n"));
        assertTrue(inc.contains("tvTotalDesc: 总收入\ntvTotalPrice: 6000.00\ntvLabelDesc: 业余收入：1000.00  16.67%\n"));
        // The previous month keeps the income view, and its single 300 income makes one slice of
        // 100.00%.
        String prev = run(("tap btnPrev\n" + DRAWN).split("\n"));
        assertTrue(prev.contains("btnDate: " + month(1) + "\nbtnNext: " + month(0).substring(5) + "\ntvTotalDesc: 总收入\n"
                + "tvTotalPrice: 300.00\ntvLabelDesc: 职业工薪：300.00  100.00%\n"));
    }

    /** A finger dragged a quarter turn about the pie's centre brings the next slice under the pointer. */
    @Test
    public void draggingThePieTurnsItAboutItsCentre() throws Exception {
        thisAndLastMonth();
        run(("wait 3500\ntap tbReport\n" + DRAWN).split("\n"));
        // Reaches the live view of the activity the driver is showing, so touches go straight to
        // the pie rather than through a script step.
        PieChart pie = (PieChart) MWApp.getInstance().getCurrentActivity().findViewById(R.id.pieChart1);
        Point c = pie.getCenter();
        // Down 40 px right of the centre, move to 40 px below it, then lift: in screen
        // coordinates, with y growing downward, that sweeps 90 degrees clockwise about the centre.
        int[][] path = { { MotionEvent.ACTION_DOWN, c.x + 40, c.y }, { MotionEvent.ACTION_MOVE, c.x, c.y + 40 },
                { MotionEvent.ACTION_UP, c.x, c.y + 40 } };
        for (int[] p : path)
            pie.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), p[0], p[1], p[2], 0));
        // Only two frames are shot after the drag, so the label is read once the pie has settled.
        String turned = run(DRAWN.split("\n"));
        assertTrue(turned, turned.contains("tvLabelDesc: 交通：150.00  30.00%\n"));
    }

    @Test
    public void contrastListShowsEachMonthsIncomeAndExpenseOfTheYear() throws Exception {
        save(CategoryKind.Inc, 500, 800, 0);
        save(CategoryKind.Exp, 1, 60, 0);
        Calendar dec = Calendar.getInstance();
        // The zero-based month index plus one goes back exactly to December of last year; for
        // index 2, three months back is December.
        int back = dec.get(Calendar.MONTH) + 1; // December of last year
        save(CategoryKind.Inc, 500, 3000, back);
        save(CategoryKind.Exp, 1, 1200, back);
        // One month further back is November of last year, which gets an expense and no income.
        save(CategoryKind.Exp, 19, 450, back + 1);
        // From the report tab, the left button and rdSzdb open the income/expense contrast list by
        // year.
        String now = run("wait 3500", "tap tbReport", "tap nbBtnLeft", "tap rdSzdb");
        String row = "\n-: 月\n-: 收入\ntvMonthInc: %s\n-: 支出\ntvMonthExp: %s\n";
        // This year's list has only the current month's row filled, with 800 income and 60
        // expense; substring(5, 7) gives the two-digit month.
        assertTrue(now.contains("activity: com.velmefen.mhmoney.activity.MainActivity > ReportActivity > IncExpContrastListActivity\n"
                + "nbBtnLeft: 收支对比\nbtnPrev: " + (dec.get(Calendar.YEAR) - 1) + "年\nbtnDate: " + dec.get(Calendar.YEAR) + "年\n"
                + "btnNext: " + (dec.get(Calendar.YEAR) + 1) + "年\ntvMonth: " + month(0).substring(5, 7) + String.format(row, "800.00", "60.00")));
        String last = run("tap btnPrev");
        // Last year lists December first and counts down, and a month without data still gets a
        // row with 0.00 for both columns.
        assertTrue(last.contains("btnDate: " + (dec.get(Calendar.YEAR) - 1) + "年\nbtnNext: " + dec.get(Calendar.YEAR) + "年\n"
                + "tvMonth: 12" + String.format(row, "3000.00", "1200.00") + "tvMonth: 11" + String.format(row, "0.00", "450.00")
                + "tvMonth: 10" + String.format(row, "0.00", "0.00")));
    }

    @Test
    public void sliceLabelAndMonthRowOpenTheirTransactions() throws Exception {
        thisAndLastMonth();
        // Tapping the slice label opens that category's transactions for the shown month, with the
        // same previous/current/next month buttons.
        String label = run(("wait 3500\ntap tbReport\n" + DRAWN + "\ntap tvLabelDesc").split("\n"));
        assertTrue(label.endsWith("activity: com.velmefen.mhmoney.activity.TransListByMonthCategoryActivity\nnbBtnLeft: 返回\n"
                + "nbTitle: 日常用品\nnbBtnEdit: 搜索\nnbBtnAdd: 新增\nbtnPrev: " + month(1).substring(5) + "\nbtnDate: " + month(0) + "\nbtnNext: " + month(-1).substring(5)
                + "\ntxtTitle: 日常用品\ntxtPrice: 100.00\n\n"));
        String back = run("tap btnNext", "tap btnDate"); // the date button goes back to this month
        assertTrue(back, back.endsWith("btnDate: " + month(0) + "\nbtnNext: " + month(-1).substring(5)
                + "\ntxtTitle: 日常用品\ntxtPrice: 100.00\n\n"));
        // BACK returns to the report, whose left button leads to the contrast list, where the
        // month row is tapped.
        String row = run("key BACK", "tap nbBtnLeft", "tap rdSzdb", "tap tvMonth");
        // Keeps only what the row tap printed, so the checks below cannot match text from the
        // earlier screens.
        String opened = row.substring(row.indexOf("> tap tvMonth"));
        assertTrue(opened, opened.contains("activity: com.velmefen.mhmoney.activity.TransListByMonthActivity\n"));
        assertTrue(opened, opened.contains("btnDate: " + month(0) + "\n"));
    }

    @Test
    public void monthWithoutDataShowsAnEmptyPie() throws Exception {
        thisAndLastMonth();
        // btnNext moves the report to next month, for which nothing was saved.
        String empty = run(("wait 3500\ntap tbReport\n" + DRAWN + "\ntap btnNext\n" + DRAWN).split("\n"));
        String next = empty.substring(empty.lastIndexOf("> shot"));
        // A zero total is followed directly by tbHome, so no slice label is printed for an empty
        // month.
        assertTrue(next, next.contains("btnDate: " + month(-1) + "\nbtnNext: " + month(-2).substring(5) + "\ntvTotalDesc: 总支出\n"
                + "tvTotalPrice: 0.00\ntbHome"));
    }

    /** Past six categories the rest of the month goes to one "other" slice; shares are of the whole month. */
    @Test
    public void topSixCategoriesAndTheRestAsOther() throws Exception {
        int[] ids = { 1, 19, 37, 42, 48, 54, 62, 72 };
        // Amounts are 80, 70, …, 10 over eight categories, 360 in all; the six largest sum to 330
        // and the last two, 20 + 10 = 30, fall to the other slice.
        for (int i = 0; i < ids.length; i++)
            save(CategoryKind.Exp, ids[i], 80 - 10 * i, 0);
        Calendar now = Calendar.getInstance();
        // The year is passed minus 1900 and the month zero-based, as java.util.Date counts them.
        ArrayList split = MonthlyStats.getTopCategories(now.get(Calendar.YEAR) - 1900, now.get(Calendar.MONTH), CategoryKind.Exp);
        assertEquals(7, split.size());
        CategoryGroup other = (CategoryGroup) split.get(6);
        assertEquals("其他", other.getCategory().getName());
        assertEquals(30, other.getAmount(), 1e-9);
        assertEquals(30 / 360f, other.getShare(), 1e-6);
        assertEquals(80 / 360f, ((CategoryGroup) split.get(0)).getShare(), 1e-6);
    }

    /** Back on the report tab: the first press only warns, a second soon after closes the app. */
    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        run("wait 3500", "tap tbReport");
        assertTrue(run("key BACK").contains("toast: 再按一次返回键退出程序"));
        assertTrue(run("key BACK").endsWith("activity: none (the app has closed)\n\n"));
    }
}

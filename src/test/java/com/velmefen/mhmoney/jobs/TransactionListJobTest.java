/*
 * Checks the app's transaction lists, drill-downs and keyword search by driving the screens with
 * AppDriver step strings. Each test starts from four transactions saved straight through the DAO,
 * then taps, picks and types, and checks the printed screen text with assertInOrder. A test's run
 * calls share one app session, so each call carries on from the screen the last one left. Deletion
 * tests also read the month back through TransactionDao to check what was removed.
 */
package com.velmefen.mhmoney.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velmefen.mhmoney.base.CategoryKind;
import com.velmefen.mhmoney.model.Account;
import com.velmefen.mhmoney.model.Category;
import com.velmefen.mhmoney.model.IncomeExpenseTrans;
import com.velmefen.mhmoney.model.Transaction;
import com.velmefen.mhmoney.start.AppDriver;
import com.velmefen.mhmoney.sync.IncomeExpenseDao;
import com.velmefen.mhmoney.sync.TransactionDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

/** Issue 7: transaction lists, drill-downs and keyword search. */
public class TransactionListJobTest extends AppDriver {

    /** The year lists start at December: the flat position of this month's group. */
    private static final int THIS_MONTH = 11 - Calendar.getInstance().get(Calendar.MONTH);

    /** Four transactions of today, saved as the editor saves them (accounts and categories of a new book). */
    @Before
    public void saveToday() throws Exception {
        save(CategoryKind.Inc, 1200, "工资", 2, 500, new Date()); // 我的活期(卡折), 职业工薪
        save(CategoryKind.Exp, 45.5, "午饭", 1, 12, new Date()); // 我的现金, 餐费
        save(CategoryKind.Exp, 100, "打车", 3, 19, new Date()); // 我的信用卡, 交通
        save(CategoryKind.Exp, 30, "晚饭", 1, 12, new Date());
        // This first run launches the app, then advances the main looper 3500 ms before any test
        // step runs.
        run("wait 3500");
    }

    @Test
    public void transactionsTabGroupsByDateThenAccountThenCategory() throws Exception {
        // Position example: in March, Calendar.MONTH is 2, so THIS_MONTH is 11 - 2 = 9, and pick
        // opens that month's group.
        String byDate = run("tap tbTransList", "pick lvList " + THIS_MONTH);
        // Expense total is 45.5 + 100 + 30 = 175.50 and income is 1200.00; the rows must appear in
        // the reverse of their save order.
        assertInOrder(byDate, "txtExpPrice: 175.50\ntxtInc: 收入\ntxtIncPrice: 1200.00", "晚饭", "打车", "午饭", "工资");
        // nbBtnLeft switches the grouping; tapping txtTitle 0 opens only the first group.
        String byAccount = run("tap nbBtnLeft", "tap rdAccount", "tap txtTitle 0");
        // The cash group sums -(45.5 + 30) = -75.50.
        assertInOrder(byAccount, "nbBtnLeft: 账户", "我的现金\ntxtPrice: -75.50", "晚饭", "午饭",
                "我的活期(卡折)\ntxtPrice: 1200.00", "我的信用卡\ntxtPrice: -100.00");
        // 工资 sits in the 活期 group, which stays closed, so its row is not printed.
        assertFalse(byAccount.contains("工资"));
        String byCategory = run("tap nbBtnLeft", "tap rdCategory", "tap txtTitle 0");
        // 餐费 is 45.5 + 30 = 75.50; expense groups show positive totals.
        assertInOrder(byCategory, "nbBtnLeft: 收支项目", "职业工薪\ntxtPrice: 1200.00", "工资", "交通\ntxtPrice: 100.00",
                "餐费\ntxtPrice: 75.50");
        assertFalse(byCategory.contains("午饭"));
    }

    @Test
    public void homeMonthRowsOpenTheMonthListOnTheirTab() throws Exception {
        Calendar prev = Calendar.getInstance();
        prev.add(Calendar.MONTH, -1);
        save(CategoryKind.Exp, 20, "上月早饭", 1, 12, prev.getTime());
        // Each home row should open the month list on its own tab, shown by the label printed
        // before the rows.
        String income = run("tap llCurrMonthInc", "tap txtDate");
        assertInOrder(income, "TransListByMonthActivity", "#1: 收入", "工资");
        assertFalse(income.contains("晚饭"));
        String expense = run("key BACK", "tap llCurrMonthExp", "tap txtDate");
        assertInOrder(expense, "TransListByMonthActivity", "#1: 支出", "晚饭", "打车", "午饭");
        assertFalse(expense.contains("工资"));
        String all = run("key BACK", "tap llCurrMonthBal", "tap txtDate");
        assertInOrder(all, "#1: 全部记录", "晚饭", "打车", "午饭", "工资");
        String incomeOnly = run("tap 1", "tap rdInc", "tap txtDate");
        assertInOrder(incomeOnly, "#1: 收入", "工资");
        assertFalse(incomeOnly.contains("午饭"));
        String previous = run("key BACK", "tap llPrevMonthStat", "tap txtDate");
        // %<tm reuses the same Calendar and pads the month to two digits; month 3 gives "03月".
        assertInOrder(previous, "#1: 全部记录", String.format("btnDate: %tY年%<tm月", prev), "上月早饭\ntxtPrice: 20.00");
        assertFalse(previous.contains("晚饭"));
        String back = run("tap btnDate", "tap txtDate"); // the date button goes back to this month
        assertInOrder(back, String.format("btnDate: %tY年%<tm月", Calendar.getInstance()), "晚饭");
        assertFalse(back.contains("上月早饭"));
    }

    @Test
    public void homeYearRowOpensTheYearListByMonth() throws Exception {
        String year = run("tap llThisYearStat", "pick lvList " + THIS_MONTH);
        assertInOrder(year, "TransListByYearActivity", "btnDate: " + Calendar.getInstance().get(Calendar.YEAR),
                "txtMonth: 12月", "txtExpPrice: 175.50\ntxtInc: 收入\ntxtIncPrice: 1200.00", "晚饭", "打车", "午饭", "工资");
        // Positions map to month 12 - position, so a December test uses position 1 (November) as
        // the empty month.
        int other = THIS_MONTH == 0 ? 1 : 0; // this month's group closed again, a month without data opened
        String empty = run("pick lvList " + THIS_MONTH, "pick lvList " + other);
        // The empty month must print 0.00 and the no-data hint before the next month's header.
        assertInOrder(empty, "txtMonth: " + (12 - other) + "月", "txtExpPrice: 0.00", "暂无数据", "txtMonth: " + (11 - other) + "月");
    }

    @Test
    public void keywordFindsMemosAndNoMatchShowsTheEmptyView() throws Exception {
        // The step is trimmed before it is split, so "type edtSearch" gets no text and the field
        // is cleared to "".
        String blank = run("tap tbTransList", "tap nbBtnEdit", "type edtSearch  ", "key ENTER");
        assertTrue(blank, blank.contains("toast: 请输入关键字") && !blank.contains("tvNotFoundHint"));
        String found = run("type edtSearch 饭", "key ENTER");
        assertInOrder(found, "TransListByKeywordActivity", "晚饭", "午饭");
        assertFalse(found.contains("打车") || found.contains("tvNotFoundHint"));
        run("type edtSearch 没有这笔");
        String none = run("key ENTER");
        assertTrue(none, none.contains("tvNotFoundHint: 没有找到相关记录") && !none.contains("txtTitle"));
    }

    @Test
    public void longPressDeletesFromTheListsAndTotalsFollow() throws Exception {
        run("tap tbTransList", "pick lvList " + THIS_MONTH);
        // button2 is the dialog's negative button, so nothing is deleted and the total stays
        // 175.50.
        String kept = run("longtap txtTitle 1", "tap button2", "wait 300");
        assertTrue(kept, kept.contains("txtExpPrice: 175.50"));
        // button1 confirms, and 175.50 - 100 = 75.50 shows that row 1 was 打车.
        String deleted = run("longtap txtTitle 1", "tap button1", "wait 300");
        assertInOrder(deleted, "toast: 删除成功", "txtExpPrice: 75.50\ntxtInc: 收入\ntxtIncPrice: 1200.00");
        assertEquals("[晚饭, 午饭, 工资]", memos(thisMonth()));
        String search = run("tap nbBtnEdit", "type edtSearch 饭", "key ENTER", "longtap txtTitle 0", "tap button1", "wait 300");
        assertInOrder(search, "toast: 删除成功", "午饭");
        // Only the report after the last toast is checked, because 晚饭 still appears in earlier
        // reports.
        assertFalse(search.substring(search.lastIndexOf("toast:")).contains("晚饭"));
        assertEquals("[午饭, 工资]", memos(thisMonth()));
    }

    /** A finger held on a row in the middle of the list (not a row's own view) asks to delete, and opens nothing. */
    @Test
    public void longPressOnAListRowOnlyAsksToDelete() throws Exception {
        // Three more expenses lengthen the list, so the centre of lvList lies on a row rather than
        // on the list's empty space.
        for (int i = 0; i < 3; i++)
            save(CategoryKind.Exp, 10 + i, "夜宵饭" + i, 1, 12, new Date());
        String day = run("tap llCurrMonthExp", "tap txtDate", "wait 300", "longtap lvList");
        // Cutting at the last "> longtap" checks only that step's report: the same activity stays
        // on top and the delete dialog is shown.
        assertInOrder(day.substring(day.lastIndexOf("> longtap")), "activity: com.velmefen.mhmoney.activity.TransListByMonthActivity\n",
                "message=确定要删除这条记录吗？");
        String found = run("tap android:button2", "key BACK", "tap tbTransList", "tap nbBtnEdit", "type edtSearch 饭", "key ENTER",
                "wait 300", "longtap lvList");
        assertInOrder(found.substring(found.lastIndexOf("> longtap")), "activity: com.velmefen.mhmoney.activity.TransListByKeywordActivity\n",
                "message=确定要删除这条记录吗？");
    }

    private static ArrayList<Transaction> thisMonth() {
        Date now = new Date();
        // Date's deprecated getters give the year minus 1900 and a zero-based month, and both are
        // passed on unchanged.
        return TransactionDao.getByMonth(now.getYear(), now.getMonth());
    }

    private static String memos(ArrayList<Transaction> list) {
        ArrayList<String> memos = new ArrayList<>();
        for (Transaction t : list)
            memos.add(t.getMemo());
        // List.toString gives the "[a, b]" form that the assertions compare against.
        return memos.toString();
    }

    private static void assertInOrder(String screen, String... parts) {
        int at = 0;
        for (String part : parts) {
            // The search starts where the previous piece began, not after it, so a piece equal to
            // the previous one matches the same spot.
            at = screen.indexOf(part, at);
            assertTrue("expected «" + part + "» next in:\n" + screen, at >= 0);
        }
    }

    /**
     * Account and category are looked up by their numeric ids, and the transaction is then saved
     * through the same DAO the editor uses.
     */
    private static void save(CategoryKind kind, double amount, String memo, int account, int category, Date date)
            throws Exception {
        IncomeExpenseTrans trans = new IncomeExpenseTrans(kind);
        trans.setAccount(Account.findById(account));
        trans.setCategory(Category.findById(category));
        trans.setAmount(amount);
        trans.setMemo(memo);
        trans.setDate(date);
        new IncomeExpenseDao().save(trans);
    }
}

/*
 * Fills in the transaction editor's tabs by scripted taps, keypad keys and wheel picks, then
 * checks both the printed screen and what the DAOs stored. Each test starts the app with "wait
 * 3500", except where a tag or an expense is saved first so the editor or list can show it. Each
 * tab is given a 500 ms wait before its amount is typed, as the class comment says. `last` narrows
 * a transcript to the final step's output, so screens left behind cannot satisfy the checks.
 * Balances are read the way the accounts tab groups them.
 */
package com.velmefen.mhmoney.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.base.CategoryKind;
import com.velmefen.mhmoney.model.Account;
import com.velmefen.mhmoney.model.IncomeExpenseTrans;
import com.velmefen.mhmoney.model.Tag;
import com.velmefen.mhmoney.model.Transaction;
import com.velmefen.mhmoney.start.AppDriver;
import com.velmefen.mhmoney.sync.AccountDao;
import com.velmefen.mhmoney.sync.IncomeExpenseDao;
import com.velmefen.mhmoney.sync.TagSync;
import com.velmefen.mhmoney.sync.TransactionDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;

/**
 * Issue 6: the transaction editor (Home's 记一笔) with its expense, income, transfer and
 * borrow/lend tabs. Each test starts from a new install. A tab is given 500 ms before its amount is
 * typed: its keypad is refreshed 300 ms after the tab opens, and the next key then starts anew.
 */
public class TransactionEditJobTest extends AppDriver {

    @Test
    public void expenseWithEveryFieldIsRecordedAndShownOnHome() throws Exception {
        // Saved before the app starts, so the tag panel lists it as its first item.
        Tag tag = new Tag();
        tag.setTagName("出差");
        TagSync.saveTag(tag);
        // A day earlier, or later on the 1st, keeps the date in this month.
        Date today = new Date();
        boolean first = today.getDate() == 1;
        // Adding or subtracting 86400000 ms moves one day; on the 1st the next day is used, since
        // the day before would fall in last month.
        Date day = new Date(today.getTime() + (first ? 1 : -1) * 86400000L);
        // Keys 2, 5, dot, 5 make 25.5; the type wheels pick a sub-category, the account wheel
        // picks cash, and the date is stepped by one day to match `day`.
        String home = run("wait 3500", "tap btnTransEdit", "wait 500", "tap rlPrice", "tap btnNum2", "tap btnNum5",
                "tap btnNumDot", "tap btnNum5", "tap btnPanelDone", "tap llType", "pick wheelMain 1", "pick wheelSub 2",
                "tap btnPanelDone", "tap llAccount", "pick wheelSub 1", "tap btnPanelDone", "tap llTag",
                "tap txtItemName", "tap btnPanelDone", "tap llDate", first ? "tap increment 1" : "tap decrement 1",
                "wait 500", "tap btnPanelDone", "tap llMemo", "type edtMemo 午饭", "tap btnItemSave");
        assertShows(home, "txtPrice: 25.5\nlbType: 支出类别\ntxtType: 餐费 - 午餐\nlbAccount: 账户\ntxtAccount: 我的现金\n"
                + "lbTag: 标签\ntxtTag: 出差\nlbDate: 日期\ntxtDate: " + new SimpleDateFormat(DateUtils.DATE_FORMAT).format(day));
        // After saving, the editor returns to Home with a success toast, and the day's expense
        // total shows 25.50.
        assertShows(last(home), "MainActivity > HomeActivity\ntoast: 保存成功");
        assertShows(last(home), "tvPriceExp: 25.50");
        IncomeExpenseTrans saved = IncomeExpenseTrans.findById(TransactionDao.lastInsertedId());
        assertEquals("午饭", saved.getMemo());
        assertEquals("出差", ((Tag) saved.getTags().get(0)).getTagName());
        // Only the day of the month is compared, since saved times can differ in hours.
        assertEquals(day.getDate(), saved.getDate().getDate());
    }

    @Test
    public void incomeIsRecordedIntoCash() throws Exception {
        String home = run("wait 3500", "tap btnTransEdit", "tap tbIncome", "wait 500", "tap rlPrice", "tap btnNum1",
                "tap btnNum0", "tap btnNum0", "tap btnNum0", "tap btnPanelDone", "tap llAccount", "pick wheelSub 1",
                "tap btnPanelDone", "tap btnItemSave");
        assertShows(last(home), "tvPriceInc: 1000.00");
        // A new install starts cash at 0, so the income alone makes the balance 1000.
        assertEquals(1000, balance("我的现金"), 0.001);
    }

    @Test
    public void transferMovesBothBalances() throws Exception {
        // The out account wheel's first entry is cash, and the in account is filled with the
        // current account by default.
        String screen = run("wait 3500", "tap btnTransEdit", "tap tbTransferAccount", "wait 500", "tap llOutAcct",
                "pick wheelSub 0", "tap btnPanelDone", "tap rlPrice", "tap btnNum2", "tap btnNum0", "tap btnNum0",
                "tap btnPanelDone");
        assertShows(last(screen), "txtPrice: 200\nlbOutAcct: 转出账户\ntxtOutAcct: 我的现金\n"
                + "lbInAcct: 转入账户\ntxtInAcct: 我的活期(卡折)");
        assertShows(run("tap btnItemSave"), "toast: 保存成功");
        // −200 and +200: the transfer moves the amount from one balance to the other.
        assertEquals(-200, balance("我的现金"), 0.001);
        assertEquals(200, balance("我的活期(卡折)"), 0.001);
    }

    @Test
    public void borrowAndLendAreRecordedWithAPerson() throws Exception {
        // Borrow from the second person (农业银行) into cash, then lend to the first from cash.
        run("wait 3500", "tap btnTransEdit", "tap tbBorrowAndLend", "wait 500", "tap rlPrice", "tap btnNum5",
                "tap btnNum0", "tap btnNum0", "tap btnPanelDone", "tap llOutAcct", "pick wheelMain 1",
                "tap btnPanelDone", "tap btnItemSave");
        // The type wheel's second entry switches the tab to lending; the out account defaults to
        // cash, and the receivable belongs to the first person.
        String screen = run("tap btnTransEdit", "tap tbBorrowAndLend", "wait 500", "tap llType", "pick wheelMain 1",
                "tap btnPanelDone", "tap rlPrice", "tap btnNum1", "tap btnNum2", "tap btnNum0", "tap btnPanelDone");
        assertShows(last(screen), "txtType: 借出\nlbOutAcct: 转出账户\ntxtOutAcct: 我的现金");
        assertShows(last(screen), "txtInAcct: 应收中国银行");
        assertShows(run("tap btnItemSave"), "toast: 保存成功");
        // 500 borrowed into cash, then 120 lent out of it, leaves 380.
        assertEquals(380, balance("我的现金"), 0.001);
        assertEquals(-500, balance("应付农业银行"), 0.001);
        assertEquals(120, balance("应收中国银行"), 0.001);
    }

    @Test
    public void transferFromAnAccountsListTakesItsInAccountFromThatAccount() throws Exception {
        // Opens the first account in the accounts tab and adds a transfer from there, so the out
        // account is the one tapped.
        String screen = run("wait 3500", "tap tbAccount", "tap txtAcctName 0", "tap nbBtnAdd", "tap tbTransferAccount",
                "wait 500");
        assertShows(last(screen), "txtOutAcct: 我的现金\nlbInAcct: 转入账户\ntxtInAcct: 我的活期(卡折)");
    }

    @Test
    public void expenseOpenedFromTheListHasItsAmountEdited() throws Exception {
        // Saved before the app starts, so the month's list shows it.
        IncomeExpenseTrans trans = expense(25);
        String screen = run("wait 3500", "tap tbTransList", "tap txtMonth", "tap txtTitle", "wait 500");
        assertShows(last(screen), "TransTabActivity > IncAndExpEditActivity");
        assertFalse(last(screen).contains("btnItemSave")); // an entry opened is saved with 确定
        // The amount becomes 30, and nbBtnRight (确定) saves and returns to the list.
        screen = run("tap rlPrice", "tap btnNum3", "tap btnNum0", "tap btnPanelDone", "tap nbBtnRight");
        assertShows(last(screen), "MainActivity > TransListByTypeActivity\ntoast: 保存成功");
        assertEquals(30, IncomeExpenseTrans.findById(trans.getId()).getAmount(), 0.001);
    }

    @Test
    public void expenseOpenedFromTheListIsDeleted() throws Exception {
        IncomeExpenseTrans trans = expense(25);
        String screen = run("wait 3500", "tap tbTransList", "tap txtMonth", "tap txtTitle", "wait 500",
                "tap btnItemDel");
        assertShows(last(screen), "message=确定要删除这条支出吗？ [确定] [取消]");
        // The confirm button deletes and returns to the list.
        assertShows(run("tap android:button1"), "MainActivity > TransListByTypeActivity\ntoast: 删除成功");
        Date now = new Date();
        // No transaction of this month keeps the deleted id.
        for (Object o : TransactionDao.getByMonth(now.getYear(), now.getMonth()))
            assertNotEquals(trans.getId(), ((Transaction) o).getId());
    }

    @Test
    public void emptyOrZeroAmountsAreRefusedWithTheEditorsMessages() throws Exception {
        // btnNumBack erases the amount, so the expense tab has none to save.
        String screen = run("wait 3500", "tap btnTransEdit", "wait 500", "tap rlPrice", "tap btnNumBack",
                "tap btnItemSave");
        assertShows(last(screen), "TransTabActivity > IncAndExpEditActivity\ntoast: 保存失败");
        // The transfer and borrow tabs start at zero and refuse a save with their own messages.
        screen = run("tap tbTransferAccount", "wait 500", "tap btnItemSave");
        assertShows(last(screen), "TransTabActivity > TransferAccountEditActivity\ntoast: 转账金额必须大于0");
        screen = run("tap tbBorrowAndLend", "wait 500", "tap btnItemSave");
        assertShows(last(screen), "TransTabActivity > BorrowAndLendEditActivity\ntoast: 借贷金额必须大于0");
        // An id of 0 shows that not one of the three attempts saved anything.
        assertEquals(0, TransactionDao.lastInsertedId());
    }

    @Test
    public void saveAndContinueClearsAmountAndMemoForTheNextEntry() throws Exception {
        // A failed save goes on to no next entry: the screen keeps what was typed.
        String screen = run("wait 3500", "tap btnTransEdit", "wait 500", "tap rlPrice", "tap btnNumBack",
                "tap btnPanelDone", "type edtMemo 早饭", "tap btnItemSaveContinue");
        assertShows(last(screen), "TransTabActivity > IncAndExpEditActivity\ntoast: 保存失败");
        assertShows(last(screen), "edtMemo: 早饭");
        // With 8 typed, the save succeeds and the editor stays open, resetting the amount to 0.00
        // and clearing the memo.
        screen = run("tap rlPrice", "tap btnNum8", "tap btnPanelDone", "tap btnItemSaveContinue");
        assertShows(last(screen), "TransTabActivity > IncAndExpEditActivity\ntoast: 保存成功");
        assertShows(last(screen), "txtPrice: 0.00");
        assertFalse(last(screen).contains("早饭"));
        // 9 typed, then nbBtnRight saves and returns Home instead of continuing.
        screen = run("wait 500", "tap rlPrice", "tap btnNum9", "tap btnPanelDone", "tap nbBtnRight");
        assertShows(last(screen), "MainActivity > HomeActivity\ntoast: 保存成功");
        assertEquals(9, IncomeExpenseTrans.findById(TransactionDao.lastInsertedId()).getAmount(), 0.001);
        // The two saves in a row get consecutive ids, so the entry before the last holds the 8.
        assertEquals(8, IncomeExpenseTrans.findById(TransactionDao.lastInsertedId() - 1).getAmount(), 0.001);
    }

    private static void assertShows(String screen, String expected) {
        assertTrue("expected «" + expected + "» in:\n" + screen, screen.contains(expected));
    }

    /** What the last step printed. */
    private static String last(String transcript) {
        // Each step's output begins with a line "> step"; with no such line, −1 + 1 = 0 returns
        // the whole transcript.
        return transcript.substring(transcript.lastIndexOf("\n> ") + 1);
    }

    /** The balance the accounts tab shows for the account of that name. */
    private static double balance(String name) {
        // The first account with that name in the grouped lists gives the balance, and a name
        // missing from them fails the test.
        for (Object list : AccountDao.balancedGroups(true).values())
            for (Object o : (ArrayList) list)
                if (((Account) o).getName().equals(name))
                    return ((Account) o).getBalance();
        throw new AssertionError("no account " + name);
    }

    /** An expense dated now, as the editor saves one with no account chosen. */
    private static IncomeExpenseTrans expense(double amount) throws Exception {
        IncomeExpenseTrans trans = new IncomeExpenseTrans(CategoryKind.Exp);
        trans.setAmount(amount);
        new IncomeExpenseDao().save(trans);
        return trans;
    }
}

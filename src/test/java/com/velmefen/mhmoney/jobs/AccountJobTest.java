/*
 * UI tests of the accounts tab, the account editor, an account's transaction list and the currency
 * list. Each test drives the app through AppDriver's run with scripted steps such as tap, type,
 * pick, longtap and wait, and gets back a text transcript of the screens. assertShows then checks
 * that transcript for expected lines. Helpers put data in place first: newAccount and
 * hiddenAccount go through AccountDao.save, and save goes through IncomeExpenseDao. Assertions
 * then read the stored rows back through stored or Account.findById. row turns an account into its
 * list position by walking AccountDao.balancedGroups(true) in the same order the tab lists it.
 */
package com.velmefen.mhmoney.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velmefen.mhmoney.base.AccountType;
import com.velmefen.mhmoney.base.CategoryKind;
import com.velmefen.mhmoney.model.Account;
import com.velmefen.mhmoney.model.Currency;
import com.velmefen.mhmoney.model.IncomeExpenseTrans;
import com.velmefen.mhmoney.model.Person;
import com.velmefen.mhmoney.start.AppDriver;
import com.velmefen.mhmoney.sync.AccountDao;
import com.velmefen.mhmoney.sync.IncomeExpenseDao;
import com.velmefen.mhmoney.sync.TransactionDao;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

import org.junit.Test;

/** Issue 8: the accounts tab, the account editor, an account's transactions and the currency list. */
public class AccountJobTest extends AppDriver {
    @Test
    public void accountsTabShowsSeededAccountsWithBalancesFromTransactions() throws Exception {
        // The seeded cash account gets income 1200 and expense 45.5, so its listed balance is 1200
        // - 45.5 = 1154.50. The seeded credit card has no transactions and stays at 0.00.
        Account cash = stored("我的现金");
        save(cash, CategoryKind.Inc, 1200);
        save(cash, CategoryKind.Exp, 45.5);
        String list = run("wait 3500", "tap tbAccount");
        assertShows(list, "txtTitle: 现金\ntxtAcctName: 我的现金\ntxtCurrEnName: 人民币\ntxtPrice: 1154.50");
        assertShows(list, "txtTitle: 信用卡\ntxtAcctName: 我的信用卡\ntxtCurrEnName: 人民币\ntxtPrice: 0.00");
    }

    @Test
    public void accountIsAddedWithAnOpeningBalanceAndACurrency() throws Exception {
        // pick wheelMain 1 takes the second currency on the wheel, which the assertions expect to
        // be USD (美元). The typed 250.5 is shown with two decimals as 250.50.
        String list = run("wait 3500", "tap tbAccount", "tap nbBtnAdd", "wait 600", "type edtName 旅行钱包",
                "type txtBalance 250.5", "tap trCurrency", "pick wheelMain 1", "tap btnPanelDone", "tap nbBtnRight");
        assertShows(last(list), "toast: 保存成功");
        assertShows(last(list), "txtAcctName: 旅行钱包\ntxtCurrEnName: 美元\ntxtPrice: 250.50");
        assertEquals(250.5, stored("旅行钱包").getInitialAmount(), 0.001);
        assertEquals("USD", stored("旅行钱包").getCurrency().getAbbreviation());
    }

    @Test
    public void accountNameIsEdited() throws Exception {
        Account account = newAccount("旧名账户");
        // btnEdit is indexed by row, so the tap reaches the new account wherever its type group
        // puts it.
        String list = run("wait 3500", "tap tbAccount", "tap nbBtnEdit", "tap btnEdit " + row(account),
                "type edtName 新名账户", "tap nbBtnRight");
        assertShows(last(list), "txtAcctName: 新名账户");
        assertEquals("新名账户", Account.findById(account.getId()).getName());
    }

    @Test
    public void accountWithTransactionsIsDeletedTogetherWithThem() throws Exception {
        Account account = newAccount("待删账户");
        save(account, CategoryKind.Exp, 30);
        String list = run("wait 3500", "tap tbAccount", "tap nbBtnEdit", "tap btnEdit " + row(account),
                "tap btnItemDel");
        assertShows(last(list), "message=确定要删除账户“待删账户”吗？ [确定] [取消]");
        // android:button1 is the dialog's positive button, so this confirms the delete.
        list = run("tap android:button1");
        assertShows(list, "toast: 删除成功");
        assertFalse(list.contains("待删账户"));
        // The account's transactions for the current year must be gone along with the account.
        assertTrue(TransactionDao.getByYear(account.getId(), new Date().getYear()).isEmpty());
    }

    @Test
    public void longPressAsksToDeleteThatAccountAndOpensNothingBehind() throws Exception {
        // A hidden account is listed last, in the hidden and written-off group, not under its type.
        Account hidden = hiddenAccount("旧钱包");
        // Row 0 is the first listed account, 我的现金. Its dialog is cancelled with button2, and the
        // check that 我的现金 keeps type Cash afterwards shows the cancel deleted nothing.
        String list = run("wait 3500", "tap tbAccount", "longtap txtAcctName 0");
        assertShows(last(list), "activity: com.velmefen.mhmoney.activity.MainActivity > AccountListActivity\n"
                + "dialog: AlertDialog title= message=确定要删除账户“我的现金”吗？ [确定] [取消]");
        list = run("tap button2", "longtap txtAcctName " + row(hidden));
        assertShows(last(list), "message=确定要删除账户“旧钱包”吗？ [确定] [取消]");
        // The short wait gives the list time to refresh before the hidden account's absence is
        // checked.
        list = run("tap button1", "wait 300");
        assertShows(list, "toast: 删除成功");
        assertFalse(last(list).contains("旧钱包"));
        assertEquals(AccountType.Cash, stored("我的现金").getType());
    }

    @Test
    public void payableAccountIsSavedWithThePersonChosen() throws Exception {
        // A new account opens the type wheel; 应付款 is its fourth type.
        String list = run("wait 3500", "tap tbAccount", "tap nbBtnAdd", "wait 600", "pick wheelMain 3",
                "tap btnPanelDone", "tap trPersonal", "pick wheelMain 1", "tap btnPanelDone");
        // pick wheelMain 1 on the person wheel picks 农业银行, shown with type 债权人. The account is
        // then expected to be named 应付农业银行 without any name being typed.
        assertShows(last(list), "txtType: 应付款\ntxtPersStructType: 债权人\ntxtPersonal: 农业银行");
        list = run("tap nbBtnRight");
        assertShows(list, "txtTitle: 应付款\ntxtAcctName: 应付农业银行");
        assertEquals("农业银行", Person.findById(stored("应付农业银行").getPersonId()).getName());
    }

    @Test
    public void accountRowOpensItsTransactions() throws Exception {
        Account account = newAccount("流水账户");
        save(account, CategoryKind.Exp, 66);
        String screen = run("wait 3500", "tap tbAccount", "tap txtAcctName " + row(account));
        assertShows(last(screen), "activity: com.velmefen.mhmoney.activity.TransListOfAccountActivity\nnbBtnLeft: 返回\nnbTitle: 流水账户");
        assertShows(last(screen), "txtTitle: 食物\n");
        assertShows(last(screen), "txtPrice: 66.00");
    }

    @Test
    public void currencyListShowsRatesAndSetsTheHomeCurrency() throws Exception {
        String screen = run("wait 3500", "tap nbBtnRight", "tap trCurrRate");
        assertShows(screen, "text1: 人民币(CNY)（本位币）\ntext2: 汇率：1.0000\ntext1: 美元(USD)\ntext2: 汇率：6.3065");
        // text1 1 is the second currency row (USD). Confirming moves the 本位币 marker from CNY to
        // USD, and the home currency read back afterwards must be USD.
        screen = run("tap text1 1", "tap android:button1");
        assertShows(screen, "message=将美元设为本位币？");
        assertShows(last(screen), "text1: 人民币(CNY)\ntext2: 汇率：1.0000\ntext1: 美元(USD)（本位币）");
        assertShows(run("tap nbBtnLeft"), "tvExcRateValue: 美元(USD)");
        assertEquals("USD", Currency.getHomeCurrency().getAbbreviation());
    }

    @Test
    public void accountWithoutANameOrWithATakenNameIsRefused() throws Exception {
        // type edtName with no text leaves the name empty. The editor must refuse it and stay on
        // AccountEditActivity.
        String screen = run("wait 3500", "tap tbAccount", "tap nbBtnAdd", "wait 600", "tap btnPanelDone",
                "type edtName", "tap nbBtnRight");
        assertShows(last(screen), "activity: com.velmefen.mhmoney.activity.AccountEditActivity\ntoast: 请输入账户名称");
        // 我的现金 already exists, so saving that name must also be refused on the same screen.
        screen = run("type edtName 我的现金", "tap nbBtnRight");
        assertShows(last(screen), "activity: com.velmefen.mhmoney.activity.AccountEditActivity\ntoast: 账户名称已被使用");
    }

    @Test
    public void balanceTypedForAnAccountWithTransactionsBecomesItsCurrentBalance() throws Exception {
        // The editor keeps the typed figure as the balance: the opening amount takes up the difference.
        Account account = newAccount("调整账户");
        save(account, CategoryKind.Inc, 100);
        String list = run("wait 3500", "tap tbAccount", "tap nbBtnEdit", "tap btnEdit " + row(account),
                "type txtBalance 500", "tap nbBtnRight", "tap nbBtnRight");
        assertShows(last(list), "txtAcctName: 调整账户\ntxtCurrEnName: 人民币\ntxtPrice: 500.00");
        // With 100 of income already on the account, keeping 500 as the balance makes the opening
        // amount 500 - 100 = 400.
        assertEquals(400, Account.findById(account.getId()).getInitialAmount(), 0.001);
    }

    private static void assertShows(String screen, String expected) {
        // The failure message shows the whole screen text, so a mismatch can be read straight from
        // the test output.
        assertTrue("expected «" + expected + "» in:\n" + screen, screen.contains(expected));
    }

    /** What the last step printed. */
    private static String last(String transcript) {
        // The cut starts at the "> " that follows the last newline, so the result keeps that
        // step's prompt line. For "a\n> tap x\nfoo" it returns "> tap x\nfoo". With no "\n> " in
        // the text, lastIndexOf gives -1 and the whole transcript comes back.
        return transcript.substring(transcript.lastIndexOf("\n> ") + 1);
    }

    /** A cash account in yuan, saved as the editor saves a new one. */
    private Account newAccount(String name) throws Exception {
        AccountDao.balancedGroups(true);
        Account account = new Account(0, name, AccountType.Cash, 1, 0);
        AccountDao.save(account);
        return account;
    }

    /** A cash account as a sync brings one that was hidden elsewhere; the app has no switch for it. */
    private Account hiddenAccount(String name) throws Exception {
        AccountDao.balancedGroups(true);
        // The account is built from a sync-style JSON record with isHidden true, as a download
        // would deliver it.
        Account account = Account.fromJson(new JSONObject().put("accountName", name)
                .put("accountType", AccountType.Cash.getCode()).put("currencyUUID", "").put("balance", 0)
                .put("memo", "").put("personUUID", "").put("isHidden", true).put("isWriteOff", false)
                .put("synSystemID", 0).put("uuid", "").put("changeFlag", 0).put("changeTime", "2024-01-01 00:00:00.000"));
        // The currency is set on the parsed account before saving, so the stored account is in the
        // home currency.
        account.setCurrency(Currency.getHomeCurrency());
        AccountDao.save(account);
        return account;
    }

    /** The stored account of that name. */
    private static Account stored(String name) {
        // The first account with exactly this name is reloaded by id, so callers see the row as
        // stored rather than the cached object.
        for (Object o : AccountDao.all())
            if (((Account) o).getName().equals(name))
                return Account.findById(((Account) o).getId());
        // Asking for a name that no account has fails the test at once.
        throw new AssertionError("no account " + name);
    }

    /** The account's row on the accounts tab, counting the rows of every type in order. */
    private static int row(Account account) {
        // Rows are counted across all groups in the map's order. If the first group holds two
        // accounts, the first account of the second group is row 2.
        int row = 0;
        for (Object list : AccountDao.balancedGroups(true).values())
            for (Object o : (ArrayList) list) {
                if (((Account) o).getId() == account.getId())
                    return row;
                row++;
            }
        throw new AssertionError("not listed: " + account.getName());
    }

    /** As the editor saves a new income or expense, on that account. */
    private static void save(Account account, CategoryKind kind, double amount) throws Exception {
        // The amount is set as a positive figure for both kinds. As the first test expects, only
        // the kind decides whether it adds to the balance or takes from it.
        IncomeExpenseTrans trans = new IncomeExpenseTrans(kind);
        trans.setAccount(account);
        trans.setAmount(amount);
        new IncomeExpenseDao().save(trans);
    }
}

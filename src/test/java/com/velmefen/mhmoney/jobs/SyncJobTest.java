/*
 * Covers the sync account flow end to end: registering, saving the account, two-way sync between
 * two local databases of one user, the messages tab and the repeating alarm. Tests start from Home
 * with `register`, then call `sync` to run a full sync, and use `until` to keep advancing the
 * clock because server replies arrive on other threads. Records are created through the DAOs the
 * editors use, so a sync sees them as saved by the app. The static helpers after the tests read
 * balances, names and this month's transactions back from those DAOs for the assertions.
 */
package com.velmefen.mhmoney.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.velmefen.common.ui.CancelSignal;
import com.velmefen.mhmoney.activity.MainActivity;
import com.velmefen.mhmoney.base.AccountType;
import com.velmefen.mhmoney.base.CategoryKind;
import com.velmefen.mhmoney.base.TransactionType;
import com.velmefen.mhmoney.cache.CacheManager;
import com.velmefen.mhmoney.model.Account;
import com.velmefen.mhmoney.model.Category;
import com.velmefen.mhmoney.model.Currency;
import com.velmefen.mhmoney.model.DebtTransaction;
import com.velmefen.mhmoney.model.IncomeExpenseTrans;
import com.velmefen.mhmoney.model.Person;
import com.velmefen.mhmoney.model.Tag;
import com.velmefen.mhmoney.model.Transaction;
import com.velmefen.mhmoney.model.TransferTrans;
import com.velmefen.mhmoney.start.AppDriver;
import com.velmefen.mhmoney.sync.AccountDao;
import com.velmefen.mhmoney.sync.IncomeExpenseDao;
import com.velmefen.mhmoney.sync.CategorySync;
import com.velmefen.mhmoney.sync.CurrencySync;
import com.velmefen.mhmoney.sync.DebtSync;
import com.velmefen.mhmoney.sync.PersonalDao;
import com.velmefen.mhmoney.sync.SyncStep;
import com.velmefen.mhmoney.sync.SyncStepFactory;
import com.velmefen.mhmoney.sync.TagSync;
import com.velmefen.mhmoney.sync.TransactionDao;
import com.velmefen.mhmoney.sync.TransferHandler;
import com.velmefen.mhmoney.sync.net.SyncBizStep;
import com.velmefen.mhmoney.todayFinancial.FinancialService;
import com.velmefen.mhmoney.todayFinancial.FinancialSummary;
import com.velmefen.mhmoney.todayFinancial.MessageRecord;
import com.velmefen.mhmoney.todayFinancial.ReminderStore;
import com.velmefen.stubs.ServerReplacement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * Issue 11: the sync account, registration, two-way sync against the server replacement of
 * stubs/ (started by AppDriver), the messages tab and the 10-minute alarm. A second device is a
 * second database of the same user: the app keeps one database per e-mail as typed
 * (AccountManager), while the server takes e-mails case-blind, so X@B.COM is another phone of
 * x@b.com.
 */
public class SyncJobTest extends AppDriver {
    /**
     * Captured once; `month` and the edit lookup read its year and month through Date's deprecated
     * getters, which count years from 1900 and months from zero.
     */
    private static final Date NOW = new Date();

    private static void assertShows(String screen, String expected) {
        assertTrue("expected «" + expected + "» in:\n" + screen, screen.contains(expected));
    }

    /**
     * Runs the steps, then lets the clock run until the text is shown (server calls run on
     * threads); returns all that was printed.
     */
    private String until(String text, String... steps) throws Exception {
        // Waits up to 60 times 2000 ms of app clock, stopping as soon as the text appears; the
        // output of every wait is appended, so the result holds the whole transcript.
        String out = run(steps);
        for (int i = 0; i < 60 && !out.contains(text); i++)
            out += run("wait 2000");
        assertShows(out, text);
        return out;
    }

    /** From the start: Home's sync button, the register button, the form; ends on the sync account screen. */
    private void register() throws Exception {
        // On Home, the left button opens the sync account screen, and its right button opens the
        // registration form.
        run("wait 3500", "tap nbBtnLeft", "tap nbBtnRight", "type edtEmail x@b.com", "type edtPassword abc123",
                "type edtRePassword abc123", "type edtNickName anna");
        // Back on the account screen opened from Home, whose filled-in account offers a sync.
        assertShows(until("确定要执行此操作吗？", "tap trCreate"), "toast: 同步账号已创建");
        // Answering the confirmation with button2 leaves the account screen filled with the new
        // e-mail.
        assertShows(run("tap button2"), "edtEmail: x@b.com");
    }

    /** On the sync account screen: sync now as that e-mail, confirmed, until the dialog's last step. */
    private void sync(String email) throws Exception {
        // Confirming the sync with button1 opens the status dialog, and the final toast marks the
        // end of the dialog's last step.
        String out = until("toast: 同步完成", "type edtEmail " + email, "type edtPassword abc123", "tap trSyncData",
                "tap button1");
        // The dialog is searched for in everything `until` gathered, since it may already be
        // closed when the toast shows.
        assertShows(out, "dialog: SyncStatusDialog");
    }

    @Test
    public void registerCreatesTheUserAndRefusesATakenEmail() throws Exception {
        register();
        // The same e-mail again with another nickname, from the same screen `register` ended on.
        run("tap nbBtnRight", "type edtEmail x@b.com", "type edtPassword abc123", "type edtRePassword abc123",
                "type edtNickName bob");
        String refused = until("toast: 邮箱已存在", "tap trCreate");
        // A refused registration stays on the edit screen instead of returning.
        assertShows(refused, "activity: com.velmefen.mhmoney.activity.SyncAccountEditActivity");
    }

    @Test
    public void optionsSavesTheAccountByLoggingIn() throws Exception {
        register();
        // Leaves the account screen, opens the options, and goes into the sync user account entry.
        run("key BACK", "tap nbBtnRight", "tap trSyncUserAccount");
        until("toast: 同步账号已保存", "tap trSaveAcct");
        // Saving logs in first, and only then is the e-mail stored as the sync user name.
        assertEquals("x@b.com", CacheManager.getInstance().getSetting().getSettingOrDefault().getSyncUserName());
        assertShows(run("key BACK"), "-: 同步账户\ntvEmailValue: x@b.com\n");
    }

    @Test
    public void aWrongPasswordFailsBothSaveAndSyncWithTheServersMessage() throws Exception {
        register();
        // Only the password is changed; the server's refusal is shown with "(登录)" added.
        until("toast: 邮箱或密码错误 (登录)", "type edtPassword wrong1", "tap trSaveAcct");
        // Syncing logs in first and fails with the same message.
        until("toast: 邮箱或密码错误 (登录)", "tap trSyncData", "tap button1");
        // Nothing was synced, so the sync time still shows that none has happened.
        String after = run("wait 100"); // the status dialog closed, nothing synced
        assertFalse(after.contains("SyncStatusDialog"));
        assertShows(after, "tvSyncTime: 从未同步");
    }

    @Test
    public void twoDevicesSyncEveryKindBothWays() throws Exception {
        register();
        // Device A's records, saved as the editors save them.
        AccountDao.balancedGroups(true);
        // The fourth argument is the currency id, as with usd.getCurrencyId() in the currency
        // test.
        Account wallet = new Account(0, "钱包", AccountType.Cash, 1, 0);
        wallet.setBalance(88);
        AccountDao.save(wallet);
        // Reloaded by id so the transactions below hold the stored account.
        wallet = Account.findById(wallet.getId());
        Tag tag = new Tag();
        tag.setTagName("出差");
        TagSync.saveTag(tag);
        Person wang = new Person();
        wang.setName("老王");
        PersonalDao.save(wang);
        Category breakfast = new Category();
        breakfast.setKind(CategoryKind.Exp);
        // A level-2 category under category 1, checked later among category 1's children on device
        // B.
        breakfast.setLevel(2);
        breakfast.setParentId(1);
        breakfast.setName("早餐");
        CategorySync.save(breakfast);
        IncomeExpenseTrans expense = new IncomeExpenseTrans(CategoryKind.Exp);
        expense.setAccount(wallet);
        expense.setCategory(Category.findById(breakfast.getId()));
        expense.setAmount(12.5);
        new IncomeExpenseDao().save(expense);
        TransferTrans transfer = new TransferTrans();
        transfer.setOutAccount(wallet);
        transfer.setInAccount(named(AccountDao.all(), "我的现金"));
        transfer.setAmount(30);
        new TransferHandler().save(transfer);
        DebtTransaction borrow = new DebtTransaction();
        borrow.setType(TransactionType.Borrow);
        // The payable account `groupsByKind` lists for that person, given the wallet's currency
        // before being saved.
        Account payable = debtAccountOf("老王");
        payable.setCurrency(wallet.getCurrency());
        AccountDao.save(payable);
        borrow.setOutAccount(payable);
        borrow.setInAccount(wallet);
        borrow.setAmount(500);
        new DebtSync().save(borrow);
        // Device A uploads every kind created above.
        sync("x@b.com");

        // The differently cased e-mail opens a new local database, which this sync fills by
        // download.
        sync("X@B.COM"); // device B: a new database
        assertTrue(names(AccountDao.all()).contains("钱包,"));
        assertEquals("出差", ((Tag) TagSync.getTagList().get(0)).getTagName());
        assertEquals(1, count(names(PersonalDao.all()), "老王,"));
        // The seeded banks exist in both databases, so exactly one occurrence shows they were
        // merged on download, not added twice.
        assertEquals(1, count(names(PersonalDao.all()), "工商银行,")); // the seeded banks are matched, not doubled
        assertTrue(names(Category.findById(1).getChildren()).contains("早餐,"));
        // Sorted type names put Borrow before Exp before Transfer.
        assertEquals("Borrow 500.0,Exp 12.5,Transfer 30.0,", month());
        // 88 − 12.5 − 30 + 500 = 545.5: the expense and transfer out reduce the wallet, and the
        // borrow pays into it.
        assertEquals(88 - 12.5 - 30 + 500, balance("钱包"), 0.001);

        // Edited and deleted on B, synced, then A syncs again.
        IncomeExpenseTrans edited = null;
        // Only one income/expense exists this month, so the loop ends holding it.
        for (Object o : TransactionDao.getByMonth(NOW.getYear(), NOW.getMonth()))
            if (o instanceof IncomeExpenseTrans)
                edited = (IncomeExpenseTrans) o;
        edited.setAmount(20);
        new IncomeExpenseDao().save(edited);
        TagSync.deleteTag(((Tag) TagSync.getTagList().get(0)).getTagId());
        // Device B uploads the edit and the delete, then device A downloads them.
        sync("X@B.COM");
        sync("x@b.com");
        assertEquals("Borrow 500.0,Exp 20.0,Transfer 30.0,", month());
        assertTrue(TagSync.getTagList().isEmpty());
        // With the expense edited to 20, 88 − 20 − 30 + 500 = 538.
        assertEquals(88 - 20 - 30 + 500, balance("钱包"), 0.001);
    }

    @Test
    public void aDownloadedCurrencyDeleteRemovesTheAccountsInThatCurrency() throws Exception {
        // Starting the app seeds the currency list searched below.
        run("wait 3500");
        Currency usd = null;
        for (Currency c : CurrencySync.getList())
            if (c.getAbbreviation().equals("USD"))
                usd = c;
        AccountDao.balancedGroups(true);
        AccountDao.save(new Account(0, "美元钱包", AccountType.Cash, usd.getCurrencyId(), 0));
        // The server replacement deletes no currency, so the page is handed to the step as
        // SyncTask.onUpload hands it a downloaded one.
        SyncStep step = SyncStepFactory.create(SyncBizStep.kSyncBizStepDownloadCurrency);
        // One currency record with USD's uuid is fed to the download step, followed by
        // `onSyncComplete` to finish the step.
        step.processDownload(new JsonParser().parse("[{\"uuid\":\"" + usd.getUuid() + "\",\"cnName\":\"美元\",\"enName\":\"USD\","
                + "\"rate\":6.3,\"lastDate\":\"2012-02-01 00:00:00\",\"changeFlag\":3,\"changeTime\":\"2012-02-01 00:00:00.000\"}]")
                .getAsJsonArray(), new CancelSignal());
        step.onSyncComplete();
        String left = names(AccountDao.all());
        assertFalse(left, left.contains("美元钱包,"));
        // The seeded accounts remain, in their usual order.
        assertTrue(left, left.contains("我的现金,我的活期(卡折),我的信用卡,"));
    }

    @Test
    public void messagesTabShowsTheSummaryAndNotificationsDeletesOneAndClearsAll() throws Exception {
        register();
        AccountDao.balancedGroups(true);
        Account wallet = new Account(0, "钱包", AccountType.Cash, 1, 0);
        wallet.setBalance(88);
        AccountDao.save(wallet);
        sync("x@b.com");
        // The assets overview, computed by the server from the synced accounts.
        String overview = until("tvAssets: 88.00", "key BACK", "tap tbMessage");
        assertShows(overview, "txtAcctName: 钱包");
        // Both notifications are queued for this user on the server the driver started.
        ServerReplacement.last().addNotification("x@b.com", "月末记得还信用卡");
        ServerReplacement.last().addNotification("x@b.com", "本周有两笔账单到期");
        assertShows(until("财智提醒", "tap nbBtnRight"), "月末记得还信用卡");
        // BACK keeps them (the dialog's only button clears them); the messages tab lists them.
        String list = run("key BACK", "tap nbBtnLeft", "tap rdRemind", "key BACK");
        // The list prints the second notification with a time field after it.
        assertShows(list, "txt_velmefen_remind: 本周有两笔账单到期\ntxt_velmefen_time");
        // Long-pressing row 0, the one asserted above, asks to delete that reminder.
        assertShows(run("longtap txt_velmefen_remind 0"), "确定要删除这条提醒吗？");
        run("tap button1");
        String left = run("wait 500");
        assertShows(left, "toast: 删除成功");
        assertFalse(left.contains("本周有两笔账单到期"));
        // One reminder is left in the store, and the dialog still shows it.
        assertEquals(1, ReminderStore.loadReminders().size());
        assertShows(until("财智提醒", "tap nbBtnRight"), "月末记得还信用卡");
        // The dialog's only button clears every stored reminder.
        run("tap button2"); // 我知道了
        assertTrue(ReminderStore.loadReminders().isEmpty());
    }

    @Test
    public void aDayReminderShorterThanADateKeepsTheSummary() throws Exception {
        run("wait 3500");
        // The server replacement sends no day reminders, so the reply is stored as
        // TodayFinancialSync stores one, and what it returns is what the messages tab shows.
        FinancialSummary today = ReminderStore.saveSummary(new JSONObject("{'Reminds':[{'Contents':['还信用卡']}],"
                + "'BudgetsDate':'2012-02-01 12:00:00','Budgets':[],'OpenfundAccountsDate':'2012-02-01 12:00:00',"
                + "'OpenfundAccounts':[],'SecuritiesAccountsDate':'2012-02-01 12:00:00','SecuritiesAccounts':[],"
                + "'CaizhiNotifications':[],'Assets':88,'Liabilities':0,'AccountStatistics':[]}"));
        assertEquals(88, today.getSummary().getAssets(), 0.001);
        assertEquals("还信用卡", ((MessageRecord) today.getReminderGroups().get(0).getReminders().get(0)).getContent());
    }

    @Test
    public void alarmServicePostsTheNotificationAndMainShowsTheNewMessageButton() throws Exception {
        register();
        run("key BACK");
        Context app = RuntimeEnvironment.getApplication();
        // The alarm scheduled once the user has registered and gone back to Home.
        ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        // Ten minutes is 600000 ms.
        assertEquals(10 * 60 * 1000, alarm.interval);
        // The phone reports the app's main screen as the top task.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        ServerReplacement.last().addNotification("x@b.com", "本周有两笔账单到期");
        // The intent the alarm would deliver, used to start the service as the alarm would.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // create, then one start command with flags 0 and start id 1.
        Robolectric.buildService(FinancialService.class, fired).create().startCommand(0, 1);
        until("btnNewMsg: 新");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The ticker text of the service's notification is the server's notification content.
        assertEquals("本周有两笔账单到期", shadowOf(nm).getNotification(FinancialService.notificationId).tickerText.toString());
    }

    /** This month's transactions as "Type amount," in type order. */
    private static String month() {
        // Each entry is the transaction type and its double amount (500 prints as "500.0");
        // sorting makes the result independent of load order.
        ArrayList<String> all = new ArrayList<>();
        for (Object o : TransactionDao.getByMonth(NOW.getYear(), NOW.getMonth()))
            all.add(((Transaction) o).getType() + " " + ((Transaction) o).getAmount() + ",");
        Collections.sort(all);
        return String.join("", all);
    }

    /** The balance the account list shows. */
    private static double balance(String name) {
        // The lists are grouped account lists; the first account with that name gives its balance,
        // and a missing name fails the test.
        for (Object list : AccountDao.balancedGroups(true).values())
            for (Object o : (ArrayList) list)
                if (((Account) o).getName().equals(name))
                    return ((Account) o).getBalance();
        throw new AssertionError("not listed: " + name);
    }

    /** The person's payable account the borrow editor offers. */
    private static Account debtAccountOf(String person) {
        // Maps each person to that person's accounts for a borrow; the first one is returned.
        for (Map.Entry e : (Iterable<Map.Entry>) AccountDao.groupsByKind(TransactionType.Borrow).entrySet())
            if (((Person) e.getKey()).getName().equals(person))
                return (Account) ((ArrayList) e.getValue()).get(0);
        throw new AssertionError("no person " + person);
    }

    private static Account named(ArrayList accounts, String name) {
        for (Object o : accounts)
            if (((Account) o).getName().equals(name))
                return (Account) o;
        throw new AssertionError("no account " + name);
    }

    private static String names(ArrayList items) {
        // Accounts and people are named directly, and anything else is treated as a category; each
        // name ends in a comma, so a check like "老王," cannot stop partway through a longer name.
        StringBuilder names = new StringBuilder();
        for (Object o : items)
            names.append(o instanceof Person ? ((Person) o).getName() : o instanceof Account
                    ? ((Account) o).getName() : ((Category) o).getName()).append(',');
        return names.toString();
    }

    private static int count(String text, String part) {
        // The -1 limit keeps trailing empty pieces, so pieces minus one counts occurrences:
        // "a,b,a," split on "a," gives "", "b,", "" and a count of 2.
        return text.split(part, -1).length - 1;
    }
}

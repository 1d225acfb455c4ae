/*
 * Drives the data layer directly under Robolectric: each test saves records through the DAO and
 * sync classes, reads them back through the same queries the screens use, and checks derived
 * figures such as monthly totals and account balances. Lookups go through private helpers: find
 * scans the current month's transaction list, cash and first take the first account of a grouped
 * map, balance rescans the balance-grouped account list, and names joins display names into one
 * comma-separated string for substring checks. Because every test shares one database, the figure
 * checks compare with values read before the change instead of fixed totals.
 */
package com.velmefen.mhmoney.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velmefen.mhmoney.base.SyncObjectType;
import com.velmefen.mhmoney.base.PersonType;
import com.velmefen.mhmoney.base.AccountType;
import com.velmefen.mhmoney.base.CategoryKind;
import com.velmefen.mhmoney.base.TransactionType;
import com.velmefen.mhmoney.model.Account;
import com.velmefen.mhmoney.model.Category;
import com.velmefen.mhmoney.model.Currency;
import com.velmefen.mhmoney.model.DebtTransaction;
import com.velmefen.mhmoney.model.IncomeExpenseTrans;
import com.velmefen.mhmoney.model.MonthlySummary;
import com.velmefen.mhmoney.model.Person;
import com.velmefen.mhmoney.model.Tag;
import com.velmefen.mhmoney.model.Transaction;
import com.velmefen.mhmoney.model.TransferTrans;
import com.velmefen.mhmoney.sync.AccountDao;
import com.velmefen.mhmoney.sync.IncomeExpenseDao;
import com.velmefen.mhmoney.sync.CategorySync;
import com.velmefen.mhmoney.sync.ChangeLog;
import com.velmefen.mhmoney.sync.DebtSync;
import com.velmefen.mhmoney.sync.MonthlyStats;
import com.velmefen.mhmoney.sync.PersonalDao;
import com.velmefen.mhmoney.sync.TagSync;
import com.velmefen.mhmoney.sync.TransactionDao;
import com.velmefen.mhmoney.sync.TransferHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Issue 4: the database MHApp opens on start, and each kind of record saved, read back and
 * deleted through the DAOs as the editor and list screens call them. The DAOs keep their database
 * in static fields, so tests in one run share it: they look only at their own records.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerJobTest {
    /**
     * Captured once when the class loads; the month list and the year total both take its year and
     * month from the Date getters, passed on as they are.
     */
    private static final Date NOW = new Date();

    @Test
    public void newDatabaseIsSeeded() {
        // A fresh database must already hold a home currency, category 500 and at least one cash
        // account, since these reads run before any save.
        assertEquals("CNY", Currency.getHomeCurrency().getAbbreviation());
        assertEquals("职业工薪", Category.findById(500).getName());
        assertEquals("我的现金", cash().getName());
        Person bank = Person.findById(3); // seeded in the column order PersonalDao writes
        assertEquals("工商银行", bank.getName());
        assertEquals("95588", bank.getContact());
        assertEquals(PersonType.exchangedPerson, bank.getType());
    }

    @Test
    public void incomeAndExpenseComeBackAndAddUpInMonthAndYear() throws Exception {
        // Both totals are read before saving because other tests add their own records to the same
        // database; the checks below add only this test's amounts.
        MonthlySummary month = MonthlyStats.getCurrentMonth(), year = MonthlyStats.getYearTotal(NOW.getYear());
        IncomeExpenseTrans income = incExp(CategoryKind.Inc, 1200), expense = incExp(CategoryKind.Exp, 45.5);
        assertEquals(1200, find(income.getId()).getAmount(), 0.001);
        assertEquals(45.5, find(expense.getId()).getAmount(), 0.001);
        assertEquals(month.getIncome() + 1200, MonthlyStats.getCurrentMonth().getIncome(), 0.001);
        assertEquals(month.getExpend() + 45.5, MonthlyStats.getCurrentMonth().getExpend(), 0.001);
        // The year balance moves by income minus expense: 1200 − 45.5 = 1154.5.
        assertEquals(year.getBalance() + 1154.5, MonthlyStats.getYearTotal(NOW.getYear()).getBalance(), 0.001);
        // Deleting must take the record out of the month's list and bring the month's expense
        // total back to the value read at the start.
        TransferHandler.deleteTransaction(expense.getId());
        assertNull(find(expense.getId()));
        assertEquals(month.getExpend(), MonthlyStats.getCurrentMonth().getExpend(), 0.001);
    }

    @Test
    public void transferComesBackOnBothAccountsAndMovesTheBalance() throws Exception {
        Account out = cash();
        // Takes the first account in the first group that transferTargets offers for the cash
        // account, so the seed must offer at least one target.
        Account in = first(AccountDao.transferTargets(out, 0));
        // Read from the account list before saving, as the balance checks are relative.
        double outBefore = balance(out), inBefore = balance(in);
        TransferTrans transfer = new TransferTrans();
        transfer.setOutAccount(out);
        transfer.setInAccount(in);
        transfer.setAmount(300);
        new TransferHandler().save(transfer);
        // The cast holds only if the month list builds a TransferTrans for this record.
        TransferTrans back = (TransferTrans) find(transfer.getId());
        assertEquals(300, back.getAmount(), 0.001);
        assertEquals(in.getId(), back.getInAccount().getId());
        // 300 leaves the out account and the same 300 arrives in the in account.
        assertEquals(outBefore - 300, balance(out), 0.001);
        assertEquals(inBefore + 300, balance(in), 0.001);
        TransferHandler.deleteTransaction(transfer.getId());
        assertNull(find(transfer.getId()));
    }

    @Test
    public void borrowFromAPersonStoresTheirAccountAndComesBack() throws Exception {
        // As BorrowAndLendEditActivity: the person's payable account the picker offers, into cash.
        DebtTransaction borrow = new DebtTransaction();
        borrow.setType(TransactionType.Borrow);
        Account payable = first(AccountDao.groupsByKind(TransactionType.Borrow));
        borrow.setOutAccount(payable);
        borrow.setInAccount(cash());
        borrow.setAmount(500);
        // The payable account takes the cash account's currency and is saved before the debt, so
        // both sides of the borrow are in one currency.
        payable.setCurrency(cash().getCurrency());
        AccountDao.save(payable);
        new DebtSync().save(borrow);
        DebtTransaction back = (DebtTransaction) find(borrow.getId());
        assertEquals(500, back.getAmount(), 0.001);
        assertEquals(payable.getId(), back.getOutAccount().getId());
        // This check is absolute, not relative, so it holds only while no other test moves money
        // on this payable account.
        assertEquals(-500, balance(payable), 0.001);
    }

    @Test
    public void accountSavedIsListedLoggedAndDeleted() throws Exception {
        AccountDao.balancedGroups(true); // the account list, from which the editor opens
        Account account = new Account(0, "钱包", AccountType.Cash, 1, 0);
        account.setBalance(88);
        // save returns the new id, used below for the change log and the delete.
        int id = AccountDao.save(account);
        assertEquals(88, balance(account), 0.001);
        // A logged change has a time after the epoch, so a positive getTime shows that the save
        // wrote a log entry.
        assertTrue(ChangeLog.getLastChangeTime(SyncObjectType.Account, id).getTime() > 0);
        AccountDao.delete(id);
        assertFalse(names(AccountDao.all()).contains("钱包"));
    }

    @Test
    public void tagSavedIsListedLoggedAndDeleted() throws Exception {
        Tag tag = new Tag();
        tag.setTagName("出差");
        TagSync.saveTag(tag);
        // The list is checked against the cached instance and the name against a database read, so
        // both the cache and the table must hold the new tag.
        assertTrue(TagSync.getTagList().contains(Tag.findCachedById(tag.getTagId())));
        assertEquals("出差", Tag.findInDatabaseById(tag.getTagId()).getTagName());
        assertTrue(ChangeLog.getLastChangeTime(SyncObjectType.Tag, tag.getTagId()).getTime() > 0);
        TagSync.deleteTag(tag.getTagId());
        // After the delete the cache no longer returns the tag.
        assertNull(Tag.findCachedById(tag.getTagId()));
    }

    @Test
    public void personSavedIsListedLoggedAndDeleted() throws Exception {
        Person person = new Person();
        person.setName("老王");
        person.setContact("13800000000");
        // save fills in the person id that the lookups below use.
        PersonalDao.save(person);
        Person back = Person.findById(person.getPersonId());
        assertEquals("13800000000", back.getContact());
        assertTrue(names(PersonalDao.all()).contains("老王"));
        assertTrue(ChangeLog.getLastChangeTime(SyncObjectType.Person, person.getPersonId()).getTime() > 0);
        PersonalDao.deleteById(person.getPersonId());
        assertFalse(names(PersonalDao.all()).contains("老王"));
    }

    @Test
    public void categorySavedUnderAParentIsListedLoggedAndDeleted() throws Exception {
        // As IncAndExpCategoryEditActivity for a new child of 食物 (id 1).
        Category category = new Category();
        category.setKind(CategoryKind.Exp);
        category.setLevel(2);
        category.setParentId(1);
        category.setName("早餐");
        CategorySync.save(category);
        // The new category must show among the children of its parent as the parent is read back.
        assertTrue(names(Category.findById(1).getChildren()).contains("早餐"));
        assertTrue(ChangeLog.getLastChangeTime(SyncObjectType.Category, category.getId()).getTime() > 0);
        CategorySync.delete(category.getId());
        assertNull(Category.findById(category.getId()));
    }

    @Test
    public void categoryWithAChildPutUnderAnotherLeavesTheTreeReadable() throws Exception {
        // No screen does this; a download can, when another device moved the category.
        Category home = new Category(), bulb = new Category(), other = new Category();
        home.setName("家用");
        CategorySync.save(home);
        bulb.setName("灯泡");
        bulb.setParentId(home.getId());
        CategorySync.save(bulb);
        other.setName("杂项");
        CategorySync.save(other);
        // home already has bulb as a child when it is moved under other; reading other's children
        // afterwards must still succeed and list home.
        home.setParentId(other.getId());
        CategorySync.save(home);
        assertTrue(names(Category.findById(other.getId()).getChildren()).contains("家用"));
    }

    /** As IncAndExpEditActivity saves a new one: the kind's default category, the cash account. */
    private static IncomeExpenseTrans incExp(CategoryKind kind, double amount) throws Exception {
        IncomeExpenseTrans trans = new IncomeExpenseTrans(kind);
        trans.setAccount(cash());
        trans.setAmount(amount);
        // save assigns the id that find looks for in the month list.
        new IncomeExpenseDao().save(trans);
        return trans;
    }

    /** The transaction in this month's list, or null. */
    private static Transaction find(int id) {
        // Linear scan of this month's list; a record dated in another month, or deleted, yields
        // null.
        for (Object o : TransactionDao.getByMonth(NOW.getYear(), NOW.getMonth()))
            if (((Transaction) o).getId() == id)
                return (Transaction) o;
        return null;
    }

    /** The first account the income editor's account wheel offers. */
    private static Account cash() {
        // The first account in the first group of cash accounts that groupsOfType returns.
        return first(AccountDao.groupsOfType(false, AccountType.Cash));
    }

    private static Account first(Map groups) {
        // Which group is first follows the map's iteration order; an empty map or empty first
        // group throws instead of returning null.
        return (Account) ((ArrayList) groups.values().iterator().next()).get(0);
    }

    /** The balance the account list shows. */
    private static double balance(Account account) {
        // The grouped list is reloaded on every call so the balance reflects the latest save, and
        // accounts are matched by id rather than by the instance passed in.
        for (Object list : AccountDao.balancedGroups(true).values())
            for (Object o : (ArrayList) list)
                if (((Account) o).getId() == account.getId())
                    return ((Account) o).getBalance();
        // Fails the test when the account is not in any group of the list.
        throw new AssertionError("not listed: " + account.getName());
    }

    private static String names(ArrayList items) {
        StringBuilder names = new StringBuilder();
        for (Object o : items)
            names.append(o instanceof Person ? ((Person) o).getName() : o instanceof Account
                    ? ((Account) o).getName() : ((Category) o).getName()).append(',');
        return names.toString();
    }
}

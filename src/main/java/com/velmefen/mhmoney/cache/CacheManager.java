/*
 * Lazily builds and holds process-wide lookup stores read from the database. These cover
 * currencies keyed by id and by uuid, accounts, categories (as a list, by name and as a
 * parent/child tree), tags, persons, the settings row and change-log entries. Each getter fills
 * its store from a cursor on first use and returns that same instance until a clear method sets
 * the field back to null; the next get then reloads it. The clear methods work on groups of
 * related fields, and reloadAll runs every group except the sync-time store. All callers share the
 * one instance returned by getInstance.
 */
package com.velmefen.mhmoney.cache;

import android.database.Cursor;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.model.Account;
import com.velmefen.mhmoney.model.Category;
import com.velmefen.mhmoney.model.Currency;
import com.velmefen.mhmoney.model.DatedCount;
import com.velmefen.mhmoney.model.Person;
import com.velmefen.mhmoney.model.Settings;
import com.velmefen.mhmoney.model.Tag;
import com.velmefen.mhmoney.sync.AccountDao;
import com.velmefen.mhmoney.sync.CategorySync;
import com.velmefen.mhmoney.sync.ChangeLog;
import com.velmefen.mhmoney.sync.CurrencySync;
import com.velmefen.mhmoney.sync.PersonalDao;
import com.velmefen.mhmoney.sync.SettingsDao;
import com.velmefen.mhmoney.sync.TagSync;

public final class CacheManager {
    /**
     * Created by the first getInstance call and never reset, so every caller sees the same set of
     * stores.
     */
    private static CacheManager instance = null;

    private CacheManager() { }

    public static CacheManager getInstance() {
        if (instance == null)
            instance = new CacheManager();
        return instance;
    }

    // drops the caches so they are rebuilt on next access
    public static void reloadAll() {
        // Goes through getInstance, so calling this before any other access creates the singleton
        // with every field still null.
        CacheManager cache = CacheManager.getInstance();
        cache.clearTransactions();
        cache.clearNameCaches();
        cache.clearCategoryTree();
        cache.clearCategoryCaches();
        cache.clearBookCaches();
        cache.clearSetting();
        cache.clearReminderBudgetPlans();
    }

    /**
     * Currencies keyed by Integer currency id; null means not loaded yet.
     */
    private OptionStore transactionsById = null;

    /**
     * Reads every row of CurrencySync.queryAll once and closes the cursor; later calls
     * return the same store until clearTransactions runs.
     */
    public final OptionStore getTransactionsById() {
        if (transactionsById == null) {
            transactionsById = new OptionStore();
            new CurrencySync();
            Cursor cursor = CurrencySync.queryAll();
            while (cursor.moveToNext()) {
                Currency currency = Currency.fromCursor(cursor);
                transactionsById.put(Integer.valueOf(currency.getCurrencyId()), currency);
            }
            cursor.close();
        }
        return transactionsById;
    }

    /**
     * Holds the same currencies as transactionsById but keys them by the currency uuid.
     */
    private DefaultStore transactionsByUuid = null;

    public final DefaultStore getTransactionsByUuid() {
        if (transactionsByUuid == null) {
            transactionsByUuid = new DefaultStore();
            new CurrencySync();
            Cursor cursor = CurrencySync.queryAll();
            while (cursor.moveToNext()) {
                Currency currency = Currency.fromCursor(cursor);
                transactionsByUuid.put(currency.getUuid(), currency);
            }
            cursor.close();
        }
        return transactionsByUuid;
    }

    /**
     * Drops both currency stores together, so the id view and the code view are both reloaded from
     * a fresh query.
     */
    public final void clearTransactions() {
        if (transactionsById != null) {
            transactionsById = null;
        }
        if (transactionsByUuid != null) {
            transactionsByUuid = null;
        }
    }

    private ActiveAccountStore accountCache = null;

    public final ActiveAccountStore getAccounts() {
        // Unlike most stores here, the account stores are rebuilt when their account list is empty
        // as well as when null, so an empty result is reloaded on every call.
        if (accountCache == null || accountCache.getAccountList().size() == 0) {
            accountCache = new ActiveAccountStore();
            accountCache.load();
        }
        return accountCache;
    }

    private AllAccountStore categoryNameCache = null;

    public final AllAccountStore getCategoryNames() {
        // Uses the same null-or-empty rule as getAccounts and fills itself through
        // AllAccountStore's own load.
        if (categoryNameCache == null || categoryNameCache.getAccountList().size() == 0) {
            categoryNameCache = new AllAccountStore();
            categoryNameCache.load();
        }
        return categoryNameCache;
    }

    private AccountListStore transactionNameCache = null; // store com.velmefen.mhmoney.model.Account

    public final AccountListStore getTransactionNames() {
        // Accounts from AccountDao.queryAllRows keyed by account name, with the same empty
        // check; accounts sharing a name share one key.
        if (transactionNameCache == null || transactionNameCache.getAccountList().size() == 0) {
            transactionNameCache = new AccountListStore();
            new AccountDao();
            Cursor cursor = AccountDao.queryAllRows();
            while (cursor.moveToNext()) {
                Account account = Account.fromCursor(cursor);
                transactionNameCache.put(account.getName(), account);
            }
            cursor.close();
        }
        return transactionNameCache;
    }

    /**
     * Clears the three account-based stores; getAccounts, getCategoryNames and getTransactionNames
     * reload them on next use.
     */
    public final void clearNameCaches() {
        if (accountCache != null) {
            accountCache = null;
        }
        if (transactionNameCache != null) {
            transactionNameCache = null;
        }
        if (categoryNameCache != null) {
            categoryNameCache = null;
        }
    }

    private SortedItemStore categoryTreeCache = null;

    public final SortedItemStore getCategoryTree() {
        if (categoryTreeCache == null) {
            categoryTreeCache = new SortedItemStore();
            new CategorySync();
            Cursor cursor = CategorySync.queryAll();
            while (cursor.moveToNext()) {
                // CateID, ParentID and LevelNum are read straight from the cursor to decide where
                // the row goes before it becomes a Category.
                int cateId = cursor.getInt(cursor.getColumnIndex("CateID"));
                int parentId = cursor.getInt(cursor.getColumnIndex("ParentID"));
                int levelNum = cursor.getInt(cursor.getColumnIndex("LevelNum"));
                Category category = Category.fromCursor(cursor);
                // a top-level category is its own parent; others are added to their parent's children
                if (parentId == cateId && levelNum == 1) {
                    // Top-level entries are keyed by their own id; for example, a row with CateID
                    // 5, ParentID 5 and LevelNum 1 becomes key 5.
                    categoryTreeCache.put(Integer.valueOf(cateId), category);
                    continue;
                }
                // Other rows are appended to the children of the entry already cached under their
                // ParentID, so a parent row must come out of the query before its children. Rows
                // whose parent is not cached under that id are skipped.
                if (categoryTreeCache.get(parentId) != null) {
                    ((Category) categoryTreeCache.get(parentId)).getChildren().add(category);
                }
            }
            cursor.close();
        }
        return categoryTreeCache;
    }

    public final void clearCategoryTree() {
        if (categoryTreeCache != null) {
            categoryTreeCache = null;
        }
    }

    private ActiveItemStore categoryListCache = null;

    public final ActiveItemStore getCategoryList() {
        // ActiveItemStore fills itself through load; it is built once and reused until
        // clearCategoryCaches, with no empty check.
        if (categoryListCache == null) {
            categoryListCache = new ActiveItemStore();
            categoryListCache.load();
        }
        return categoryListCache;
    }

    private AllItemStore projectListCache = null;

    public final AllItemStore getProjectList() {
        // Follows the same lazy pattern, using AllItemStore's load.
        if (projectListCache == null) {
            projectListCache = new AllItemStore();
            projectListCache.load();
        }
        return projectListCache;
    }

    private GenericStore categoryIdCache = null;

    public final GenericStore getCategoryIds() {
        // Categories from queryAll keyed by name rather than id, so this serves lookups
        // by category name.
        if (categoryIdCache == null) {
            categoryIdCache = new GenericStore();
            new CategorySync();
            Cursor cursor = CategorySync.queryAll();
            while (cursor.moveToNext()) {
                Category category = Category.fromCursor(cursor);
                categoryIdCache.put(category.getName(), category);
            }
            cursor.close();
        }
        return categoryIdCache;
    }

    /**
     * Leaves categoryTreeCache alone; only clearCategoryTree drops that store.
     */
    public final void clearCategoryCaches() {
        if (categoryListCache != null) {
            categoryListCache = null;
        }
        if (categoryIdCache != null) {
            categoryIdCache = null;
        }
        if (projectListCache != null) {
            projectListCache = null;
        }
    }

    private BookStore bookCache = null;

    public final BookStore getBooks() {
        // BookStore.loadBooks fills this store with every tag keyed by tag id.
        if (bookCache == null) {
            bookCache = new BookStore();
            bookCache.loadBooks();
        }
        return bookCache;
    }

    private ActiveBookStore ledgerCache = null;

    public final ActiveBookStore getLedgers() {
        // ActiveBookStore overrides loadBooks to keep only visible tags.
        if (ledgerCache == null) {
            ledgerCache = new ActiveBookStore();
            ledgerCache.loadBooks();
        }
        return ledgerCache;
    }

    private TagStore tagCache = null;

    public final TagStore getTags() {
        // Holds the same tags as getBooks but keys them by tag uuid.
        if (tagCache == null) {
            tagCache = new TagStore();
            new TagSync();
            Cursor cursor = TagSync.queryAllTags();
            while (cursor.moveToNext()) {
                Tag tag = Tag.fromCursor(cursor);
                tagCache.put(tag.getUuid(), tag);
            }
            cursor.close();
        }
        return tagCache;
    }

    /**
     * Clears the three tag-based stores together.
     */
    public final void clearBookCaches() {
        if (bookCache != null) {
            bookCache = null;
        }
        if (tagCache != null) {
            tagCache = null;
        }
        if (ledgerCache != null) {
            ledgerCache = null;
        }
    }

    private SettingStore settingCache = null;

    public final SettingStore getSetting() {
        // Holds at most one Settings, keyed by its setting id; if the query returns no rows the
        // store stays empty, and SettingStore.getSettingOrDefault then returns a new Settings.
        if (settingCache == null) {
            settingCache = new SettingStore();
            new SettingsDao();
            Cursor cursor = SettingsDao.querySettings();
            // only the first row is used
            if (cursor.moveToNext()) {
                Settings settings = Settings.fromCursor(cursor);
                settingCache.put(Integer.valueOf(settings.getSettingsId()), settings);
            }
            cursor.close();
        }
        return settingCache;
    }

    public final void clearSetting() {
        if (settingCache != null) {
            settingCache = null;
        }
    }

    private ReminderStore reminderCache = null;

    public final ReminderStore getReminders() {
        // ReminderStore.loadReminders puts every person in this store, keyed by person id.
        if (reminderCache == null) {
            reminderCache = new ReminderStore();
            reminderCache.loadReminders();
        }
        return reminderCache;
    }

    private ActiveReminderStore budgetCache = null;

    public final ActiveReminderStore getBudgets() {
        // ActiveReminderStore limits the load to active persons.
        if (budgetCache == null) {
            budgetCache = new ActiveReminderStore();
            budgetCache.loadReminders();
        }
        return budgetCache;
    }

    private PlanStore planCache = null;

    public final PlanStore getPlans() {
        // Persons keyed by uuid rather than id, read with the same all-persons query.
        if (planCache == null) {
            planCache = new PlanStore();
            new PersonalDao();
            Cursor cursor = PersonalDao.queryAllPersons();
            while (cursor.moveToNext()) {
                Person person = Person.fromCursor(cursor);
                planCache.put(person.getUuid(), person);
            }
            cursor.close();
        }
        return planCache;
    }

    /**
     * Drops all three person-based stores.
     */
    public final void clearReminderBudgetPlans() {
        if (reminderCache != null) {
            reminderCache = null;
        }
        if (planCache != null) {
            planCache = null;
        }
        if (budgetCache != null) {
            budgetCache = null;
        }
    }

    private SyncTimeStore syncTimeCache = null;

    public final SyncTimeStore getSyncTimes() {
        // Unlike the other loaders, this one accepts a null cursor from ChangeLog.queryTransactionChangeTimes,
        // and in that case returns an empty store.
        if (syncTimeCache == null) {
            syncTimeCache = new SyncTimeStore();
            Cursor cursor = ChangeLog.queryTransactionChangeTimes();
            while (cursor != null && cursor.moveToNext()) {
                String transUuid = cursor.getString(cursor.getColumnIndex("TransUUID"));
                String localTime = cursor.getString(cursor.getColumnIndex("localTime"));
                // Each entry maps TransUUID to a DatedCount built from localTime, parsed with
                // millisecond precision, and from TransID.
                syncTimeCache.put(transUuid,
                        new DatedCount(DateUtils.parseDate("yyyy-MM-dd HH:mm:ss.SSS", localTime),
                        cursor.getInt(cursor.getColumnIndex("TransID"))));
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return syncTimeCache;
    }

    /**
     * This is the only reset for syncTimeCache; reloadAll does not call it.
     */
    public final void clearSyncTimes() {
        if (syncTimeCache != null) {
            syncTimeCache = null;
        }
    }
}

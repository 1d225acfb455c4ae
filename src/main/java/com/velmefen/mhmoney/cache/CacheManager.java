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
import com.velmefen.mhmoney.model.TransactionChangeTime;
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
        cache.clearCurrencies();
        cache.clearAccountCaches();
        cache.clearCategoryTree();
        cache.clearCategoryCaches();
        cache.clearTagCaches();
        cache.clearSetting();
        cache.clearPersonCaches();
    }

    /**
     * Currencies keyed by Integer currency id; null means not loaded yet.
     */
    private CurrencyListStore currenciesById = null;

    /**
     * Reads every row of CurrencySync.queryAll once and closes the cursor; later calls
     * return the same store until clearCurrencies runs.
     */
    public final CurrencyListStore getCurrenciesById() {
        if (currenciesById == null) {
            currenciesById = new CurrencyListStore();
            new CurrencySync();
            Cursor cursor = CurrencySync.queryAll();
            while (cursor.moveToNext()) {
                Currency currency = Currency.fromCursor(cursor);
                currenciesById.put(Integer.valueOf(currency.getCurrencyId()), currency);
            }
            cursor.close();
        }
        return currenciesById;
    }

    /**
     * Holds the same currencies as currenciesById but keys them by the currency uuid.
     */
    private CurrencyStore currenciesByUuid = null;

    public final CurrencyStore getCurrenciesByUuid() {
        if (currenciesByUuid == null) {
            currenciesByUuid = new CurrencyStore();
            new CurrencySync();
            Cursor cursor = CurrencySync.queryAll();
            while (cursor.moveToNext()) {
                Currency currency = Currency.fromCursor(cursor);
                currenciesByUuid.put(currency.getUuid(), currency);
            }
            cursor.close();
        }
        return currenciesByUuid;
    }

    /**
     * Drops both currency stores together, so the id view and the code view are both reloaded from
     * a fresh query.
     */
    public final void clearCurrencies() {
        if (currenciesById != null) {
            currenciesById = null;
        }
        if (currenciesByUuid != null) {
            currenciesByUuid = null;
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

    private AllAccountStore allAccountCache = null;

    public final AllAccountStore getAllAccounts() {
        // Uses the same null-or-empty rule as getAccounts and fills itself through
        // AllAccountStore's own load.
        if (allAccountCache == null || allAccountCache.getAccountList().size() == 0) {
            allAccountCache = new AllAccountStore();
            allAccountCache.load();
        }
        return allAccountCache;
    }

    private AccountListStore accountByNameCache = null; // store com.velmefen.mhmoney.model.Account

    public final AccountListStore getAccountsByName() {
        // Accounts from AccountDao.queryAllRows keyed by account name, with the same empty
        // check; accounts sharing a name share one key.
        if (accountByNameCache == null || accountByNameCache.getAccountList().size() == 0) {
            accountByNameCache = new AccountListStore();
            new AccountDao();
            Cursor cursor = AccountDao.queryAllRows();
            while (cursor.moveToNext()) {
                Account account = Account.fromCursor(cursor);
                accountByNameCache.put(account.getName(), account);
            }
            cursor.close();
        }
        return accountByNameCache;
    }

    /**
     * Clears the three account-based stores; getAccounts, getAllAccounts and getAccountsByName
     * reload them on next use.
     */
    public final void clearAccountCaches() {
        if (accountCache != null) {
            accountCache = null;
        }
        if (accountByNameCache != null) {
            accountByNameCache = null;
        }
        if (allAccountCache != null) {
            allAccountCache = null;
        }
    }

    private CategoryTreeStore categoryTreeCache = null;

    public final CategoryTreeStore getCategoryTree() {
        if (categoryTreeCache == null) {
            categoryTreeCache = new CategoryTreeStore();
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

    private ActiveCategoryStore categoryListCache = null;

    public final ActiveCategoryStore getCategoryList() {
        // ActiveCategoryStore fills itself through load; it is built once and reused until
        // clearCategoryCaches, with no empty check.
        if (categoryListCache == null) {
            categoryListCache = new ActiveCategoryStore();
            categoryListCache.load();
        }
        return categoryListCache;
    }

    private AllCategoryStore allCategoryCache = null;

    public final AllCategoryStore getAllCategories() {
        // Follows the same lazy pattern, using AllCategoryStore's load.
        if (allCategoryCache == null) {
            allCategoryCache = new AllCategoryStore();
            allCategoryCache.load();
        }
        return allCategoryCache;
    }

    private CategoryStore categoryByNameCache = null;

    public final CategoryStore getCategoriesByName() {
        // Categories from queryAll keyed by name rather than id, so this serves lookups
        // by category name.
        if (categoryByNameCache == null) {
            categoryByNameCache = new CategoryStore();
            new CategorySync();
            Cursor cursor = CategorySync.queryAll();
            while (cursor.moveToNext()) {
                Category category = Category.fromCursor(cursor);
                categoryByNameCache.put(category.getName(), category);
            }
            cursor.close();
        }
        return categoryByNameCache;
    }

    /**
     * Leaves categoryTreeCache alone; only clearCategoryTree drops that store.
     */
    public final void clearCategoryCaches() {
        if (categoryListCache != null) {
            categoryListCache = null;
        }
        if (categoryByNameCache != null) {
            categoryByNameCache = null;
        }
        if (allCategoryCache != null) {
            allCategoryCache = null;
        }
    }

    private TagListStore tagByIdCache = null;

    public final TagListStore getTagsById() {
        // TagListStore.loadTags fills this store with every tag keyed by tag id.
        if (tagByIdCache == null) {
            tagByIdCache = new TagListStore();
            tagByIdCache.loadTags();
        }
        return tagByIdCache;
    }

    private VisibleTagStore visibleTagCache = null;

    public final VisibleTagStore getVisibleTags() {
        // VisibleTagStore overrides loadTags to keep only visible tags.
        if (visibleTagCache == null) {
            visibleTagCache = new VisibleTagStore();
            visibleTagCache.loadTags();
        }
        return visibleTagCache;
    }

    private TagStore tagCache = null;

    public final TagStore getTags() {
        // Holds the same tags as getTagsById but keys them by tag uuid.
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
    public final void clearTagCaches() {
        if (tagByIdCache != null) {
            tagByIdCache = null;
        }
        if (tagCache != null) {
            tagCache = null;
        }
        if (visibleTagCache != null) {
            visibleTagCache = null;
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

    private PersonListStore personByIdCache = null;

    public final PersonListStore getPersonsById() {
        // PersonListStore.loadPersons puts every person in this store, keyed by person id.
        if (personByIdCache == null) {
            personByIdCache = new PersonListStore();
            personByIdCache.loadPersons();
        }
        return personByIdCache;
    }

    private VisiblePersonStore visiblePersonCache = null;

    public final VisiblePersonStore getVisiblePersons() {
        // VisiblePersonStore limits the load to active persons.
        if (visiblePersonCache == null) {
            visiblePersonCache = new VisiblePersonStore();
            visiblePersonCache.loadPersons();
        }
        return visiblePersonCache;
    }

    private PersonStore personByUuidCache = null;

    public final PersonStore getPersonsByUuid() {
        // Persons keyed by uuid rather than id, read with the same all-persons query.
        if (personByUuidCache == null) {
            personByUuidCache = new PersonStore();
            new PersonalDao();
            Cursor cursor = PersonalDao.queryAllPersons();
            while (cursor.moveToNext()) {
                Person person = Person.fromCursor(cursor);
                personByUuidCache.put(person.getUuid(), person);
            }
            cursor.close();
        }
        return personByUuidCache;
    }

    /**
     * Drops all three person-based stores.
     */
    public final void clearPersonCaches() {
        if (personByIdCache != null) {
            personByIdCache = null;
        }
        if (personByUuidCache != null) {
            personByUuidCache = null;
        }
        if (visiblePersonCache != null) {
            visiblePersonCache = null;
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
                // Each entry maps TransUUID to a TransactionChangeTime built from localTime, parsed with
                // millisecond precision, and from TransID.
                syncTimeCache.put(transUuid,
                        new TransactionChangeTime(DateUtils.parseDate("yyyy-MM-dd HH:mm:ss.SSS", localTime),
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

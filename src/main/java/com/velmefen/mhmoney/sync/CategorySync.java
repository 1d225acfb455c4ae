/*
 * Keeps the local category table in step with the server and serves the category screens.
 * processDownload applies each downloaded record inside one transaction. It finds the local row by
 * linked id or UUID, drops records older than the last local change, then writes through
 * insertRow, updateRow or deleteTree. save, move and delete edit rows, record a SyncLog entry
 * through ChangeLog, then clear the cached category tree and bump AppState's categoryVersion so
 * readers reload. List builders read the cached tree, not the database, and level-1 rows store
 * their own id as parent id.
 */
package com.velmefen.mhmoney.sync;

import android.database.Cursor;

import com.google.gson.JsonArray;
import com.velmefen.common.util.DateUtils;
import com.velmefen.common.util.IdGenerator;
import com.velmefen.common.ui.CancelSignal;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.base.SyncObjectType;
import com.velmefen.mhmoney.base.ActionType;
import com.velmefen.mhmoney.base.CategoryKind;
import com.velmefen.mhmoney.exception.DataException;
import com.velmefen.mhmoney.cache.AppState;
import com.velmefen.mhmoney.cache.CacheManager;
import com.velmefen.mhmoney.database.SqlQueries;
import com.velmefen.mhmoney.util.AccountUtil;
import com.velmefen.mhmoney.model.Category;
import com.velmefen.mhmoney.model.SyncLog;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class CategorySync extends SyncStep {
    /**
     * Sort value given to every category created by save; no code in this class changes it from 0.
     */
    private static int sortOrder = 0;
    /**
     * Table key used for every change-log entry and timestamp lookup made here.
     */
    private static SyncObjectType table = SyncObjectType.Category;
    /**
     * Holds the list built by the latest loadWithNone call; each call replaces it, so all callers
     * share one instance.
     */
    public static ArrayList selectionItems = null;

    @Override
    public final void processDownload(JsonArray data, CancelSignal canceller) throws JSONException {
        // One transaction covers the whole batch, so a JSONException from any record rolls back
        // every row written before it.
        readDb.beginTransaction();
        try {
            // Cancelling stops the loop between records, and the records already handled are still
            // committed below.
            for (int i = 0; i < data.size() && !canceller.isCancelled(); i++) {
                Category item = Category.fromJson(new JSONObject(data.get(i).toString()));

                Date serverTimestamp = item.getChangeTime();
                Category existing = null;
                // The local row is found one of three ways. With a linked id it is looked up by
                // system id, and the server's UUID is adopted if it differs. Deletes look it up by
                // UUID through findByUuid, and all other records use Category.findCachedByUuid.
                if (item.getLinkedId() > 0) {
                    existing = findBySysId(item.getLinkedId());
                    if (existing != null && !item.getUuid().equals(existing.getUuid())) {
                        existing.setUuid(item.getUuid());
                        updateRow(existing);
                    }
                } else if (item.getChangeFlag() == ActionType.DELETE) {
                    existing = findByUuid(item.getUuid());
                } else {
                    existing = Category.findCachedByUuid(item.getUuid());
                }

                if (item.getChangeFlag() == ActionType.DELETE) {
                    // A delete for a category that does not exist locally is ignored.
                    if (existing == null) continue;
                    item.setId(existing.getId());
                } else {
                    // findByUuid returns null for a null or empty parent UUID, so a level-2 record
                    // without one is skipped below, while a level-1 record goes on.
                    Category parent = findByUuid(item.getParentUuid());

                    if (item.getLevel() > 1 && parent == null) continue;

                    item.setChangeFlag(ActionType.ADD.getCode());
                    // A level-1 row is its own parent, so the parent's parent id equals the
                    // parent's own id and the child is attached to it.
                    if (item.getLevel() == 2) item.setParentId(parent.getParentId());

                    // A record that already exists locally becomes a MODIFY on the local id, and a
                    // level-1 one is re-pointed at itself as parent.
                    if (existing != null) {
                        item.setChangeFlag(ActionType.MODIFY.getCode());
                        item.setId(existing.getId());
                        if (item.getLevel() == 1) item.setParentId(existing.getId());
                    }
                }

                // skip when the local change is newer than the server's
                Date localTimestamp = ChangeLog.getLastChangeTime(table, item.getId());
                // Equal timestamps let the server record through; only a strictly newer local
                // change wins.
                if (serverTimestamp.compareTo(localTimestamp) < 0) continue;

                if (item.getChangeFlag() != ActionType.DELETE) item.setSynced(false);

                switch (item.getChangeFlag()) {
                    case ADD:
                        // insertRow overwrites the id with a fresh local one.
                        insertRow(item);
                        break;
                    case MODIFY:
                        updateRow(item);
                        break;
                    case DELETE:
                        // deleteTree also removes the children of a level-1 category, and for each
                        // removed id it runs the transaction and journal statements.
                        deleteTree(item.getId());
                        break;
                }
            }
            readDb.setTransactionSuccessful();
        } finally {
            readDb.endTransaction();
        }
    }

    /**
     * Looks up a category by UUID with loadCategoryByUUID and returns the last row read. It
     * returns null when nothing matches or the UUID is null or empty, and the cursor is closed in
     * every case.
     */
    private static Category findByUuid(String uuid) {
        Category found = null;
        if (uuid != null && !"".equals(uuid)) {
            Cursor c = null;
            try {
                new CategorySync();
                c = readDb.rawQuery(SqlQueries.loadCategoryByUUID, new String[]{uuid});
                while (c != null && c.moveToNext()) found = Category.fromCursor(c);
            } finally {
                if (c != null) c.close();
            }
        }
        return found;
    }

    /**
     * Flattens one level of the tree into copies built from id, parent id, name, kind, sort, UUID
     * and level. With cascade, the root's own copy comes first and hidden children are left out.
     * Without it, only the children are copied, hidden ones included. Example: root A with
     * children B and hidden C gives [A, B] with cascade and [B, C] without.
     */
    private static ArrayList collectFlat(Category root, boolean cascade) {
        ArrayList<Category> out = new ArrayList<>();

        if (cascade) {
            out.add(new Category(root.getId(), root.getParentId(), root.getName(),
                    root.getKind(), root.getSortOrder(), root.getUuid(), root.getLevel()));
        }

        for (Category child : (ArrayList<Category>) root.getChildren()) {
            if (cascade && child.isHidden()) continue;

            out.add(new Category(child.getId(), child.getParentId(), child.getName(),
                    child.getKind(), child.getSortOrder(), child.getUuid(), child.getLevel()));
        }

        return out;
    }

    /**
     * Builds a selection list for one kind from the cached tree and drops items that are at once
     * system, hidden and linked. A placeholder with id 0 and the given kind goes to index 0, also
     * when no item is kept.
     */
    public static ArrayList loadWithNone(CategoryKind kind) {
        selectionItems = new ArrayList();
        new CategorySync();
        ArrayList<Category> source = filterByType(kind);

        for (Category item : source) {
            if (item.isSystem() && item.isHidden() && item.getLinkedId() > 0) continue;
            selectionItems.add(item);
        }

        //the placeholder takes the list's kind
        CategoryKind catKind = kind;

        //assembly noItem
        Category settleItem = new Category();
        settleItem.setId(0);
        settleItem.setName("无");
        settleItem.setKind(catKind);
        selectionItems.add(0, settleItem);

        return selectionItems;
    }

    /**
     * Returns one rebuilt category per cached item of the given kind, each carrying the flat child
     * list from collectFlat. With cascade, hidden items are skipped and each child list begins
     * with a copy of the item itself.
     */
    public static ArrayList listForType(CategoryKind kind, boolean cascade) {
        new CategorySync();
        ArrayList<Category> source = filterByType(kind);

        ArrayList<Category> rebuilt = new ArrayList();

        for (int i = 0; i < source.size(); i++) {
            Category parent = source.get(i);


            if (cascade && parent.isHidden()) continue;


            rebuilt.add(new Category(parent.getId(), parent.getParentId(), parent.getName(), parent.getKind(),
                    parent.getSortOrder(), parent.getUuid(), collectFlat(parent, cascade), parent.isSystem(), parent.isHidden(), parent.getLinkedId(), parent.getLevel()));

        }
        return rebuilt;
    }

    //保存分类
    public static void save(Category category) throws DataException {
        readDb.beginTransaction();
        try {
            // The check throws when either limit is exceeded, so an 11-character name with a
            // short memo is refused.
            if (category.getName().length() > 10 || category.getMemo().length() > 25) {
                throw new DataException(AccountUtil.getStringById(R.string.category_name_or_memo_overstep));
            }
            ActionType flag = ActionType.NONE;
            // An id above zero means the row already exists; its level is 1 when it is its own
            // parent and 2 otherwise.
            if (category.getId() > 0) {
                flag = ActionType.MODIFY;
                if (category.getId() == category.getParentId()) category.setLevel(1);
                else category.setLevel(2);
                updateRow(category);
            } else {
                flag = ActionType.ADD;

                // A new category is level 2 when it names a positive parent id, else level 1.
                if (category.getParentId() > 0) category.setLevel(2);
                else category.setLevel(1);
                //不能对系统分类添加子分类
                if (category.getLevel() == 2 && category.getParentId() > 0) {
                    Category parent = Category.findById(category.getParentId());
                    if (parent != null && parent.isSystem()) {
                        throw new DataException(DateUtils.getString(R.string.sysItem_no_add));
                    }
                }

                // insertRow assigns the id into this object, so the log entry and cache update
                // below use the new id.
                category.setUuid(IdGenerator.generate());
                category.setSortOrder(sortOrder);
                insertRow(category);
            }
            SyncLog log = new SyncLog(category.getId(), flag, table);
            ChangeLog.record(log);

            // Saving a child also records a MODIFY entry for its parent.
            if (category.getLevel() == 2) {
                SyncLog logParent = new SyncLog(category.getParentId(), ActionType.MODIFY, table);
                ChangeLog.record(logParent);
            }

            readDb.setTransactionSuccessful();
            // Cache updates follow setTransactionSuccessful, so they run only when every write
            // above succeeded.
            CacheManager.getInstance().getCategoryList().put(category.getId(), category);
            CacheManager.getInstance().clearCategoryTree();
            AppState.getInstance().categoryVersion++;

        } finally {
            readDb.endTransaction();
        }
    }

    //调整分类排序
    public static void move(Category category, int moveTo) {
        // type is 1 when the target sort value is lower than the current one, and -1 otherwise,
        // equal included. Example: sort 5 moved to 2 takes the setCategorySortUp branch, and 2
        // moved to 5 takes setCategorySortDown.
        int currentSort = category.getSortOrder();
        int type = 1;
        if (currentSort > moveTo) type = 1;
        else type = -1;

        // Level-1 categories pass 0 as parent and level-2 ones pass their parent's id; the value
        // is bound twice in each shift statement.
        int parentID = 0;
        if (category.getLevel() != 1) parentID = category.getParentId();

        readDb.beginTransaction();
        try {
            if (type == 1) {
                readDb.execSQL(SqlQueries.setCategorySortUp, new Object[]{category.getLevel(), moveTo, parentID, parentID});
            } else {
                readDb.execSQL(SqlQueries.setCategorySortDown, new Object[]{category.getLevel(), moveTo, parentID, parentID});
            }
            // The moved row gets its target sort only after the others have been shifted, and only
            // it gets a change-log entry.
            readDb.execSQL(SqlQueries.updateCategoryBySort, new Object[]{moveTo, category.getId()});
            ChangeLog.record(new SyncLog(category.getId(), ActionType.MODIFY, table));

            readDb.setTransactionSuccessful();
            CacheManager.getInstance().clearCategoryTree();
            AppState.getInstance().categoryVersion++;
        } finally {
            readDb.endTransaction();
        }
    }

    /**
     * Returns an open cursor that the caller must close, as do queryAll and queryAllOrdered.
     */
    public static Cursor queryByKind(int kind) {
        return readDb.rawQuery(SqlQueries.getCategoryListByType, new String[]{String.valueOf(kind)});
    }

    public static Cursor queryAll() {
        return readDb.rawQuery(SqlQueries.getCategoryList, null);
    }

    /**
     * Keeps the cached tree's items of the given kind, in cache order.
     */
    private static ArrayList filterByType(CategoryKind kind) {
        ArrayList filtered = new ArrayList();
        ArrayList<Category> cachedList = CacheManager.getInstance().getCategoryTree().getSortedItems();

        for (int i = 0; i < cachedList.size(); i++) {
            if (cachedList.get(i).getKind() == kind) filtered.add(cachedList.get(i));
        }
        return filtered;
    }

    /**
     * Runs the category, transaction and journal statements keyed on the id, in that order. It
     * opens no transaction, so deleteTree relies on the one in processDownload.
     */
    public static void deleteRowsFor(int id) {
        readDb.execSQL(SqlQueries.logicDeleteCategoryById, new Object[]{id});
        readDb.execSQL(SqlQueries.logicDeleteTransByCateId, new Object[]{id});

        //delete Journal with category
        readDb.execSQL(SqlQueries.deleteJournalRecordWithCateID, new Object[]{id});
    }

    private static void insertRow(Category category) {
        new CategorySync();
        int maxId = maxId();

        // The new id is one above the current maximum: 41 gives 42, and no returned row gives 1.
        // The id is written back into the passed object.
        category.setId(maxId + 1);
        // A level-1 row with parent 0 or -1 becomes its own parent.
        if (category.getLevel() == 1 &&
                (category.getParentId() == 0 || category.getParentId() == -1))
            category.setParentId(category.getId());

        category.setSortOrder(category.getId());
        readDb.execSQL(SqlQueries.saveCategory,
                new Object[]{category.getId(),
                        category.getName(),
                        category.getKind().getCode(),
                        category.getMemo(),
                        category.getParentId(),
                        category.isSystem() ? 1 : 0,
                        category.isHidden() ? 1 : 0,
                        category.getLevel(),
                        category.getId(),
                        category.getServerId(),
                        category.getLinkedId(),
                        category.getUuid(),
                        category.isSynced(),
                        category.getRevision()});
    }

    /**
     * Refuses, in this order, a level-1 category with children in the cached tree, a system
     * category, and a category used by any transaction. Otherwise it runs the category delete and
     * logs it. It returns 0 whenever it does not throw.
     */
    public static int delete(int id) throws DataException {
        int code = 0;
        readDb.beginTransaction();
        try {
            ActionType logType = ActionType.DELETE;

            Category category = Category.findById(id);


            if (category.getLevel() == 1) {

                Category category2 = (Category) CacheManager.getInstance().getCategoryTree().get(id);
                ArrayList<Category> children = category2.getChildren();
                if (children.size() > 0) {
                    throw new DataException(DateUtils.getString(R.string.del_pcategory_hint));
                }
            }

            if (category.isSystem()) {
                throw new DataException(DateUtils.getString(R.string.isSystemItem));
            }


            int len = findUsedTransIds(id).size();
            if (len > 0) {
                throw new DataException(DateUtils.getString(R.string.cate_Is_Used_Not_Delete));
            }
            readDb.execSQL(SqlQueries.logicDeleteCategoryById, new Object[]{id});

            ChangeLog.record(new SyncLog(id, logType, table));

            readDb.setTransactionSuccessful();

            CacheManager.getInstance().getCategoryList().remove(Integer.valueOf(id));
            CacheManager.getInstance().clearCategoryTree();
            AppState.getInstance().categoryVersion++;
        } finally {
            readDb.endTransaction();
        }
        return code;
    }

    @Override
    public final void onSyncComplete() {
        // Drops both category caches so the next read after a sync rebuilds from the database.
        CacheManager.getInstance().clearCategoryCaches();
        CacheManager.getInstance().clearCategoryTree();
    }


    public static Cursor queryAllOrdered() {
        return readDb.rawQuery(SqlQueries.getAllCategoryList, null);
    }

    /**
     * Writes every editable column keyed on the id, with position set to the id as insertRow does.
     */
    private static void updateRow(Category category) {
        category.setSortOrder(category.getId());
        readDb.execSQL(SqlQueries.updateCategory,
                new Object[]{
                        category.isSynced(),
                        category.getParentId(),
                        category.getName(),
                        category.getSortOrder(),
                        category.getLevel(),
                        category.getMemo(),
                        category.isHidden() ? 1 : 0,
                        category.getLinkedId(),
                        category.getUuid(),
                        category.getId()});

        // Level-1 rows get a second statement, setCategoryHidden, keyed on their id after the main
        // update.
        if (category.getLevel() == 1) {
            readDb.execSQL(SqlQueries.setCategoryHidden, new Object[]{category.getId()});
        }
    }

    /**
     * Reads the cached category list, not the database.
     */
    public static ArrayList getAll() {
        return CacheManager.getInstance().getCategoryList().getItems();
    }

    //根据分类ID查找使用过改分类的账目
    public static ArrayList findUsedTransIds(int cateID) {
        ArrayList ids = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = readDb.rawQuery(SqlQueries.checkCategoryIsUsed, new String[]{String.valueOf(cateID)});
            while (cursor != null && cursor.moveToNext()) {
                ids.add(cursor.getInt(cursor.getColumnIndex("TransID")));
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return ids;
    }

    /**
     * The category id is bound to both placeholders of TransUsedCategory, and any returned row
     * counts as a use.
     */
    public static boolean isUsed(int cateID) {
        int usedTimes = 0;
        String cateIDStr = String.valueOf(cateID);
        Cursor cursor = readDb.rawQuery(SqlQueries.TransUsedCategory, new String[]{cateIDStr, cateIDStr});
        if (cursor.getCount() != 0) usedTimes = cursor.getCount(); //获得流水账单数

        cursor.close();

        return usedTimes > 0 ? true : false;
    }

    /**
     * Level-1 rows are their own parent, so the ids returned can include the level-1 id itself,
     * which deleteTree filters out.
     */
    private static ArrayList childIds(int level1Id) {
        ArrayList ids = new ArrayList();
        Cursor cursor = null;
        try {
            new CategorySync();
            cursor = readDb.rawQuery(SqlQueries.loadCategoryByParentID, new String[]{String.valueOf(level1Id)});

            while (cursor != null && cursor.moveToNext()) {
                ids.add(cursor.getInt(cursor.getColumnIndex("CateID")));
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return ids;
    }

    /**
     * Returns the first column of the first row of selectMaxCategory, or 0 when there is no row;
     * insertRow bases new ids on it.
     */
    private static int maxId() {
        int index = 0;
        Cursor cursor = null;
        try {
            cursor = readDb.rawQuery(SqlQueries.selectMaxCategory, null);
            if (cursor != null && cursor.moveToNext()) index = cursor.getInt(0);
        } finally {
            if (cursor != null) cursor.close();
        }
        return index;
    }

    /**
     * Does nothing when no row has the id. For a level-1 category it removes the category itself
     * first, then each child.
     */
    private static void deleteTree(int id) {
        Category category = Category.findById(id);
        if (category != null && category.getId() > 0) {
            deleteRowsFor(id);
            //also delete the children of a level-1 category
            if (category.getLevel() == 1) {
                ArrayList childIds = childIds(id);
                for (Integer childId : (ArrayList<Integer>) childIds) {
                    if (childId != id) deleteRowsFor(childId);
                }
            }
        }
    }

    /**
     * Looks up by system id through loadCategoryBySysID and returns the last row read, or null for
     * ids of zero or below.
     */
    private static Category findBySysId(int id) {
        Category category = null;
        if (id > 0) {
            Cursor c = null;
            try {
                new CategorySync();
                c = readDb.rawQuery(SqlQueries.loadCategoryBySysID, new String[]{String.valueOf(id)});
                while (c != null && c.moveToNext()) category = Category.fromCursor(c);
            } finally {
                if (c != null) c.close();
            }
        }
        return category;
    }
}

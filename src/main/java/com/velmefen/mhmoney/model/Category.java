/*
 * An income or expense category: a row of MBCategory, a record of the category sync step and a
 * node of the two-level category tree. A top-level category (level 1) is its own parent; its
 * children are filled in by CacheManager.getCategoryTree. linkedId is the system id shared with
 * the server (the seeded rows have one), serverId the id of a system category.
 */
package com.velmefen.mhmoney.model;

import android.database.Cursor;

import com.velmefen.mhmoney.base.CategoryKind;
import com.velmefen.mhmoney.cache.CacheManager;
import com.velmefen.mhmoney.cache.CategoryTreeStore;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class Category extends SyncRecord implements Serializable, Comparable {
	private int id;
	private int parentId;
	private String name = "";
	private CategoryKind kind = CategoryKind.Exp;
	private String memo = "";
	private String icon = "";
	private int level = 1;
	private int sortOrder;
	private boolean system;
	private boolean hidden;
	private int serverId;
	private int linkedId;
	private String uuid = "";
	private String parentUuid = "";
	private boolean synced;
	private int revision;
	private ArrayList children = new ArrayList();

	public Category() {
	}

	public Category(int id, String name, int kindCode) {
		this.id = id;
		this.name = name;
		this.kind = CategoryKind.fromCode(kindCode);
	}

	public Category(int id, int parentId, String name, String icon) {
		this.id = id;
		this.parentId = parentId;
		this.name = name;
		this.icon = icon;
	}

	public Category(int id, int parentId, String name, CategoryKind kind, int sortOrder, String uuid, int level) {
		this.id = id;
		this.parentId = parentId;
		this.name = name;
		this.kind = kind;
		this.sortOrder = sortOrder;
		this.uuid = uuid;
		this.level = level;
	}

	public Category(int id, int parentId, String name, CategoryKind kind, int sortOrder, String uuid,
			ArrayList children, boolean system, boolean hidden, int linkedId, int level) {
		this(id, parentId, name, kind, sortOrder, uuid, level);
		this.children = children;
		this.system = system;
		this.hidden = hidden;
		this.linkedId = linkedId;
	}

	/**
	 * Reads the row at the cursor's position; the caller moves and closes the cursor.
	 */
	public static Category fromCursor(Cursor cursor) {
		Category category = new Category();
		category.id = cursor.getInt(cursor.getColumnIndex("CateID"));
		category.name = cursor.getString(cursor.getColumnIndex("CateName"));
		category.kind = CategoryKind.fromCode(cursor.getInt(cursor.getColumnIndex("CateKind")));
		category.memo = cursor.getString(cursor.getColumnIndex("Memo"));
		category.parentId = cursor.getInt(cursor.getColumnIndex("ParentID"));
		category.system = cursor.getInt(cursor.getColumnIndex("IsSystem")) > 0;
		category.hidden = cursor.getInt(cursor.getColumnIndex("IsHidden")) > 0;
		category.level = cursor.getInt(cursor.getColumnIndex("LevelNum"));
		category.sortOrder = cursor.getInt(cursor.getColumnIndex("Ord"));
		category.serverId = cursor.getInt(cursor.getColumnIndex("ServerID"));
		category.linkedId = cursor.getInt(cursor.getColumnIndex("SynSystemID"));
		category.uuid = cursor.getString(cursor.getColumnIndex("CateUUID"));
		category.synced = cursor.getInt(cursor.getColumnIndex("CloudChangeFlag")) > 0;
		category.revision = cursor.getInt(cursor.getColumnIndex("ProductSeries"));
		return category;
	}

	/**
	 * The parent comes as its uuid (getParentUuid) for the caller to resolve.
	 */
	public static Category fromJson(JSONObject json) throws JSONException {
		Category category = new Category();
		category.name = json.getString("cateName");
		category.kind = CategoryKind.fromCode(json.getInt("cateKind"));
		category.memo = json.getString("memo");
		category.parentUuid = json.getString("parentUUID");
		category.level = json.getInt("levelNum");
		category.hidden = json.getBoolean("isHidden");
		category.system = json.getBoolean("isSystem");
		category.linkedId = json.getInt("synSystemID");
		category.uuid = json.getString("uuid");
		category.setChangeFlag(json.getInt("changeFlag"));
		category.setChangeTime(json.getString("changeTime"));
		return category;
	}

	/**
	 * The upload form of fromJson; null for an unsaved category.
	 */
	public static JSONObject toJson(Category category) throws JSONException {
		JSONObject json = null;
		if (category != null && category.id > 0) {
			json = new JSONObject();
			Category parent = category.level > 1 ? findCachedById(category.parentId) : null;
			json.put("cateName", category.name);
			json.put("cateKind", category.kind.getCode());
			json.put("memo", category.memo);
			json.put("parentUUID", parent == null ? "" : parent.uuid);
			json.put("levelNum", category.level);
			json.put("isHidden", category.hidden);
			json.put("isSystem", category.system);
			json.put("synSystemID", category.linkedId);
			json.put("uuid", category.uuid);
		}
		return json;
	}

	/**
	 * Looks the id up in the cached category tree, among the top-level categories (which carry
	 * their children) and then among their children; null when it is not there.
	 */
	public static Category findById(int id) {
		CategoryTreeStore tree = CacheManager.getInstance().getCategoryTree();
		Category category = (Category) tree.get(Integer.valueOf(id));
		if (category == null) {
			for (Object o : tree.getSortedItems()) {
				for (Object child : ((Category) o).children) {
					if (((Category) child).id == id)
						return (Category) child;
				}
			}
		}
		return category;
	}

	public static Category findCachedById(int id) {
		return (Category) CacheManager.getInstance().getCategoryList().get(Integer.valueOf(id));
	}

	/**
	 * Looks in the store of all categories, ordered by sort order.
	 */
	public static Category findCachedByIdIncludingDeleted(int id) {
		return (Category) CacheManager.getInstance().getAllCategories().get(Integer.valueOf(id));
	}

	/**
	 * Scans the cached categories for the uuid; null when none has it.
	 */
	public static Category findCachedByUuid(String uuid) {
		for (Object o : CacheManager.getInstance().getCategoryList().getItems()) {
			Category category = (Category) o;
			if (category.uuid != null && category.uuid.equals(uuid))
				return category;
		}
		return null;
	}

	/**
	 * The category a new transaction of that kind starts with: the default of the settings, else
	 * the first cached category of the kind.
	 */
	public static Category forKind(CategoryKind kind) {
		Settings settings = CacheManager.getInstance().getSetting().getSettingOrDefault();
		Category category = kind == CategoryKind.Inc ? settings.getDefaultIncomeCategory()
				: settings.getDefaultSpendCategory();
		if (category == null) {
			for (Object o : CacheManager.getInstance().getCategoryList().getItems()) {
				if (((Category) o).kind == kind)
					return (Category) o;
			}
		}
		return category;
	}

	/**
	 * Orders by sort order.
	 */
	@Override
	public final int compareTo(Object another) {
		int other = ((Category) another).sortOrder;
		return sortOrder < other ? -1 : (sortOrder == other ? 0 : 1);
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final int getParentId() {
		return parentId;
	}

	public final void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public final String getParentUuid() {
		return parentUuid;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final CategoryKind getKind() {
		return kind;
	}

	public final void setKind(CategoryKind kind) {
		this.kind = kind;
	}

	public final String getMemo() {
		return memo;
	}

	public final String getIcon() {
		return icon;
	}

	public final int getLevel() {
		return level;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final int getSortOrder() {
		return sortOrder;
	}

	public final void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public final boolean isSystem() {
		return system;
	}

	public final boolean isHidden() {
		return hidden;
	}

	public final int getServerId() {
		return serverId;
	}

	public final int getLinkedId() {
		return linkedId;
	}

	public final String getUuid() {
		return uuid;
	}

	public final void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public final boolean isSynced() {
		return synced;
	}

	public final void setSynced(boolean synced) {
		this.synced = synced;
	}

	public final int getRevision() {
		return revision;
	}

	public final ArrayList getChildren() {
		return children;
	}
}

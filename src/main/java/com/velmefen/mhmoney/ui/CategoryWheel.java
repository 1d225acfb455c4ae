/*
 * Category picker for one CategoryKind with two modes. With topLevel set, it loads the categories
 * with a none entry, hides the sub wheel and manage button, and ignores every setSubItems call, so
 * only the main wheel is used. Otherwise it loads the kind's category list, and the sub wheel
 * shows the children of the selected main category with a leading bracketed tag removed from each
 * name. storeResult writes the main index, the main category and, in two-level mode, the chosen
 * child.
 */
package com.velmefen.mhmoney.ui;

import android.content.Intent;
import android.view.View;

import com.velmefen.common.activity.MWBaseActivity;
import com.velmefen.common.ui.LinkedWheelPicker;
import com.velmefen.common.ui.LoadCallback;
import com.velmefen.common.ui.WheelAdapter;
import com.velmefen.mhmoney.activity.CategoryPickerIntent;
import com.velmefen.mhmoney.base.CategoryKind;
import com.velmefen.mhmoney.model.Category;
import com.velmefen.mhmoney.sync.CategorySync;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class CategoryWheel extends LinkedWheelPicker {
	private boolean topLevel;
	private CategoryKind kind;
	/**
	 * A single list reused for every sub adapter; each createSubAdapter call clears and refills
	 * it, so all sub adapters built here share one list.
	 */
	private ArrayList displayList;

	public CategoryWheel(MWBaseActivity activity, View view, CategoryKind kind, boolean topLevel, LoadCallback loadCallback) {
		super(activity, view, loadCallback);
		this.topLevel = true;
		displayList = new ArrayList();
		this.kind = kind;
		this.topLevel = topLevel;
		init();
	}

	@Override
	protected final int getItemId(Object obj) {
		return ((Category) obj).getId();
	}

	/**
	 * In top-level mode this drops every list, including those sent by refreshSubWheel and
	 * onMainItemChanged.
	 */
	@Override
	protected final void setSubItems(ArrayList list) {
		if (!this.topLevel)
			super.setSubItems(list);
	}

	@Override
	public final Collection loadItems() {
		return topLevel ? CategorySync.loadWithNone(kind) : CategorySync.listForType(kind, true);
	}

	@Override
	protected final WheelAdapter createMainAdapter() {
		return new CategoryItemAdapter(activity, items);
	}

	@Override
	protected final void refreshSubWheel() {
		if (items.size() != 0) {
			setSubItems(((Category) items.get(mainWheel.getCurrentItem())).getChildren());
			subWheel.setCurrentItem(0);
		}
	}

	@Override
	public final void init() {
		super.init();
		if (topLevel) {
			hideManageButton();
			subWheel.setVisibility(View.GONE);
		}
	}

	@Override
	protected final void onMainItemChanged(int i) {
		if (items.size() != 0) {
			setSubItems(((Category) items.get(i)).getChildren());
			subWheel.setCurrentItem(0);
		}
	}

	@Override
	protected final WheelAdapter createSubAdapter(ArrayList categories) {
		if (categories != null) {
			if (displayList.size() > 0)
				displayList.clear();
			
			// copies of the categories with a leading 【...】 tag removed from the name
			Category category;
			for (Iterator it = categories.iterator(); it.hasNext(); displayList.add(category)) {
				Category child = (Category) it.next();
				// The pattern is greedy and anchored at the start, so "【a】x【b】y" becomes "y";
				// names that do not start with 【 are unchanged.
				category = new Category(child.getId(), child.getParentId(), child.getName().replaceAll("^【.*】", ""), child.getIcon());
			}

			return new CategoryItemAdapter(activity, displayList);
		} else {
			return null;
		}
	}

	@Override
	protected final ArrayList getSubItems(int i) {
		if (items == null || items.size() == 0 || i < 0 || i > items.size() - 1)
			return null;
		Category category = (Category) items.get(i);
		if (category == null)
			return null;
		else
			return category.getChildren();
	}

	@Override
	protected final void storeResult() {
		int i = mainWheel.getCurrentItem();
		if (items == null || items.size() == 0 || i < 0 || i > items.size() - 1) {
			// With no valid main row, pidx is -1 and the category is null, and subCtgr is not
			// written.
			result.put("pidx", -1);
			result.put("ctgr", null);
			return;
		}
		Category category = (Category) items.get(i);
		// pidx is the main index minus one, so the first row gives -1, as in the empty case, and
		// row 3 gives 2.
		result.put("pidx", i - 1);
		result.put("ctgr", category);

		// subCtgr is written only in two-level mode when the child list is non-empty, and it holds
		// null when the sub index is out of range.
		if (!topLevel) {
			ArrayList list = category.getChildren();
			if (list != null && list.size() > 0) {
				int childIndex = subWheel.getCurrentItem();
				Category subCategory = null;
				if (list != null && list.size() > 0 && childIndex >= 0 && childIndex <= list.size() - 1)
					subCategory = (Category) list.get(childIndex);
				
				result.put("subCtgr", subCategory);
			}
		}
	}


	@Override
	protected final void onManage() {
		super.onManage();
		Intent intent = CategoryPickerIntent.create(activity, -1L, kind == CategoryKind.Inc);
		activity.startActivity(intent);
	}

}

/*
 * Lists the income or expense categories, either the top level or the children of one parent, and
 * lets the user open, add, edit or delete them. initData reads the "pid" and "isInc" extras.
 * onSyncChanged reloads the list from CategorySync on CATEGORY changes and rebuilds the adapter.
 * onClick switches between edit and browse mode through the adapter's EditState. Item taps open a
 * child list for a top-level entry or the editor for a child. Long presses build a delete dialog
 * that checks system status, transaction usage and children.
 */
package com.velmefen.mhmoney.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velmefen.common.ui.ActionMode;
import com.velmefen.common.ui.EditState;
import com.velmefen.common.ui.MWEditableListView;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.util.SyncType;
import com.velmefen.mhmoney.base.CategoryKind;
import com.velmefen.mhmoney.model.Category;
import com.velmefen.mhmoney.sync.CategorySync;

import java.util.ArrayList;

public class IncAndExpCategoryListActivity extends MHActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * -1, the default when the extra is missing, means the top-level list. A value of 0 or more is
	 * looked up as a parent, and an edit result can replace it.
	 */
	private long parentId;
	private boolean isInc;
	private Category currentParent;
	private ArrayList categories;
	private int titleRes;
	private LinearLayout noDataLayout;
	private MWEditableListView listView;
	private ImageView splitIcon;
	CategoryListAdapter adapter;
	
    /**
     * Lazily built cache from SyncType ordinal to a fixed small code used by onSyncChanged's
     * switch.
     */
    private static int[] ordinalMap;

    private static boolean hasSubCategories(Category category) {
        return category.getChildren() != null && category.getChildren().size() > 0;
    }
	
    /**
     * Each assignment is wrapped in its own NoSuchFieldError catch, so a constant that cannot be
     * resolved leaves a 0 slot, which matches no case. For example, CATEGORY maps to 4 and is the
     * only code that triggers a reload.
     */
    private static int[] getOrdinalMap() {
        int[] map = ordinalMap;
        if (map == null) {
            map = new int[SyncType.values().length];
            try {
                map[SyncType.ACCOUNT.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                map[SyncType.CATEGORY.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }
            try {
                map[SyncType.CURRENCY.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                map[SyncType.PERSONAL.ordinal()] = 6;
            } catch (NoSuchFieldError e) {
            }
            try {
                map[SyncType.SYNC_ACCOUNT.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
            }
            try {
                map[SyncType.TAG.ordinal()] = 7;
            } catch (NoSuchFieldError e) {
            }
            try {
                map[SyncType.TRANS.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            ordinalMap = map;
        }
        return map;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.act_inc_and_exp_category_list;
    }

	@Override
    public final void onSyncChanged(SyncType type) {
        switch (getOrdinalMap()[type.ordinal()]) {
        case 4: // CATEGORY:
            titleRes = isInc? R.string.inc_item: R.string.exp_item;
            categories = CategorySync.listForType(isInc ? CategoryKind.Inc : CategoryKind.Exp, false);
            // has sub category
            currentParent = parentId >= 0 ? Category.findById((int)parentId) : null;
            if (currentParent != null) {
                Category category = null;
                long pid = parentId;
                for (Category c : (ArrayList<Category>) categories) {
                    if (c.getId() == pid) {
                        category= c;
                    }
                }
                categories = category.getChildren();
            }
            if (currentParent == null) {
                navBar.setTitle(getString(isInc? R.string.inc_item: R.string.exp_item));
            } else {
                // show parent category
                navBar.setTitle(currentParent.getName());
                if (currentParent.isSystem()) {
                    navBar.getEditButton().setVisibility(View.INVISIBLE);
                }
            }

            adapter = new CategoryListAdapter(this, categories);
            listView.setAdapter(adapter);
            // If the nav bar is still in edit mode, the edit click is replayed so that the new
            // adapter also opens its edit state.
            if (navBar.isEditMode()) {
                onClick(findViewById(R.id.nbBtnEdit));
            }

            updateEmptyState();
            break;
        }
    }

	@Override
	public final void initData() {
		super.initData();
		Intent intent = getIntent();
		parentId = intent.getLongExtra("pid", -1);
		isInc = intent.getBooleanExtra("isInc", false);
	}

	@Override
	public final void initViews() {
		super.initViews();
		navBar.setLeftListener(this);
		navBar.setMode(ActionMode.EDIT_AND_ADD);
		navBar.setRightListener(this);
		navBar.setOnEditClickListener(this);
		navBar.setOnAddClickListener(this);
		splitIcon = (ImageView) findViewById(R.id.ivSplit);
		splitIcon.setVisibility(View.VISIBLE);
		noDataLayout = (LinearLayout) findViewById(R.id.llNoData);
		listView = (MWEditableListView) findViewById(R.id.lvList);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setOnSortListener(new ListEditListener(this));
	}

	/**
	 * Chooses between the list and the no-data panel from the current adapter's count, so it must
	 * run after setAdapter.
	 */
	protected final void updateEmptyState() {
		if (listView.getAdapter().getCount() > 0) {
			listView.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK (-1) results are used. Request codes are layout ids, and only the
		// editor's result replaces parentId.
		if (resultCode == -1) {
			switch (requestCode) {
			default:
				break;
			case R.layout.act_inc_and_exp_category_edit:
				parentId = CategoryEditLauncher.readCategoryId(data);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nbBtnLeft:
			goBack();
			break;
		// Leaving edit mode restores long-press deletion and the split icon and closes the
		// adapter's edit state; entering edit mode does the reverse.
		case R.id.nbBtnRight:
			listView.setOnItemLongClickListener(this);
			splitIcon.setVisibility(View.VISIBLE);
			adapter.getEditHelper().setState(EditState.CLOSED);
			break;
		case R.id.nbBtnEdit:
			listView.setOnItemLongClickListener(null);
			splitIcon.setVisibility(View.GONE);
			adapter.getEditHelper().setState(EditState.OPENED);
			break;
		case R.id.nbBtnAdd:
			// A new category is created under the current parentId, with item id 0 and no
			// children.
			CategoryEditLauncher.launch(this, parentId, 0, false, isInc);
			break;
		case R.id.btnEdit:
			// The row's edit button carries its list position as an Integer tag.
			int pos = ((Integer) v.getTag()).intValue();
			Category category = (Category) categories.get(pos);
			if (category != null && !category.isSystem())
				CategoryEditLauncher.launch(this, parentId, category.getId(), hasSubCategories(category), isInc);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Taps are ignored while editing and for system categories. At top level (parentId 0 or
		// less), a picker starts for a result with the list layout as request code. Inside a
		// parent, the editor opens with the row id cast to int.
		if (adapter.getEditHelper().getState() != EditState.OPENED) {
			Category category = (Category) categories.get(position);
			if (category != null && !category.isSystem()) {
				if (parentId <= 0)
					startActivityForResult(CategoryPickerIntent.create(this, id, isInc),
							R.layout.act_inc_and_exp_category_list);
				else
					CategoryEditLauncher.launch(this, parentId, (int) id, hasSubCategories(category), isInc);
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		Category category = (Category) categories.get(position);
		// System categories get no dialog at all, because this check skips them.
		if (category != null && !category.isSystem()) {
            int categoryId = category.getId();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setNeutralButton(getString(R.string.iknow), new NoActionClickListener(this));
            if (category.isSystem()) {
                builder.setMessage(String.format(getString(R.string.is_sys_category_hint), category.getName(), getString(titleRes)));
            } else {
                // check if the item is used
                if (CategorySync.findUsedTransIds(categoryId).size() > 0) {
                    builder.setMessage(String.format(getString(R.string.del_category_hint2), category.getName(),
                            getString(titleRes)));
                }
                else {
                    // check if the item has any children
                    if (hasSubCategories(category)) {
                        builder.setMessage(getString(R.string.del_pcategory_hint));
                    }
                    else {
                        String categoryName = category.getName();
                        String readableCategoryType = getString(isInc ? R.string.income : R.string.expense);
                        builder.setMessage(String.format(getString(R.string.del_category_hint), categoryName, readableCategoryType));
                        builder.setPositiveButton(getString(R.string.ok), new LongClickConfirmListener(this, categoryId, position));
                        builder.setNeutralButton(getString(R.string.cancel), new TagListCancelListener(this));
                    }
                }
            }
            builder.create().show();
		}
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}

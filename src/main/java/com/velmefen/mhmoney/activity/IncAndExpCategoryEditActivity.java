/*
 * Editor for creating or changing one income or expense category, possibly as the child of a
 * parent category. initData reads the intent extras and either builds a new Category or loads the
 * existing one and its parent. initViews then builds the UI from those fields, so initData must
 * have filled category, parentCategory and titleRes first. save trims and stores the name
 * through CategorySync and notifies listeners; onDelete picks a dialog based on transaction usage
 * and the hasSub extra.
 */
package com.velmefen.mhmoney.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velmefen.common.ui.ToastUtil;
import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.util.AccountUtil;
import com.velmefen.mhmoney.base.CategoryKind;
import com.velmefen.mhmoney.sync.CategorySync;
import com.velmefen.mhmoney.ui.CategoryWheel;

public class IncAndExpCategoryEditActivity extends OptionEditActivity implements View.OnClickListener {
	private boolean isInc;
	private boolean hasSub;
	private int titleRes;
	private long categoryId;

	com.velmefen.mhmoney.model.Category category;
	com.velmefen.mhmoney.model.Category parentCategory;
	EditText nameEdit;
	CategoryWheel parentSelector;
	TextView parentNameText;
	
    @Override
    public final int getLayoutId() {
        return R.layout.act_inc_and_exp_category_edit;
    }

    @Override
    public final void initData() {
        super.initData();

        Intent intent = getIntent();
        // For a new item, categoryId is the intended parent's id. The "id" extra is the category
        // being edited, with 0 when creating.
        categoryId = CategoryEditLauncher.readCategoryId(intent);
    	setItemId(intent.getLongExtra("id", 0));
    	isInc = intent.getBooleanExtra("isInc", false);
    	hasSub= intent.getBooleanExtra("hasSub", false);

        updateMode();
        // isNew is read straight after updateMode(), which is expected to derive it from the item
        // id set above.
        if (isNew) {
            CategoryKind kind = isInc ? CategoryKind.Inc : CategoryKind.Exp;

            // create category with empty data
            category = new com.velmefen.mhmoney.model.Category();
            category.setLevel(1);
            category.setKind(kind);

            // is creating sub category, this is parent category
            if (categoryId > 0) {
                parentCategory = com.velmefen.mhmoney.model.Category.findById((int) categoryId);
            } else {
                // on the top level
            	parentCategory = new com.velmefen.mhmoney.model.Category(0, AccountUtil.getNoneLabel(), kind.getCode());
            	categoryId= parentCategory.getId();
            }

            // creating 2-level category
            if (parentCategory != null) {
                category.setLevel(2);
                category.setParentId(parentCategory.getId());
            }
        } else {
            // editing an existing category, load its parent if it has one
            category = com.velmefen.mhmoney.model.Category.findById((int) itemId);
            // A category whose parentId equals its own id is treated as top level, so no parent is
            // loaded. This matches the convention save applies.
            if (category.getParentId() != category.getId()) {
                parentCategory = com.velmefen.mhmoney.model.Category.findById(category.getParentId());
            }
        }

        titleRes = isInc ? R.string.inc_item : R.string.exp_item;
    }

	public final void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

    @Override
	public final void initViews() {
		super.initViews();
		Button okBtn;

		navBar.setTitle(itemId == 0 ? String.format(getString(R.string.create_inc_exp_item), getString(titleRes))
				: category.getName());
		navBar.setLeftButtonImage(R.drawable.navbtn_close_click);
		navBar.setLeftListener(this);
		okBtn = navBar.getRightButton();
		okBtn.setBackgroundResource(R.drawable.navbtn_ok_click);
		decorView = (ViewGroup) getWindow().getDecorView();
		nameEdit = (EditText) findViewById(R.id.edtName);
		nameEdit.setText(category.getName());
		nameEdit.setOnFocusChangeListener(new NameFocusListener(this));
		nameEdit.setOnTouchListener(new NameTouchListener(this));
		parentNameText = (TextView) findViewById(R.id.tvPCategoryName);
		parentSelector = new CategoryWheel(this, parentNameText, category.getKind(),
				true, new ParentSelectedListener(this));
		// The wheel is added to the window's decor view so that it overlays the whole layout
		// instead of sitting inside it.
		decorView.addView(parentSelector);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.trPCategory);
		linearLayout.setOnClickListener(new ParentRowClickListener(this));
		// With no parent, the parent row is hidden and the name row takes the standalone input
		// background.
		if (parentCategory == null) {
			((TableRow) findViewById(R.id.trEdit)).setBackgroundResource(R.drawable.input_box_bg);
			linearLayout.setVisibility(View.GONE);
		} else {
			parentNameText.setText(parentCategory.getName());
		}
		if (isNew)
			showKeyboard(nameEdit);
		else {
			// System categories are read-only here: no save or delete button, no keyboard, and the
			// parent row no longer opens the selector.
			if (category.isSystem()) {
				okBtn.setVisibility(View.INVISIBLE);
				deleteButton.setVisibility(View.INVISIBLE);
				DateUtils.setFieldActive(nameEdit, false);
				linearLayout.setOnClickListener(null);
			} else {
				okBtn.setOnClickListener(this);
			}
			// Delete is offered for any non-system category, or for a system one whose parent has
			// a non-null but empty child list.
			if (!category.isSystem()
					|| (parentCategory != null && (parentCategory.getChildren() != null && parentCategory
							.getChildren().size() <= 0))) {
				deleteButton.setVisibility(View.VISIBLE);
				deleteButton.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nbBtnLeft:
			goBack();
			break;
		case R.id.nbBtnRight:
			save();
			break;
		case R.id.btnItemDel:
			onDelete();
			break;
		}
	}

	@Override
	public final void save() {
		super.save();

		String name = nameEdit.getText().toString().trim();
		// A blank or whitespace-only name keeps the editor open with a prompt, and nothing is
		// saved.
		if (DateUtils.isBlank(name)) {
			ToastUtil.show(this, R.string.please_input_category_name);
		} else {
			try {
				category.setName(name);
				// A parentId of 0 is replaced by the category's own id, the form initData reads as
				// "no parent".
				if (category.getParentId() == 0)
					category.setParentId(category.getId());
				CategorySync.save(category);

				CategoryEditLauncher.notifyChanged(this);
				ToastUtil.show(this, R.string.save_success);
				goBack();
			} catch (Exception e) {
				ToastUtil.show(this, R.string.save_error);
			}
		}
	}

	@Override
	public final void onDelete() {
		super.onDelete();

		AlertDialog.Builder dialog;
		dialog = new AlertDialog.Builder(this);
		// A category used by any transaction cannot be deleted, and the dialog only informs. Next,
		// the hasSub extra blocks deletion of a parent. Only otherwise does the dialog offer OK
		// and Cancel.
		if (CategorySync.findUsedTransIds((int) itemId).size() > 0) {
			dialog.setMessage(String.format(getString(R.string.del_category_hint2), category.getName(),
					getString(titleRes)));
			dialog.setNeutralButton(getString(R.string.iknow), new NoActionClickListener(this));
		} else if (hasSub) {
			dialog.setMessage(getString(R.string.del_pcategory_hint));
			dialog.setNeutralButton(getString(R.string.iknow), new NoActionClickListener(this));
		} else {
			String categoryName = category.getName();
			String readableCategoryType = getString(isInc ? R.string.income : R.string.expense);
			dialog.setMessage(String.format(getString(R.string.del_category_hint), categoryName, readableCategoryType));
			dialog.setPositiveButton(getString(R.string.ok), new DeleteConfirmListener(this));
			dialog.setNegativeButton(getString(R.string.cancel), new TagEditCancelListener(this));
		}
		dialog.create().show();
	}

	@Override
	public final String getTitleText() {
		return getString(titleRes);
	}

	public final long getCategoryId() {
		return categoryId;
	}

	public final boolean isHasSub() {
		return hasSub;
	}

	public final boolean isInc() {
		return isInc;
	}
}

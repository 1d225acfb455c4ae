/*
 * Edits or creates one person record, picked by the "id" extra, where 0 means a new record.
 * initData loads the Person before initViews fills the name, contact, address, type and gender
 * views from it. Type and gender are chosen on wheel pickers added to the content layout, which
 * report back through callback objects holding this activity. save checks the name, writes the
 * text fields into the same Person and persists it through PersonalDao. delete shows a dialog
 * whose buttons depend on whether the person still owns accounts.
 */
package com.velmefen.mhmoney.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmefen.common.ui.ToastUtil;
import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.base.PersonType;
import com.velmefen.mhmoney.model.Person;
import com.velmefen.mhmoney.sync.PersonalDao;
import com.velmefen.mhmoney.ui.GenderWheel;
import com.velmefen.mhmoney.ui.PersonTypeWheel;

/**
 * 编辑员工
 */
public class PersonalEditActivity extends OptionEditActivity implements
		View.OnClickListener {

	/**
	 * The single model instance shared by initViews, save, delete and showTypePicker. save
	 * mutates it in place before persisting.
	 */
	Person personal;

	GenderWheel genderPicker;

	EditText nameEdit;
	EditText contactEdit;

	EditText addrEdit;
	TextView genderText;

	private PersonTypeWheel typePicker;

	TextView typeText;

	/**
	 * Left padding of the address row captured in initViews. It stays 0 until then, so
	 * updateRowsForType must not run earlier.
	 */
	private int rowPadding = 0;

	private LinearLayout addrRow, genderRow;

	@Override
	public final int getLayoutId() {
		return R.layout.act_personal_edit;
	}

	/**
	 * For exchangedPerson the gender row is hidden and the address row takes the bottom-edge
	 * background, because it becomes the last row. Every other type keeps the centre background
	 * and shows gender.
	 */
	protected final void updateRowsForType(PersonType type) {
		if (type == PersonType.exchangedPerson) {
			addrRow.setBackgroundResource(R.drawable.input_box_bottom_bg);
			genderRow.setVisibility(View.GONE);
		} else {
			addrRow.setBackgroundResource(R.drawable.input_box_center_bg);
			genderRow.setVisibility(View.VISIBLE);
		}

		// Setting a background resource can replace a view's padding with the drawable's own, so
		// the captured left padding is put back. Vertical padding is forced to 0.
		addrRow.setPadding(rowPadding, 0, addrRow.getPaddingRight(), 0);
	}

	@Override
	public final void initData() {
		super.initData();
		Intent intent = getIntent();
		long id = intent.getLongExtra("id", 0);
		setItemId(id);
		// isNew is read right after this call, so updateMode must follow setItemId.
		updateMode();
		if (isNew) {
			personal = new Person();
		} else {
			// The id is narrowed from long to int for the lookup.
			personal = Person.findById((int) itemId);
		}
	}

	@Override
	public final void initViews() {
		super.initViews();

		// The title tests itemId, not isNew: a new record shows the create title, an existing one
		// shows its stored name.
		String title = itemId == 0 ? getString(R.string.create_personal)
				: personal.getName();
		navBar.setTitle(title);
		navBar.setLeftButtonImage(R.drawable.navbtn_close_click);
		navBar.setButtonClickListener(this);
		
		navBar.setRightButtonImage(R.drawable.navbtn_ok_click);

		typeText = (TextView) findViewById(R.id.txtType);
		typeText.setText(personal.getType().getLabel());

		addrRow = (LinearLayout) findViewById(R.id.trAddr);
		genderRow = (LinearLayout) findViewById(R.id.trGender);

		// Captured before the first updateRowsForType call, which would otherwise restore a
		// padding of 0.
		rowPadding = addrRow.getPaddingLeft();
		updateRowsForType(personal.getType());

		// The type wheel writes its selection into typeText and reports through
		// PersonalEditTypeCallback. It is added to the content layout and opened from the type
		// row's click listener.
		typePicker = new PersonTypeWheel(this, typeText,
				new PersonalEditTypeCallback(this));

		contentLayout.addView(typePicker);
		LinearLayout typeView = (LinearLayout) findViewById(R.id.trType);
		typeView.setOnClickListener(new PersonalTypeClickListener(this));

		nameEdit = (EditText) findViewById(R.id.edtName);
		nameEdit.setText(personal.getName());
		// Each text field gets its own focus and touch listener class, one pair per field, all
		// holding this activity.
		nameEdit.setOnFocusChangeListener(new PersonalEditNameFocusListener(this));
		nameEdit.setOnTouchListener(new PersonalEditNameTouchListener(this));

		contactEdit = (EditText) findViewById(R.id.edtContact);
		contactEdit.setText(personal.getContact());
		contactEdit.setOnFocusChangeListener(new PersonalEditContactFocusListener(this));
		contactEdit.setOnTouchListener(new PersonalEditContactTouchListener(this));

		addrEdit = (EditText) findViewById(R.id.edtAddr);
		addrEdit.setText(personal.getAddress());
		addrEdit.setOnFocusChangeListener(new PersonalEditAddressFocusListener(this));
		addrEdit.setOnTouchListener(new PersonalEditAddressTouchListener(this));

		genderText = (TextView) findViewById(R.id.txtGender);
		genderText.setText(personal.getGender().getLabel());

		genderPicker = new GenderWheel(this,
				genderText, new PersonalEditGenderCallback(this));

		contentLayout.addView(genderPicker);

		View genderView = findViewById(R.id.trGender);
		genderView.setOnClickListener(new PersonalGenderClickListener(this));
		
		// Ends the editing of all three text fields, so the form opens with none selected and no
		// keyboard shown.
		finishFieldEditing();

		if (isNew) {
			// Only for a new record, a PersonalTypePickerRunnable is posted 500 ms after the views
			// are built.
			new Handler().postDelayed(new PersonalTypePickerRunnable(this), 500);
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.nbBtnLeft) {
			this.goBack();
		} else if (id == R.id.nbBtnRight) {
			this.save();
		} else if (id == R.id.btnItemDel) {
			this.onDelete();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void save() {
		super.save();
		// Only the name is trimmed. Contact and address are stored exactly as typed.
		final String name = nameEdit.getText().toString().trim();

		// A blank name highlights the field, shows a toast and stops before anything is written.
		if (DateUtils.isBlank(name)) {
			DateUtils.setFieldActive(nameEdit, true);
			ToastUtil.show(this, R.string.please_input_personal_name);
			return;
		}

		// The duplicate-name check runs for a new record (id 0), or for an existing one whose
		// non-blank stored name differs after trimming. Example: stored "Li" saved as " Li " trims
		// to "Li", so no lookup happens. Saved as "Wang", it is checked against existing names.
		if ((personal.getPersonId() > 0
				&& !DateUtils.isBlank(personal.getName()) && !personal.getName().trim()
				.equals(name))
				|| personal.getPersonId() == 0) {
			boolean exist = PersonalDao.existsName(name);
			if (exist) {
				DateUtils.setFieldActive(nameEdit, true);
				ToastUtil.show(this, R.string.please_change_name);
				return;
			}
		}

		try {
			personal.setName(name);
			personal.setContact(contactEdit.getText().toString());
			personal.setAddress(addrEdit.getText().toString());

			// Persist, record the result id for the caller, confirm, then close. An exception at
			// any step shows save_error and leaves the screen open.
			PersonalDao.save(personal);
			PersonalEditNavigator.setResultId(this);
			ToastUtil.show(this, R.string.save_success);
			goBack();
		} catch (Exception ex) {
			ToastUtil.show(this, R.string.save_error);
		}
	}

	@Override
	public final void onDelete() {
		super.onDelete();

		AlertDialog.Builder builder = new AlertDialog.Builder(
				this);

		// A person who still has accounts gets a message with only a neutral acknowledge button,
		// so no deletion is offered. Otherwise OK and Cancel are shown, and OK goes to
		// PersonalEditDeleteListener.
		if (PersonalDao.findAccounts((int) itemId).size() > 0) {
			builder.setMessage(String.format(
					getString(R.string.del_personal_acct), personal.getName()));
			builder.setNeutralButton(getString(R.string.iknow),
					new NoActionClickListener(this));
		} else {
			builder.setMessage(String.format(
					getString(R.string.del_personal_hint), personal.getName()));
			builder.setPositiveButton(getString(R.string.ok),
					new PersonalEditDeleteListener(this));
			builder.setNegativeButton(getString(R.string.cancel),
					new PersonalEditCancelListener(this));
		}

		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public final String getTitleText()
	{
		return getString(R.string.personal);
	}

	/**
	 * Clears the type wheel, reselects the person's current type and shows it, so the wheel opens
	 * on the stored value.
	 */
	public final void showTypePicker() {
		typePicker.clearSelection();
		typePicker.select(personal.getType());
		typePicker.show();
	}
	
	protected final void finishFieldEditing()
	{
		DateUtils.setFieldActive(nameEdit, false);
		DateUtils.setFieldActive(contactEdit, false);
		DateUtils.setFieldActive(addrEdit, false);
		
	}
}

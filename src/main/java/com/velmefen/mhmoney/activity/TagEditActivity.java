/*
 * Edits one tag, either creating a new one or renaming an existing one. initData reads the "id"
 * extra and loads the tag, or creates an empty one when the item is new. It must run before
 * initViews, which reads the tag's name for the title and the text field. The nav bar's left and
 * right buttons go through onClick to goBack and save. save rejects a blank or duplicate name,
 * stores the tag through TagSync, reports the result and closes the screen, while deletion goes
 * through a confirmation dialog whose listeners receive this activity.
 */
package com.velmefen.mhmoney.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.velmefen.common.util.DateUtils;
import com.velmefen.common.ui.ToastUtil;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.model.Tag;
import com.velmefen.mhmoney.sync.TagSync;

public class TagEditActivity
		extends OptionEditActivity
		implements View.OnClickListener {
    
    /**
     * Set once in initData and then read by initViews, save and onDelete.
     */
    private Tag tag;    
    
    EditText nameEdit;
    
	//////////////////////////////////////// Overridden Methods //////////////////////////////////////
	
	@Override
	protected final int getLayoutId() {
	    return R.layout.act_tag_edit;
	}
 	
	@Override
    public final void initData() {
        super.initData();
        
        // A missing extra gives 0L. The id is handed to setItemId before updateMode so that the
        // new-item check sees it.
        long id = getIntent().getLongExtra("id", 0L);
        
        setItemId(id);
        updateMode();
        
        
        if (isNew) {
            tag = new Tag();
        } else {
            // The database lookup takes an int, so the long itemId is cast down.
            tag = Tag.findInDatabaseById((int) itemId);            
        }
    }

	@Override
	public final void initViews() {
		super.initViews();
		
        // The title is chosen by itemId == 0, not by isNew: a new tag shows the create_tag text
        // and an existing one shows its stored name.
        navBar.setTitle( itemId == 0 ? this.getString(R.string.create_tag) : tag.getTagName());
        navBar.setLeftButtonImage(R.drawable.navbtn_close_click);
        navBar.setButtonClickListener(this);       
        navBar.setRightButtonImage(R.drawable.navbtn_ok_click);

        nameEdit = (EditText) findViewById(R.id.edtName);
        nameEdit.setText(tag.getTagName());        
        // The focus and touch listeners receive the activity, and the soft keyboard starts hidden
        // until the user taps the field.
        nameEdit.setOnFocusChangeListener(new TagEditFocusListener(this));
        nameEdit.setOnTouchListener(new TagEditTouchListener(this));
        
        DateUtils.setFieldActive(nameEdit, false);
	}

	@Override
	public void onClick(View sourceView) {
		switch(sourceView.getId()) {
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
    public void onCreate(Bundle savedInstanceState) {        
        super.onCreate(savedInstanceState);        
    }
    
    @Override
    public final void save() {
        super.save();
        
        String tagName = nameEdit.getText().toString().trim();
        
        // The name is trimmed first, so input made only of spaces counts as blank and is rejected;
        // the keyboard is reopened so the user can type again.
        if (DateUtils.isBlank(tagName)) {
            DateUtils.setFieldActive(nameEdit, true);
            ToastUtil.show(this, R.string.please_input_tag);
            return;
        }
        
        // a new tag, or an existing one whose name changed, must not take a name already in use
        if (((tag.getTagId() > 0 && (!DateUtils.isBlank(tag.getTagName()) && tag.getTagName().trim().equals(tagName) == false)) || tag.getTagId() == 0 ) &&  TagSync.existsTag(tagName)) {
       
            // The duplicate check runs for new tags (id 0) and for existing tags whose stored name
            // differs from the input. For example, tag 5 named "Food" saved again as "Food" skips
            // existsTag and saves, while renaming it to "Travel" when "Travel" exists lands here.
            // An existing tag with an empty stored name also skips the check.
            DateUtils.setFieldActive(nameEdit, true);
            ToastUtil.show(this, R.string.please_change_tag);
            return;
        }
        
        try {        
            // The name is assigned only after validation passes, so a rejected attempt leaves the
            // tag object unchanged. Any exception from saving or reporting the result shows
            // save_error and keeps the screen open.
            tag.setTagName(tagName);
            TagSync.saveTag(tag);
                        
        	TagEditNavigator.setResultId(this);    
        	
        	ToastUtil.show(this, R.string.save_success);
        	
        	goBack();
        } catch (Exception e) {
            ToastUtil.show(this, R.string.save_error);
        }
    }
    
    @Override
    public final void onDelete() {
        super.onDelete();
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The del_personal_hint text is formatted with the tag's current name.
        builder.setMessage(String.format(this.getString(R.string.del_personal_hint), tag.getTagName()))
               .setPositiveButton(this.getString(R.string.ok),   new TagEditDeleteListener(this))
               .setNegativeButton(this.getString(R.string.cancel), new TagEditCancelListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }
    
    @Override
    public final String getTitleText() {
        return this.getString(R.string.tag);
    }
	
}

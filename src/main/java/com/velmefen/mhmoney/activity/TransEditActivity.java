/*
 * Base class for transaction edit pages hosted inside TransTabActivity. initData reads the launch
 * extras: quick mode, the continue flag and a serialized transaction object. The nav bar is looked
 * up in the host window's decor view rather than in this page's own layout. Existing records hide
 * the save and continue buttons. save runs readInputs and then saveRecord, showing a
 * DataException's own message or a generic error, and goBack finishes the host tab rather than
 * this page.
 */
package com.velmefen.mhmoney.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velmefen.common.util.DateUtils;
import com.velmefen.common.ui.CategoryPanel;
import com.velmefen.common.ui.ItemPanel;
import com.velmefen.common.ui.MWNavBar;
import com.velmefen.common.ui.ToastUtil;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.exception.DataException;
import com.velmefen.mhmoney.model.Tag;
import com.velmefen.mhmoney.ui.TagWheel;

import java.util.ArrayList;

public class TransEditActivity extends MHEditActivity {
	/**
	 * Taken from the "iscontinue" extra, false when it is absent.
	 */
	protected boolean isContinue;
	
    protected Button primaryButton;
    protected Button secondaryButton;
    
	/**
	 * Selection indexes stored through the accessors below; nothing in this class reads them.
	 */
	protected int position = 0;
	protected int subPosition = 0;
	
	/**
	 * Becomes true only when the "quickly" extra is greater than 0.
	 */
	protected boolean quickly = false;
	
	/**
	 * Whatever Serializable was passed as "transObj", or null when there is none.
	 */
	protected Object transObj = null;
	
	protected TextView amountView;
	protected TextView tagView;
	
	protected TextView dateView;
	
	protected ItemPanel amountPanel;	
	protected CategoryPanel datePanel;

    protected TagWheel tagPanel;
	protected EditText remarkEdit;//备注
	
    public final void scheduleRefresh() {
        // A Handler made with no Looper binds to the calling thread's looper, so this must be
        // called from a thread that has one, such as the UI thread. The refresh task runs after
        // 300 ms.
        Handler handler = new Handler();
        handler.postDelayed(new TransEditRefreshTask(this), 300L); 
    }
	
	public static String joinTagNames(ArrayList tags) {
        // This placeholder is returned for a null or empty list. For tags named A, B and C the
        // result is "A ; B ; C"; a single tag gives just "A".
        String result = "<无>";

        if (tags == null || tags.size() <= 0) {
            return result;
        }

        result = ((Tag) tags.get(0)).getTagName();
        
        if (tags.size() > 1) {
            for (int i = 1; i < tags.size(); i++) {
                result += " ; " + ((Tag) tags.get(i)).getTagName();
            }                
        }

        return result;
    }
	
    /**
     * An empty hook that subclasses override to react to a new tag selection.
     */
    public void onTagsChanged(ArrayList tags) {}
    
    @Override
    public void initData() {
        super.initData();
        if (activity.getIntent().getIntExtra("quickly", 0) > 0) {
            quickly = true;
        }        
        isContinue = activity.getIntent().getBooleanExtra("iscontinue", false);
        transObj = activity.getIntent().getSerializableExtra("transObj");
    }
    
	public final void setPosition(int position){
		this.position = position;		
	}
	
	public final int getPosition(){
		return position;		
	}	
	
	public final void setSubPosition(int subPosition) {
        this.subPosition = subPosition;
    }
    
    public final int getSubPosition() {
        return subPosition;
    }
	
	@Override
	public final void goBack(){
		
		// The host activity must be a TransTabActivity; any other host makes this cast throw.
		TransTabActivity tabHost = (TransTabActivity)activity;
		tabHost.finishTab();
	}
	
	@Override
	public void initNavBar(){
		// The nav bar lives in the host window's decor view, which is why it is found there and
		// not in this page's content.
		decorView = (ViewGroup)activity.getWindow().getDecorView();
		navBar = (MWNavBar)decorView.findViewById(R.id.nbRecord);		
	}

	@Override
	public void onResume() {
		super.onResume();
		// The host's nav bar serves the tab shown: close goes back, OK saves this page.
		navBar.setButtonClickListener(this);
	}
	
	@Override
	public void setupButtons(){
	    super.setupButtons();	    
	    // super.setupButtons runs first. Existing records (itemId > 0) hide both buttons, and new
	    // ones get the save and save-and-continue listeners.
	    if (itemId > 0L) {
	        primaryButton.setVisibility(View.GONE);
	        secondaryButton.setVisibility(View.GONE);
	    } else {
	        primaryButton.setOnClickListener(new TransEditSaveListener(this));	
	        secondaryButton.setOnClickListener(new TransEditContinueListener(this));
	    }
	}
	
	@Override
    public final void save() {
	    super.save();
	    
        try {
            // readInputs reports invalid input as a DataException whose message is shown as is.
            // goBack is reached only when both steps succeed.
            readInputs();
            
            saveRecord();                
            
            ToastUtil.show(context, R.string.save_success);
            
            goBack();
            
        } catch (DataException e) {
            ToastUtil.show(context, e.getMessage());
        } catch (Exception e) {
            ToastUtil.show(context, R.string.save_error);
        }
    }
	
	@Override
	public final void onDelete() {
		
		super.onDelete();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(String.format(this.getString(R.string.del_trans_hint), this.getTitleText()))
			   .setPositiveButton(this.getString(R.string.ok), 	  new TransEditDeleteListener(this))
			   .setNegativeButton(this.getString(R.string.cancel), new TransEditCancelListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	public final void hideInput() {
        
        DateUtils.setFieldActive(remarkEdit, false);
        
        if (isNew) {
            // For new records, the first entry of the item editor is selected again after the
            // keyboard is hidden.
            itemEditHelper.select(0);
        }                        
    }
	
}

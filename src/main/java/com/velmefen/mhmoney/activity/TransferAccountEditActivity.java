/*
 * Edits a transfer of money from one account to another, kept in a TransferTrans model that every
 * view and picker reads. initData creates a new transfer or loads a stored one, initNavBar binds
 * the views and setupButtons links each row to a picker panel inside contentLayout. updateViews
 * copies the model into the views, and readInputs followed by saveRecord writes the inputs
 * back and stores the transfer through TransferHandler. Of the inherited view fields, amountView
 * shows the amount, dateView the date and tagView the tags.
 */
package com.velmefen.mhmoney.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmefen.common.ui.CategoryPanel;
import com.velmefen.common.ui.ItemPanel;
import com.velmefen.common.ui.ToastUtil;
import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.exception.DataException;
import com.velmefen.mhmoney.model.Account;
import com.velmefen.mhmoney.model.IncomeExpenseTrans;
import com.velmefen.mhmoney.model.TransferTrans;
import com.velmefen.mhmoney.sync.AccountDao;
import com.velmefen.mhmoney.sync.TransferHandler;
import com.velmefen.mhmoney.ui.AccountWheel;
import com.velmefen.mhmoney.ui.TagWheel;
import com.velmefen.mhmoney.util.AccountUtil;
import com.velmefen.mhmoney.util.SyncType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class TransferAccountEditActivity extends TransEditActivity
{
	protected static int layoutResId = R.layout.act_transfer_account_edit;
	
	/**
	 * The transfer being edited; it is created or loaded in initData and read by every refresh,
	 * picker callback and save.
	 */
	TransferTrans transfer;
    private TextView outAcctText;
	private TextView outAcctCurrText;
    private TextView inAcctText;
	private TextView inAcctCurrText;
    AccountWheel outAcctPicker;
	AccountWheel inAcctPicker;
    /**
     * In-account id taken in setupButtons when the transfer already has an in-account;
     * pickDefaultAccounts passes it to AccountDao.transferTargets, and it stays 0 until then.
     */
    private int inAcctId;
    /**
     * The account picker shown last: 0 the out-account picker, 1 the in-account picker.
     */
    int accountPickerIndex;
    private TextView outAcctLabel;
	private TextView inAcctLabel;
	private TextView tagLabel;
	private TextView dateLabel;
	private TextView memoLabel;
	
    public TransferAccountEditActivity()
    {
    }
    
    /**
     * Shows the in-account's display name and currency name; call it again whenever transfer's
     * in-account changes.
     */
    public final void refreshInAcctLabels()
    {
        inAcctText.setText(AccountUtil.getAccountLabel(transfer.getInAccount()));
        inAcctCurrText.setText(AccountUtil.getAccountCurrencyLabel(transfer.getInAccount()));
    }

    @Override
    public final int getLayoutId()
    {
        return layoutResId;
    }
    
    @Override
    public final void onSyncChanged(SyncType synctype)
    {
        // After account or tag data changes, rebuilds the open picker so its selection again
        // matches the model; accountPickerIndex 0 means the out-account picker, 1 the in-account
        // picker, any other value does nothing.
        switch(synctype)
        {
        case ACCOUNT:
            if(accountPickerIndex == 0)
            {
                outAcctPicker.clearSelection();
                outAcctPicker.setSelectedId(transfer.getOutAccount().getId());
                outAcctPicker.refresh();
            } else
            if(accountPickerIndex == 1)
            {
                // The in-account list is reloaded for the current out-account because the
                // candidates depend on it, then the stored in-account is reselected.
                inAcctPicker.loadAccounts(transfer.getOutAccount());
                inAcctPicker.setSelectedId(transfer.getInAccount().getId());
                inAcctPicker.refresh();
            }
            break;
        case TAG:
            // Selection is cleared and reapplied only if the transfer has tags, so an empty or
            // null tag list leaves nothing selected.
            tagPanel.clearSelection();
            if(transfer.getTags() != null && transfer.getTags().size() > 0)
                tagPanel.setSelectedTags(transfer.getTags());
            tagPanel.refresh();
            break;
        default:
            break;
        }
    }

    @Override
    public final void onTagsChanged(ArrayList arraylist)
    {
        // Stores the picked tags on the model and shows their joined names in tagView, which is
        // bound to the tag row.
        transfer.setTags(arraylist);
        tagView.setText(joinTagNames(arraylist));
    }

    @Override
    public final void initData()
    {
        super.initData();
        // Extras are applied and the mode updated before isNew is tested, and isNew picks between
        // building a new transfer and loading the stored one.
        TransferEditLauncher.applyExtras(this);
        updateMode();
        try{
        if(isNew) {
	        	transfer = new TransferTrans();
	        	Account account = Account.getLastUsed();
	        	// A missing last-used account, or one with id 0, is replaced by the default
	        	// account.
	        	if(account == null || account != null && account.getId() == 0)
	                account = AccountUtil.newDefaultAccount();
	            transfer.setOutAccount(account);
	        	// Runs after the out-account is set, because the in-account candidates are looked
	        	// up from it.
	        	pickDefaultAccounts();
	        	if(transObj != null)
	        	{
	        		// The cast assumes transObj is an IncomeExpenseTrans; any other type throws,
	        		// and the catch below turns that into the load error toast.
	        		IncomeExpenseTrans previous = (IncomeExpenseTrans) transObj;
	                if(previous.getDate() != null)
	                    transfer.setDate(previous.getDate());
	        		// The previous entry's in-account becomes this transfer's out-account, and the
	        		// in-account is picked again for it.
	        		if(previous.getAccount() != null)
	        		{
	        			transfer.setOutAccount(previous.getAccount());
	        			pickDefaultAccounts();
	        		}
	        	}
          }
          else
          {
        	  // Editing mode: the stored transfer is looked up by itemId, narrowed from long to
        	  // int.
        	  transfer = TransferTrans.findById((int)itemId);
          }
        }catch(Exception e)
        {
        	// Any failure shows a toast; transfer keeps whatever state it had reached. One never
        	// assigned is made blank, with the default out-account the later steps read, and the
        	// editor closes.
        	ToastUtil.show(context, R.string.load_error);    
        	if(transfer == null)
        	{
        		transfer = new TransferTrans();
        		transfer.setOutAccount(AccountUtil.newDefaultAccount());
        		goBack();
        	}
        }
    }

    @Override
    public final void initNavBar()
    {
        super.initNavBar();
        // The amount text (txtPrice) goes into amountView; txtTag and txtDate go into tagView and
        // dateView below, and the other methods use these pairings.
        amountView = (TextView)findViewById(R.id.txtPrice);
        outAcctText = (TextView)findViewById(R.id.txtOutAcct);
		outAcctCurrText = (TextView)findViewById(R.id.txtOutAcctCurr);
        inAcctText = (TextView)findViewById(R.id.txtInAcct);
		inAcctCurrText = (TextView)findViewById(R.id.txtInAcctCurr);
        tagView = (TextView)findViewById(R.id.txtTag);
        dateView = (TextView)findViewById(R.id.txtDate);
        remarkEdit = (EditText)findViewById(R.id.edtMemo);
        deleteButton = (Button)findViewById(R.id.btnItemDel);
        primaryButton = (Button)findViewById(R.id.btnItemSave);
        secondaryButton = (Button)findViewById(R.id.btnItemSaveContinue);
        outAcctLabel = (TextView)findViewById(R.id.lbOutAcct);
        inAcctLabel = (TextView)findViewById(R.id.lbInAcct);
		tagLabel = (TextView)findViewById(R.id.lbTag);
        dateLabel = (TextView)findViewById(R.id.lbDate);
        memoLabel = (TextView)findViewById(R.id.lbMemo);
     }

    @Override
    public final void updateViews()
    {
    	
        // Save-and-continue: id, amount and memo are cleared while the accounts, tags and date
        // stay, and resetting itemId with updateMode makes the next save create a new record.
        if(isContinue)
        {
        	itemId = 0L;
        	updateMode();
        	transfer.setId(0);
        	transfer.setAmount(0D);
        	transfer.setMemo("");
        }
        // The amount goes into amountView, the view bound to txtPrice.
        amountView.setText(DateUtils.formatAmount(transfer.getAmount()));
        refreshOutAcctLabels();
        refreshInAcctLabels();
        tagView.setText(joinTagNames(transfer.getTags()));
        SimpleDateFormat simpledateformat = new SimpleDateFormat(DateUtils.DATE_FORMAT);
        Object date;
        // A transfer without a date shows today's date, but the model itself stays unchanged.
        if(transfer.getDate() == null)
            date = new Date();
        else
            date = transfer.getDate();
        // The formatted date goes into dateView, the view bound to txtDate.
        dateView.setText(simpledateformat.format(date));
        remarkEdit.setText(transfer.getMemo());
    }

    @Override
    public final void setupButtons()
    {
        super.setupButtons();
        RelativeLayout rlPrice = (RelativeLayout)findViewById(R.id.rlPrice);
		LinearLayout llOutAcct = (LinearLayout)findViewById(R.id.llOutAcct);
        LinearLayout llInAcct = (LinearLayout)findViewById(R.id.llInAcct);
        LinearLayout llTag = (LinearLayout)findViewById(R.id.llTag);
        LinearLayout llDate = (LinearLayout)findViewById(R.id.llDate);
        LinearLayout llMemo = (LinearLayout)findViewById(R.id.llMemo);
        
        // Each row container is paired with its label for itemEditHelper; the price row's label is
        // the amount text itself.
        itemEditHelper.addItem(rlPrice, amountView);
   		itemEditHelper.addItem(llOutAcct, outAcctLabel);
   		itemEditHelper.addItem(llInAcct, inAcctLabel);
   		itemEditHelper.addItem(llTag, tagLabel);
   		itemEditHelper.addItem(llMemo, memoLabel);
   		itemEditHelper.addItem(llDate, dateLabel);
   		
        // The ItemPanel edits the amount text in amountView.
        amountPanel = new ItemPanel(this, amountView, new TransferAmountCallback(this));
        contentLayout.addView(amountPanel);
        rlPrice.setOnClickListener(new TransferAmountClickListener(this));
        
        // 0 is passed when there is no out-account yet, so the wheel starts without that
        // selection.
        int outacctid = 0;
        if (transfer.getOutAccount() != null)
        {
        	outacctid = transfer.getOutAccount().getId();
        }
        
        // The out-account wheel is built with flag false, and the in-account wheel below with
        // true; both also receive the quickly flag.
        outAcctPicker = new AccountWheel(this, outAcctText, false, quickly, outacctid, new TransferOutAccountCallback(this));
        contentLayout.addView(outAcctPicker);
        llOutAcct.setOnClickListener(new TransferOutAccountClickListener(this));
        
        int inacctid = 0;
        if (transfer.getInAccount() != null)
        {
        	inacctid = transfer.getInAccount().getId();
        	// inAcctId is updated only when an in-account exists; otherwise it keeps its earlier
        	// value.
        	inAcctId = inacctid;
        }
        
    	inAcctPicker = new AccountWheel(this, inAcctText, true, quickly, inacctid, new TransferInAccountCallback(this));
   		contentLayout.addView(inAcctPicker);
       	llInAcct.setOnClickListener(new TransferInAccountClickListener(this));

        tagPanel = new TagWheel(this, tagView, new TransferTagCallback(this));
        contentLayout.addView(tagPanel);
        llTag.setOnClickListener(new TransferTagClickListener(this));
        // The CategoryPanel here drives the date text (dateView) and reports through
        // TransferDateCallback.
        datePanel = new CategoryPanel(this, dateView, new TransferDateCallback(this));
        contentLayout.addView(datePanel);
        // The date row gets TransferDateClickListener and the memo row
        // TransferMemoRowClickListener; the memo edit itself gets separate focus, touch and click
        // listeners.
        llDate.setOnClickListener(new TransferDateClickListener(this));
        llMemo.setOnClickListener(new TransferMemoRowClickListener(this));
        remarkEdit.setOnFocusChangeListener(new TransferFocusListener(this));
        remarkEdit.setOnTouchListener(new TransferTouchListener(this));
        remarkEdit.setOnClickListener(new TransferMemoClickListener(this));
   		// Closes the soft keyboard once the screen is wired.
   		hideInput();
    }

    @Override
    public final void readInputs()
    {
        // The amount is parsed from amountView's text; empty or non-numeric text such as "" makes
        // Double.valueOf throw NumberFormatException, so the transfer is not saved.
        transfer.setAmount(Double.valueOf(amountView.getText().toString()).doubleValue());
        transfer.setMemo(remarkEdit.getText().toString().trim());
    }

    @Override
    public final void saveRecord() throws DataException
    {
        // An in-account must exist with a positive id; otherwise a DataException built from
        // no_acct and the type name is thrown, and nothing is stored.
        if(transfer.getInAccount() == null || transfer.getInAccount().getId() <= 0)
            throw new DataException(String.format(getString(R.string.no_acct), new Object[] {
                transfer.getType().getLabel()
            }));
        (new TransferHandler()).save(transfer);
    	// Keeps the stored id in itemId so later steps refer to the saved record.
    	itemId = (long) transfer.getId();
    }
    
    @Override
    public final String getTitleText()
    {
        return getString(R.string.transfer_account);
    }
    
    @Override
    public final void clearLinks()
    {
        // Deleting only packs the activity result through TransferEditLauncher.
        TransferEditLauncher.packResult(this);
    }
    
    public final void pickDefaultAccounts()
    {
        // The in-account is cleared first so that if no candidate is found, the default account is
        // used at the end.
        transfer.setInAccount((Account)null);
        // Candidate accounts come grouped in a map; the first account of the first non-empty group
        // in iteration order wins, e.g. groups [] then [acct5, acct7] give acct5.
        Map map = AccountDao.transferTargets(transfer.getOutAccount(), inAcctId);
        if(map != null && map.size() > 0)
        {
            // the first non-empty group supplies the in-account
            Iterator iterator = map.entrySet().iterator();
            while(iterator.hasNext())
            {
                ArrayList accounts = (ArrayList)((Map.Entry)iterator.next()).getValue();
                if(accounts != null && accounts.size() > 0)
                {
                    transfer.setInAccount((Account)accounts.get(0));
                    break;
                }
            }
        }
        // No candidate found, or a null or empty map: the default account becomes the in-account.
        if(transfer.getInAccount() == null)
            transfer.setInAccount(AccountUtil.newDefaultAccount());
    }
    
    /**
     * Shows the out-account's display name and currency name; call it again after the out-account
     * changes.
     */
    public final void refreshOutAcctLabels()
    {
        outAcctText.setText(AccountUtil.getAccountLabel(transfer.getOutAccount()));
        outAcctCurrText.setText(AccountUtil.getAccountCurrencyLabel(transfer.getOutAccount()));
    }
}

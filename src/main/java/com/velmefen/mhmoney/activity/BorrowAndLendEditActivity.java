/*
 * Edits a borrow, lend, return or take-back (the debt types of DebtSync.debtTypes), kept in a
 * DebtTransaction that every view and picker reads. Like the transfer tab it moves money from an
 * out-account to an in-account, but one side is a person's debt account: for Borrow and Tackback
 * the out side, for Loan and Return the in side. The type decides the out-accounts offered, and
 * the out-account the in-accounts, so a new type picks a new out-account and a new out-account a
 * new in-account. Rows, as itemEditHelper numbers them: 0 amount, 1 type, 2 out-account,
 * 3 in-account, 4 tags, 5 memo, 6 date. As in the sibling tabs, amountView shows the amount,
 * dateView the date and tagView the tags.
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
import com.velmefen.mhmoney.base.TransactionType;
import com.velmefen.mhmoney.exception.DataException;
import com.velmefen.mhmoney.model.Account;
import com.velmefen.mhmoney.model.Currency;
import com.velmefen.mhmoney.model.DebtTransaction;
import com.velmefen.mhmoney.sync.AccountDao;
import com.velmefen.mhmoney.sync.DebtSync;
import com.velmefen.mhmoney.ui.TagWheel;
import com.velmefen.mhmoney.ui.TransactionAccountWheel;
import com.velmefen.mhmoney.ui.TransactionTypeWheel;
import com.velmefen.mhmoney.util.AccountUtil;
import com.velmefen.mhmoney.util.SyncType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class BorrowAndLendEditActivity extends TransEditActivity
{
    static int layoutResId = R.layout.act_borrow_and_lend_edit;

    DebtTransaction borrowTrans;
    TextView typeText;
    private TextView memoLabel;
    private TextView outAcctText;
    private TextView outAcctCurrText;
    private TextView inAcctText;
    private TextView inAcctCurrText;
    private TextView typeLabel;
    private TextView outAcctLabel;
    private TextView inAcctLabel;
    private TextView tagLabel;
    private TextView dateLabel;
    TransactionTypeWheel typePicker;
    TransactionAccountWheel outAcctPicker;
    TransactionAccountWheel inAcctPicker;
    /**
     * The account picker shown last: 0 the out-account picker, 1 the in-account picker.
     */
    int accountPickerIndex;

    @Override
    public final int getLayoutId()
    {
        return layoutResId;
    }

    @Override
    public final void onSyncChanged(SyncType synctype)
    {
        // After account or tag data changes, the picker shown last is reloaded and its selection
        // set again from the record.
        switch(synctype)
        {
        case ACCOUNT:
            if(accountPickerIndex == 0)
            {
                outAcctPicker.loadEntries(borrowTrans.getOutAccount(), borrowTrans.getType(), true);
                outAcctPicker.selectAccount(borrowTrans.getOutAccount());
                outAcctPicker.refresh();
            } else
            {
                inAcctPicker.loadEntries(borrowTrans.getOutAccount(), borrowTrans.getType(), false);
                inAcctPicker.selectAccount(borrowTrans.getInAccount());
                inAcctPicker.refresh();
            }
            break;
        case TAG:
            tagPanel.clearSelection();
            if(borrowTrans.getTags() != null && borrowTrans.getTags().size() > 0)
                tagPanel.setSelectedTags(borrowTrans.getTags());
            tagPanel.refresh();
            break;
        default:
            break;
        }
    }

    @Override
    public final void onTagsChanged(ArrayList arraylist)
    {
        borrowTrans.setTags(arraylist);
        tagView.setText(joinTagNames(arraylist));
    }

    @Override
    public final void initData()
    {
        super.initData();
        BorrowAndLendIntents.readIntent(this);
        updateMode();
        try
        {
            if(isNew)
            {
                // A new record starts as a borrow with the first accounts the pickers offer.
                borrowTrans = new DebtTransaction();
                borrowTrans.setType(TransactionType.Borrow);
                applyType(TransactionType.Borrow);
                applyAccountForType(TransactionType.Borrow, borrowTrans.getOutAccount());
            } else
            {
                borrowTrans = DebtTransaction.findById((int)itemId);
            }
        } catch(Exception e)
        {
            ToastUtil.show(context, R.string.load_error);
            // With nothing loaded, a blank record keeps the later steps from failing, and the
            // editor closes.
            if(borrowTrans == null)
            {
                borrowTrans = new DebtTransaction();
                goBack();
            }
        }
    }

    @Override
    public final void initNavBar()
    {
        super.initNavBar();
        amountView = (TextView)findViewById(R.id.txtPrice);
        typeLabel = (TextView)findViewById(R.id.lbType);
        typeText = (TextView)findViewById(R.id.txtType);
        outAcctLabel = (TextView)findViewById(R.id.lbOutAcct);
        outAcctText = (TextView)findViewById(R.id.txtOutAcct);
        outAcctCurrText = (TextView)findViewById(R.id.txtOutAcctCurr);
        inAcctLabel = (TextView)findViewById(R.id.lbInAcct);
        inAcctText = (TextView)findViewById(R.id.txtInAcct);
        inAcctCurrText = (TextView)findViewById(R.id.txtInAcctCurr);
        tagLabel = (TextView)findViewById(R.id.lbTag);
        tagView = (TextView)findViewById(R.id.txtTag);
        dateLabel = (TextView)findViewById(R.id.lbDate);
        dateView = (TextView)findViewById(R.id.txtDate);
        memoLabel = (TextView)findViewById(R.id.lbMemo);
        remarkEdit = (EditText)findViewById(R.id.edtMemo);
        deleteButton = (Button)findViewById(R.id.btnItemDel);
        primaryButton = (Button)findViewById(R.id.btnItemSave);
        secondaryButton = (Button)findViewById(R.id.btnItemSaveContinue);
    }

    @Override
    public final void updateViews()
    {
        // Save-and-continue: id, amount and memo are cleared, the rest stays for the next entry.
        if(isContinue)
        {
            itemId = 0L;
            updateMode();
            borrowTrans.setId(0);
            borrowTrans.setAmount(0D);
            borrowTrans.setMemo("");
        }
        amountView.setText(DateUtils.formatAmount(borrowTrans.getAmount()));
        typeText.setText(borrowTrans.getType().getLabel());
        updateTypeViews(borrowTrans.getType());
        tagView.setText(joinTagNames(borrowTrans.getTags()));
        SimpleDateFormat format = new SimpleDateFormat(DateUtils.DATE_FORMAT);
        dateView.setText(format.format(borrowTrans.getDate() == null ? new Date() : borrowTrans.getDate()));
        remarkEdit.setText(borrowTrans.getMemo());
    }

    @Override
    public final void setupButtons()
    {
        super.setupButtons();
        RelativeLayout rlPrice = (RelativeLayout)findViewById(R.id.rlPrice);
        LinearLayout llType = (LinearLayout)findViewById(R.id.llType);
        LinearLayout llOutAcct = (LinearLayout)findViewById(R.id.llOutAcct);
        LinearLayout llInAcct = (LinearLayout)findViewById(R.id.llInAcct);
        LinearLayout llTag = (LinearLayout)findViewById(R.id.llTag);
        LinearLayout llMemo = (LinearLayout)findViewById(R.id.llMemo);
        LinearLayout llDate = (LinearLayout)findViewById(R.id.llDate);

        itemEditHelper.addItem(rlPrice, amountView);
        itemEditHelper.addItem(llType, typeLabel);
        itemEditHelper.addItem(llOutAcct, outAcctLabel);
        itemEditHelper.addItem(llInAcct, inAcctLabel);
        itemEditHelper.addItem(llTag, tagLabel);
        itemEditHelper.addItem(llMemo, memoLabel);
        itemEditHelper.addItem(llDate, dateLabel);

        amountPanel = new ItemPanel(this, amountView, new BorrowAndLendAmountCallback(this));
        contentLayout.addView(amountPanel);
        rlPrice.setOnClickListener(new BorrowAndLendAmountClickListener(this));

        typePicker = new TransactionTypeWheel(this, typeText, new BorrowAndLendTypePickListener(this));
        contentLayout.addView(typePicker);
        llType.setOnClickListener(new BorrowAndLendTypeClickListener(this));

        outAcctPicker = new TransactionAccountWheel(this, outAcctText, quickly, accountId(borrowTrans.getOutAccount()), new BorrowAndLendOutAcctPickListener(this));
        contentLayout.addView(outAcctPicker);
        llOutAcct.setOnClickListener(new BorrowAndLendOutAcctClickListener(this));

        inAcctPicker = new TransactionAccountWheel(this, inAcctText, quickly, accountId(borrowTrans.getInAccount()), new BorrowAndLendInAcctPickListener(this));
        contentLayout.addView(inAcctPicker);
        llInAcct.setOnClickListener(new BorrowAndLendInAcctClickListener(this));

        tagPanel = new TagWheel(this, tagView, new BorrowAndLendTagPickListener(this));
        contentLayout.addView(tagPanel);
        llTag.setOnClickListener(new BorrowAndLendTagClickListener(this));

        datePanel = new CategoryPanel(this, dateView, new DateSelectCallback(this));
        contentLayout.addView(datePanel);
        llDate.setOnClickListener(new BorrowAndLendDateClickListener(this));

        llMemo.setOnClickListener(new BorrowAndLendMemoRowClickListener(this));
        remarkEdit.setOnFocusChangeListener(new FieldFocusListener(this));
        remarkEdit.setOnTouchListener(new FieldTouchListener(this));
        remarkEdit.setOnClickListener(new BorrowAndLendMemoEnableClickListener(this));
        hideInput();
    }

    @Override
    public final void readInputs()
    {
        borrowTrans.setAmount(Double.valueOf(amountView.getText().toString()).doubleValue());
        borrowTrans.setMemo(remarkEdit.getText().toString().trim());
    }

    @Override
    public final void saveRecord() throws DataException
    {
        if(borrowTrans.getOutAccount() == null || borrowTrans.getInAccount() == null)
            throw new DataException(getString(R.string.no_acct));
        // A person's debt account the pickers offered before it existed is stored first.
        storeNewAccount(borrowTrans.getOutAccount(), borrowTrans.getInAccount());
        storeNewAccount(borrowTrans.getInAccount(), borrowTrans.getOutAccount());
        (new DebtSync()).save(borrowTrans);
        itemId = (long)borrowTrans.getId();
    }

    @Override
    public final String getTitleText()
    {
        return getString(R.string.borrow_and_lend);
    }

    @Override
    public final void clearLinks()
    {
        BorrowAndLendIntents.returnResult(this);
    }

    /**
     * Puts on the record the first out-account the out-account picker offers for the type.
     */
    public final void applyType(TransactionType type)
    {
        borrowTrans.setOutAccount(firstAccount(AccountDao.groupsByKind(type)));
    }

    /**
     * Puts on the record the first in-account the in-account picker offers for the type and
     * out-account.
     */
    public final void applyAccountForType(TransactionType type, Account outAccount)
    {
        borrowTrans.setInAccount(firstAccount(AccountDao.groupsForAccount(type, outAccount)));
    }

    public final void resetInAccount()
    {
        borrowTrans.setInAccount((Account)null);
    }

    /**
     * The amount is green when the money comes in (Borrow, Tackback) and red when it goes out;
     * the account rows follow the record.
     */
    public final void updateTypeViews(TransactionType type)
    {
        boolean in = type == TransactionType.Borrow || type == TransactionType.Tackback;
        amountView.setTextColor(getResources().getColor(in ? R.drawable.green_income_text : R.drawable.red_expend_text));
        refreshAccountLabels();
    }

    public final void refreshAccountLabels()
    {
        outAcctText.setText(AccountUtil.getAccountLabel(borrowTrans.getOutAccount()));
        outAcctCurrText.setText(AccountUtil.getAccountCurrencyLabel(borrowTrans.getOutAccount()));
        inAcctText.setText(AccountUtil.getAccountLabel(borrowTrans.getInAccount()));
        inAcctCurrText.setText(AccountUtil.getAccountCurrencyLabel(borrowTrans.getInAccount()));
    }

    private static int accountId(Account account)
    {
        return account != null ? account.getId() : 0;
    }

    /**
     * The first stored account of the groups, else the first one offered ("none" or a person's
     * account still to be created), or null when there is none.
     */
    private static Account firstAccount(Map groups)
    {
        Account first = null;
        for(Iterator iterator = groups.values().iterator(); iterator.hasNext();)
        {
            for(Object item : (ArrayList)iterator.next())
            {
                Account account = (Account)item;
                if(account.getId() > 0)
                    return account;
                if(first == null)
                    first = account;
            }
        }
        return first;
    }

    /**
     * Saves a person's debt account not stored yet, in the other side's currency when it has
     * none of its own.
     */
    private static void storeNewAccount(Account account, Account other) throws DataException
    {
        if(!AccountUtil.isOverdueAccount(account))
            return;
        if(account.getCurrency() == null || account.getCurrency().getCurrencyId() <= 0)
            account.setCurrency(other.getId() > 0 ? other.getCurrency() : Currency.getHomeCurrency());
        AccountDao.save(account);
    }
}

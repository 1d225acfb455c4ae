/*
 * Edits one income or expense transaction, either a new one or one loaded from storage, on top of
 * the TransEditActivity edit flow. initData builds or loads transObj and settles isIncome.
 * setupButtons creates the picker wheels, panels and listeners from that object, and updateViews
 * copies its fields into the text views. readInputs pulls the typed amount and memo back into
 * transObj, and saveRecord stores it, saving a not-yet-stored account first. transObj is the
 * state every step reads and writes, so initData must give it a value before the other steps
 * dereference it.
 */
package com.velmefen.mhmoney.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmefen.common.util.DateUtils;
import com.velmefen.common.ui.CategoryPanel;
import com.velmefen.common.ui.ItemPanel;
import com.velmefen.common.ui.ToastUtil;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.base.CategoryKind;
import com.velmefen.mhmoney.base.TransactionType;
import com.velmefen.mhmoney.exception.DataException;
import com.velmefen.mhmoney.util.AccountUtil;
import com.velmefen.mhmoney.util.SyncType;
import com.velmefen.mhmoney.model.Account;
import com.velmefen.mhmoney.model.IncomeExpenseTrans;
import com.velmefen.mhmoney.sync.AccountDao;
import com.velmefen.mhmoney.sync.IncomeExpenseDao;
import com.velmefen.mhmoney.ui.AccountWheel;
import com.velmefen.mhmoney.ui.CategoryWheel;
import com.velmefen.mhmoney.ui.TagWheel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 收支编辑
 *
 * see TransEditActivity
 *
 */
public class IncAndExpEditActivity extends TransEditActivity {

    /**
     * Layout for this screen, returned by getLayoutId.
     */
    protected static int layoutId = R.layout.act_inc_and_exp_edit;
    /**
     * 交易记录
     */
    IncomeExpenseTrans transObj;

    /**
     * 是否是收入
     */
    private boolean isIncome = true;

    /**
     * When set, the tag panel closes again as soon as it is shown (IncAndExpTagCallback).
     */
    boolean panelShown;

    // UI

    /**
     *
     * 类别文本框
     */
    TextView typeText;
    private TextView accountText;
    private TextView currencyText;

    // UI Objects
    private TextView typeLabel;
    private TextView accountLabel;
    private TextView tagLabel;
    private TextView dateLabel;
    private TextView memoLabel;

    /**
     * 类别选择Widget
     */
    CategoryWheel categoryPicker;

    /**
     * 账户选择Widget
     */
    AccountWheel accountPicker;

    @Override
    public final int getLayoutId() {
        return layoutId;
    }

    /**
     * Re-reads picker contents after shared data changes elsewhere. After each reload the item
     * transObj already holds is selected again, so the user's choice survives the refreshed list,
     * and then the view is redrawn.
     */
    @Override
    public final void onSyncChanged(SyncType syncType) {
        switch (syncType) {
            case ACCOUNT:
                accountPicker.reload();
                if (transObj.getAccount() != null) {
                    accountPicker.setSelectedId(transObj.getAccount().getId());
                }
                accountPicker.refresh();
                break;
            case CATEGORY:
                categoryPicker.reload();
                if (transObj.getCategory() != null) {
                    categoryPicker.setSelectedId(transObj.getCategory().getId());
                }
                categoryPicker.refresh();
                break;
            case TAG:
                tagPanel.reload();
                // Tags are reapplied only when the transaction has at least one; a null or empty
                // list leaves the reloaded tag panel with no selection.
                if (transObj.getTags() != null && transObj.getTags().size() > 0) {
                    tagPanel.setSelectedTags(transObj.getTags());
                }

                tagPanel.refresh();
                break;
            default:
                break;
        }
    }

    /**
     * Receives the tag wheel's selection, stores it on the transaction and shows the joined names
     * in tagView, which is the view bound to the tag field.
     */
    @Override
    public final void onTagsChanged(ArrayList list) {
        this.transObj.setTags(list);
        this.tagView.setText(joinTagNames(list));
    }

    /**
     * 初始化数据
     */
    @Override
    public final void initData() {
        // Base data is set up first, then values carried by the launching intent are restored
        // before the title is chosen.
        super.initData();
        IncAndExpIntents.restoreFromIntent(this);

        updateMode();
        try {
            // 如果是新建
            if (isNew) {
                // 初始化交易数据
                // 根据位置判断收入/支出
                this.isIncome = position == 1;
                this.transObj = new IncomeExpenseTrans(this.isIncome ? CategoryKind.Inc : CategoryKind.Exp);

                // When a source transaction is passed in, its date and account are copied so the
                // new entry starts from them; null fields are skipped and keep the new object's
                // defaults.
                if (super.transObj != null) {
                    IncomeExpenseTrans sourceTrans = (IncomeExpenseTrans) super.transObj;
                    // 设置日期
                    if (sourceTrans.getDate() != null) {
                        transObj.setDate(sourceTrans.getDate());
                    }

                    // 设置账户
                    if (sourceTrans.getAccount() != null) {
                        transObj.setAccount(sourceTrans.getAccount());
                    }

                    // 设置类别
                    if (sourceTrans.getType() == this.transObj.getType()) {
                        if (sourceTrans.getCategory() != null) {
                            transObj.setCategory(sourceTrans.getCategory());
                        }
                    }
                }

            } else {
                // 从数据库加载数据
                this.transObj = IncomeExpenseTrans.findById((int) itemId);
                // 根据数据库数据，设置收入/支出
                this.isIncome = this.transObj.getType() == TransactionType.Inc;
            }

        } catch (Exception error) {
            // Any load or copy failure shows a toast and is not rethrown, so transObj keeps
            // whatever it held when the exception was raised. With nothing loaded, a blank entry
            // keeps the later steps from failing, and the editor closes.
            ToastUtil.show(context, R.string.load_error);
            if (transObj == null) {
                transObj = new IncomeExpenseTrans(isIncome ? CategoryKind.Inc : CategoryKind.Exp);
                goBack();
            }
        }

        // 设置标题
        this.titleRes = isIncome ? R.string.income : R.string.expense;

    }

    /**
     * 初始化标题栏
     */
    @Override
    public final void initNavBar() {
        // Views are bound by id after the base nav bar is set up: amountView holds the amount
        // (txtPrice), tagView holds the tags (txtTag) and dateView holds the date (txtDate).
        // The rest of this class uses them in that sense.
        super.initNavBar();
        amountView = (TextView) findViewById(R.id.txtPrice);
        typeLabel = (TextView) findViewById(R.id.lbType);
        typeText = (TextView) findViewById(R.id.txtType);
        accountLabel = (TextView) findViewById(R.id.lbAccount);
        accountText = (TextView) findViewById(R.id.txtAccount);
        currencyText = (TextView) findViewById(R.id.txtCurr);
        tagLabel = (TextView) findViewById(R.id.lbTag);
        tagView = (TextView) findViewById(R.id.txtTag);
        dateLabel = (TextView) findViewById(R.id.lbDate);
        dateView = (TextView) findViewById(R.id.txtDate);
        memoLabel = (TextView) findViewById(R.id.lbMemo);
        remarkEdit = (EditText) findViewById(R.id.edtMemo);
        deleteButton = (Button) findViewById(R.id.btnItemDel);
        primaryButton = (Button) findViewById(R.id.btnItemSave);
        secondaryButton = (Button) findViewById(R.id.btnItemSaveContinue);
    }

    /**
     * 刷新界面
     */
    @Override
    public final void updateViews() {
        // 连续记账时清空上一次保存的数据
        if (isContinue) {
            // Continuous entry: clearing itemId and the object's id makes the next save create a
            // new record instead of updating the one just saved. Amount and memo are cleared,
            // while date, account, category and tags stay for the next entry.
            itemId = 0;
            updateMode();
            transObj.setId(0);
            transObj.setAmount(0.0);
            transObj.setMemo("");

        }

        /** 价格 */
        amountView.setTextColor(getResources().getColor(isIncome ? R.drawable.green_income_text : R.drawable.red_expend_text));

        /** 类别 */
        if (isIncome) {
            // Only the income case changes this label; for expenses the layout's own text stays.
            typeLabel.setText(R.string.income_item);
        }
        // The amount is formatted into the price view, whose color was set just above: green for
        // income, red for expense.
        amountView.setText(DateUtils.formatAmount(this.transObj.getAmount()));
        typeText.setText(AccountUtil.getCategoryFullName(transObj.getCategory()));

        /** 账户 */
        updateAccountViews();

        /** 标签 */
        tagView.setText(joinTagNames(transObj.getTags()));

        /** 时间 */
        SimpleDateFormat format = new SimpleDateFormat(DateUtils.DATE_FORMAT);
        // A record with no date shows today's date, but transObj itself is left unchanged.
        dateView.setText(format.format(transObj.getDate() == null ? new Date() : transObj.getDate()));

        /** 备注 */
        remarkEdit.setText(transObj.getMemo());
    }

    /**
     * 初始化按钮和输入框等等
     */
    @Override
    public final void setupButtons() {
        super.setupButtons();

        /** 价格区 */
        RelativeLayout priceWrapper = (RelativeLayout) findViewById(R.id.rlPrice);

        /** 类型区 */
        LinearLayout typeWrapper = (LinearLayout) findViewById(R.id.llType);

        /** 账户区 */
        LinearLayout accountWrapper = (LinearLayout) findViewById(R.id.llAccount);

        /** 标签区 */
        LinearLayout tagWrapper = (LinearLayout) findViewById(R.id.llTag);

        /** 时间区 */
        LinearLayout dateWrapper = (LinearLayout) findViewById(R.id.llDate);

        /** 备忘录区 */
        LinearLayout memoWrapper = (LinearLayout) findViewById(R.id.llMemo);

        // Each row wrapper is tied to its label through itemEditHelper; the price row is paired
        // with the amount view itself.
        itemEditHelper.addItem(priceWrapper, amountView);
        itemEditHelper.addItem(typeWrapper, typeLabel);
        itemEditHelper.addItem(accountWrapper, accountLabel);
        itemEditHelper.addItem(tagWrapper, tagLabel);
        itemEditHelper.addItem(memoWrapper, memoLabel);
        itemEditHelper.addItem(dateWrapper, dateLabel);

        // Each panel is added to contentLayout and opened by clicking its row. Every listener
        // receives this activity so it can write back into transObj.
        amountPanel = new ItemPanel(this, amountView, new TransferAmountCallback(this));
        contentLayout.addView(amountPanel);

        /** 价格 */
        priceWrapper.setOnClickListener(new TransferAmountClickListener(this));

        /** 类别 */
        categoryPicker = new CategoryWheel(this, typeText, transObj.getType() == TransactionType.Inc ? CategoryKind.Inc : CategoryKind.Exp, false, new CategoryPickListener(this));
        // The category wheel was built for income or expense categories according to transObj's
        // type, so only categories of the matching kind can be chosen.
        contentLayout.addView(categoryPicker);
        typeWrapper.setOnClickListener(new CategoryClickListener(this));

        /** 账户 */
        int accountId = transObj.getAccount() != null ? transObj.getAccount().getId() : 0;
        // An account id of 0 is passed when the transaction has no account yet.
        accountPicker = new AccountWheel(this, accountText, true, quickly, accountId, new AccountPickListener(this));
        contentLayout.addView(accountPicker);
        accountWrapper.setOnClickListener(new AccountClickListener(this));

        /** 标签 */
        tagPanel = new TagWheel(this, tagView, new IncAndExpTagCallback(this));
        contentLayout.addView(tagPanel);
        tagWrapper.setOnClickListener(new IncAndExpTagClickListener(this));

        /** 时间/日历 */
        datePanel = new CategoryPanel(this, dateView, new IncAndExpDateCallback(this));
        contentLayout.addView(datePanel);
        dateWrapper.setOnClickListener(new DateClickListener(this));

        /** 备忘录 */
        memoWrapper.setOnClickListener(new TransferMemoRowClickListener(this));
        remarkEdit.setOnFocusChangeListener(new TransferFocusListener(this));
        remarkEdit.setOnTouchListener(new TransferTouchListener(this));
        remarkEdit.setOnClickListener(new TransferMemoClickListener(this));

        // The keyboard is hidden once all panels and listeners are in place.
        hideInput();
    }

    @Override
    public final void readInputs() {
        // The amount is parsed from the amount view's text with Double.valueOf, which throws
        // NumberFormatException for non-numeric text; nothing here catches it.
        double amount = Double.valueOf(amountView.getText().toString());
        transObj.setAmount(amount);

        // 备注
        String remark = remarkEdit.getText().toString().trim();
        // The memo is trimmed before it is stored, so input made only of whitespace is stored as
        // an empty string.
        transObj.setMemo(remark);
    }

    @Override
    public final void saveRecord() throws DataException {
        // 新增账户时先保存账户
        Account acc = transObj.getAccount();
        // A negative id marks an account that is not yet stored. It is saved first, which gives
        // it its id, so the transaction is saved against the stored account.
        if (acc != null && acc.getId() < 0) {
            AccountDao.save(acc);
        }

        // 保存交易
        IncomeExpenseDao sync = new IncomeExpenseDao();
        // IncomeExpenseDao persists the transaction. itemId is read from transObj only after this call,
        // so any id the save set on it is taken over.
        sync.save(transObj);

        // 得到Id
        itemId = transObj.getId();
    }

    @Override
    public final String getTitleText() {
        // The title comes from the transaction's own type, not from isIncome.
        return getString(this.transObj.getType() == TransactionType.Inc ? R.string.income : R.string.expense);
    }

    /**
     * 设置帐户
     */
    protected final void updateAccountViews() {
        // Name and currency both come from the same account through AccountUtil, which also
        // receives a null account when none is set.
        accountText.setText(AccountUtil.getAccountLabel(transObj.getAccount()));
        currencyText.setText(AccountUtil.getAccountCurrencyLabel(transObj.getAccount()));
    }

}

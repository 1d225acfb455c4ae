/*
 * Base of the edit screens. itemId is the record edited (0 for a new one) and updateMode derives
 * isNew from it and shows the delete button only for a stored record. The nav bar's right button
 * calls save, its left button goBack, and the delete button onDelete. After initNavBar, initViews
 * wires the buttons (setupButtons) and fills the views from the model (updateViews).
 */
package com.velmefen.common.activity;

import android.view.View;
import android.widget.Button;

import com.velmefen.common.exception.BaseException;
import com.velmefen.mhmoney.R;

public class MWEditActivity extends MWBaseActivity {
    protected boolean isNew = true;
    public long itemId;
    protected int titleRes;
    protected Button deleteButton;
    private int currTabId;

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setCurrTabId(int currTabId) {
        this.currTabId = currTabId;
    }

    public int getCurrTabId() {
        return currTabId;
    }

    protected void updateMode() {
        isNew = itemId <= 0;
        if (deleteButton != null)
            deleteButton.setVisibility(isNew ? View.GONE : View.VISIBLE);
    }

    protected int getDeleteButtonId() {
        return 0;
    }

    @Override
    protected void initNavBar() {
        deleteButton = (Button) findViewById(getDeleteButtonId());
        if (navBar != null)
            navBar.setButtonClickListener(this);
    }

    @Override
    protected void initViews() {
        setupButtons();
        updateViews();
    }

    protected void setupButtons() {
        if (deleteButton != null)
            deleteButton.setOnClickListener(this);
        updateMode();
    }

    /** Copies the model into the views. */
    protected void updateViews() {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == getDeleteButtonId())
            onDelete();
        else if (id == R.id.nbBtnRight)
            save();
        else if (id == R.id.nbBtnLeft)
            goBack();
    }

    public void save() {
    }

    /** Asks for the deletion. */
    public void onDelete() {
    }

    /** Runs after the record has been deleted. */
    public void clearLinks() {
    }

    /** Copies the typed input into the model. */
    protected void readInputs() throws BaseException {
    }

    protected void saveRecord() throws BaseException {
    }

    /** The kind of record edited, for titles and prompts. */
    public String getTitleText() {
        return titleRes == 0 ? "" : getString(titleRes);
    }
}

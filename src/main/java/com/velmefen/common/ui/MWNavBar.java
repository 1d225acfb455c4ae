/*
 * Navigation bar at the top of a screen: a left button, a title and, on the right, either one
 * button or (in EDIT_AND_ADD mode) edit and add buttons. In that mode the edit button switches the
 * bar to edit mode, where the right button shows as the done button and switches it back; the
 * listeners set here are called after the switch. The views come from wdgt_nav_bar, which the bar
 * inflates into itself.
 */
package com.velmefen.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmefen.mhmoney.R;

public class MWNavBar extends LinearLayout implements View.OnClickListener {
    private final LinearLayout leftLayout;
    private final LinearLayout titleLayout;
    private final TextView titleText;
    private final Button leftButton;
    private final Button rightButton;
    private final Button editButton;
    private final Button addButton;

    private OnClickListener leftListener;
    private OnClickListener rightListener;
    private OnClickListener editListener;
    private OnClickListener addListener;

    private ActionMode mode;
    private boolean editMode = false;

    public MWNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFF2F5D8A);
        LayoutInflater.from(context).inflate(R.layout.wdgt_nav_bar, this, true);
        leftLayout = (LinearLayout) findViewById(R.id.nbLeftLayout);
        titleLayout = (LinearLayout) findViewById(R.id.nbTitleLayout);
        titleText = (TextView) findViewById(R.id.nbTitle);
        leftButton = (Button) findViewById(R.id.nbBtnLeft);
        rightButton = (Button) findViewById(R.id.nbBtnRight);
        editButton = (Button) findViewById(R.id.nbBtnEdit);
        addButton = (Button) findViewById(R.id.nbBtnAdd);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        OnClickListener listener;
        if (v == editButton) {
            setEditMode(true);
            listener = editListener;
        } else if (v == addButton) {
            listener = addListener;
        } else if (v == rightButton) {
            if (editMode)
                setEditMode(false);
            listener = rightListener;
        } else {
            listener = leftListener;
        }
        if (listener != null)
            listener.onClick(v);
    }

    private void setEditMode(boolean edit) {
        if (mode != ActionMode.EDIT_AND_ADD)
            return;
        editMode = edit;
        editButton.setVisibility(edit ? GONE : VISIBLE);
        addButton.setVisibility(edit ? GONE : VISIBLE);
        rightButton.setVisibility(edit ? VISIBLE : GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }

    public void setTitle(String title) {
        titleText.setText(title);
        titleText.setVisibility(VISIBLE);
    }

    public void hideTitle() {
        titleText.setVisibility(GONE);
    }

    /** Shows the view in place of the title text. */
    public void setTitleView(View view) {
        titleLayout.removeAllViews();
        titleLayout.addView(view);
    }

    public LinearLayout getTitleLayout() {
        return titleLayout;
    }

    public LinearLayout getLeftLayout() {
        return leftLayout;
    }

    /** The image is the button's background; the NavButton shows the word named like it. */
    public void setLeftButtonImage(int resId) {
        leftButton.setText("");
        leftButton.setBackgroundResource(resId);
        leftButton.setVisibility(VISIBLE);
    }

    public void setRightButtonImage(int resId) {
        rightButton.setText("");
        rightButton.setBackgroundResource(resId);
    }

    public void setLeftButtonVisible(boolean visible) {
        leftButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightButtonVisible(boolean visible) {
        rightButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows the left button as the back button. */
    public void showBackButton() {
        setLeftButtonImage(R.drawable.return_brown_button);
        leftButton.setText("返回");
    }

    public void setLeftListener(OnClickListener listener) {
        leftListener = listener;
    }

    /** Called by the right button, which is also the done button in edit mode. */
    public void setRightListener(OnClickListener listener) {
        rightListener = listener;
    }

    /** Sets the listener of both the left and the right button. */
    public void setButtonClickListener(OnClickListener listener) {
        leftListener = listener;
        rightListener = listener;
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }

    public void setRightButtonText(int resId, OnClickListener listener) {
        rightButton.setText(resId);
        rightButton.setVisibility(VISIBLE);
        rightListener = listener;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public Button getEditButton() {
        return editButton;
    }

    /** EDIT_AND_ADD shows the edit and add buttons in place of the right button. */
    public void setMode(ActionMode mode) {
        this.mode = mode;
        if (mode == ActionMode.EDIT_AND_ADD) {
            rightButton.setText("完成");
            setEditMode(false);
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setOnEditClickListener(OnClickListener listener) {
        editListener = listener;
    }

    public void setOnAddClickListener(OnClickListener listener) {
        addListener = listener;
    }
}

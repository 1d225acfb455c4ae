/*
 * Runs the four-digit PIN screen for turning the password lock on, turning it off, or changing it,
 * chosen by the "type" extra. initData must run before initViews, because the switch there reads
 * pwdType to pick the title and the first prompt. Keystrokes come from a NumberPad bound to a
 * hidden EditText, and a PasswordTextWatcher on that field receives the two hint views and this
 * activity. Helpers expose pwdType, dot updates and 300 ms delayed finish or clear to those
 * collaborators. They share the current, new and confirmation strings, pwdStep and the
 * PasswordStore.
 */
package com.velmefen.mhmoney.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.util.PasswordStore;
import com.velmefen.mhmoney.ui.NumberPad;

/**
 * 编辑密码
 */
public class PasswordSettingActivity extends MHActivity implements View.OnClickListener
{

    /**
     * View ids of the four PIN dot slots, in display order; updatePinDots walks them by index.
     */
    private int[] pwdViewIds = {R.id.tvPwd1, R.id.tvPwd2, R.id.tvPwd3, R.id.tvPwd4};

    EditText pwdEdit;
    /**
     * Working PIN strings, all starting empty. The package-visible fields are reachable from the
     * helper classes in this package.
     */
    String   pwdCurrent = "";
    String   pwdNew     = "";
    String   pwdConfirm = "";

    int    pwdStep = 0;
    /**
     * Holds the screen mode read from the "type" extra; the switch in initViews maps 48, 64 and 80
     * to its titles.
     */
    int    pwdType;
    NumberPad pwdKeyboard; // 数字键盘



    PasswordStore passwordStore;

    @Override
    public final int getLayoutId()
    {
    	return R.layout.act_password_setting;
    }

    /**
     * Rewrites every slot on each call: a slot shows a filled dot when its index passes the length
     * comparison and is blanked otherwise, so no earlier state survives.
     */
    protected final void updatePinDots(int length)
    {
        for (int i = 0; i < pwdViewIds.length; i++)
        {
            TextView text = (TextView) findViewById(pwdViewIds[i]);
            if (i <= length)
            {
                text.setText("●");
            }
            else
            {
                text.setText("");
            }
        }
    }

    @Override
    public final void initData()
    {
    	
        super.initData();

        Intent intent = getIntent();

        // When the extra is absent the mode defaults to 48, the open-lock case.
        pwdType = intent.getIntExtra("type", 48);

        passwordStore = new PasswordStore(this);
    }

    @Override
    public final void delayShowKeyboard(EditText editText)
    {
        // The Handler is created on the calling thread, the UI thread in onResume and onClick.
        // PasswordFocusRunnable runs 500 ms later with this activity and the target field.
        new Handler()
                .postDelayed(
                        new PasswordFocusRunnable(this, editText),
                        500);
    }

    @Override
    public final void initViews()
    {
    	
        super.initViews();

        navBar.setLeftButtonImage(R.drawable.navbtn_close_click);
        navBar.setButtonClickListener(this);
        navBar.setRightButtonVisible(false);


        // Tapping anywhere on the dot row brings the keyboard back, using the same delayed path as
        // onResume.
        findViewById(R.id.llPwd).setOnClickListener(this);

        TextView textPwdErrHint = (TextView) findViewById(R.id.tvInputErrorHint);

        TextView textInputHint = (TextView) findViewById(R.id.tvInputHint);

        pwdEdit = (EditText) findViewById(R.id.edtPwd);
        // Both hint views go to the watcher, so it can update the prompt and error text as input
        // progresses.
        TextWatcher inputTextWatcher = new PasswordTextWatcher(this, textPwdErrHint, textInputHint);
        pwdEdit.addTextChangedListener(inputTextWatcher);

        // Defaults used when pwdType matches none of the cases. Note the default prompt differs
        // from the one case 48 sets.
        int titleId = R.string.open_pwd_lock;

        int inputHintId = R.string.input_login_pwd;

        switch (pwdType)
        {
        case 48:
            titleId = R.string.open_pwd_lock;
            inputHintId = R.string.input_pwd;
            break;
        case 64:
            titleId = R.string.close_pwd_lock;
            inputHintId = R.string.input_old_pwd;
            break;
        case 80:
            titleId = R.string.modify_pwd;
            inputHintId = R.string.input_old_pwd;
            break;
        }
        
        navBar.setTitle(titleId);
        textInputHint.setText(inputHintId);

        // 键盘
        pwdKeyboard = new NumberPad(this, pwdEdit);
        // The number pad is added to the content layout in code after the hints are set; it drives
        // pwdEdit directly.
        contentLayout.addView(pwdKeyboard);
    }

    public final int getPwdType()
    {
        return pwdType;
    }

    protected final void finishDelayed()
    {
        // Both delayed helpers wait 300 ms before handing control to a runnable that holds this
        // activity.
        new Handler().postDelayed(new PasswordFinishRunnable(this), 300l);
    }

    protected final void clearInputDelayed()
    {
        new Handler().postDelayed(new PasswordClearRunnable(this), 300l);
    }

    @Override
    public void onClick(View v)
    {

        int id = v.getId();
        if (id == R.id.nbBtnLeft)
        {
            goBack();
        }
        else if (id == R.id.llPwd)
        {
            this.delayShowKeyboard(pwdEdit);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The keyboard is re-requested on every resume, not only on first display.
        this.delayShowKeyboard(pwdEdit);
    }
}

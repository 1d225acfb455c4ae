package com.velmefen.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button of the nav bar. Its images are placeholders without words, so an image set on a
 * button that shows no text brings the word named like the image (the strings navbtn_*).
 */
public class NavButton extends Button {

    public NavButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (resId != 0 && getText().length() == 0) {
            String name = getResources().getResourceEntryName(resId);
            int word = getResources().getIdentifier(name, "string", getContext().getPackageName());
            if (word != 0)
                setText(word);
        }
    }
}

/*
 * Intent helpers for TagEditActivity. startEdit opens it for a tag id in the "id" extra and waits
 * for a result, and setResultId sends the activity's id back under the same key.
 */
package com.velmefen.mhmoney.activity;

import android.app.Activity;
import android.content.Intent;

import com.velmefen.mhmoney.R;

final class TagEditNavigator
{
    public static void startEdit(Activity activity, long l)
    {
        Intent intent = new Intent(activity, TagEditActivity.class);
        intent.putExtra("id", l);
        // The layout id serves as the request code
        activity.startActivityForResult(intent, R.layout.act_tag_edit);
    }

    public static void setResultId(TagEditActivity tageditactivity)
    {
        Intent intent = new Intent();
        intent.putExtra("id", tageditactivity.getItemId());
        // -1 is Activity.RESULT_OK.
        tageditactivity.setResult(Activity.RESULT_OK, intent);
    }
}

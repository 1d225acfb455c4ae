/*
 * Intent helpers for PersonalEditActivity. startEdit opens the activity for a record id held in
 * the "id" extra, and setResultId sends the activity's id back under the same key.
 */
package com.velmefen.mhmoney.activity;

import android.app.Activity;
import android.content.Intent;

final class PersonalEditNavigator
{
    public static void startEdit(Activity activity, long l)
    {
        Intent intent = new Intent(activity, PersonalEditActivity.class);
        intent.putExtra("id", l);
        activity.startActivity(intent);
    }

    public static void setResultId(PersonalEditActivity personaleditactivity)
    {
        Intent intent = new Intent();
        intent.putExtra("id", personaleditactivity.getItemId());
        // -1 is Activity.RESULT_OK.
        personaleditactivity.setResult(Activity.RESULT_OK, intent);
    }
}

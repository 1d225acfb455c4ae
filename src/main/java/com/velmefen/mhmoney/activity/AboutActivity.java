/*
 * Shows the about screen with the app version and a row that opens the website.
 */
package com.velmefen.mhmoney.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.velmefen.common.util.AppInfo;
import com.velmefen.mhmoney.R;

/**
 * About activity.
 */
public class AboutActivity extends MHActivity implements android.view.View.OnClickListener {

    @Override
    public final int getLayoutId() {
        return R.layout.act_about;
    }

    @Override
    public final void initViews() {
        super.initViews();
        navBar.setTitle(R.string.about);
        navBar.setLeftListener(this);
        navBar.show();

        // Version lookup failures are swallowed so the website row is still wired up below.
        try {
            AppInfo info = new AppInfo(this);
            TextView txt = (TextView) findViewById(R.id.tvVerNumber);
            // Debug builds show the version name with a suffix, so a name X becomes "X (debug)".
            String verName = info.isDebug()
                    ? new StringBuilder(String.valueOf(info.getVersionName())).append(" (debug)").toString()
                    : info.getVersionName();

			txt.setText(verName);
			
		} catch (Exception e) {
		    // do nothing
		}

		TableRow websiteRow = (TableRow)findViewById(R.id.trWebsite);
		websiteRow.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId())
		{
		case R.id.nbBtnLeft:
			goBack();
			break;
		case R.id.trWebsite:
			// Opens the URL held in the corp_website string with ACTION_VIEW, leaving the choice
			// of app to the system.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.corp_website)));
			startActivity(intent);
			break;
		}
	}
}

package com.velmefen.mhmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The aapt-built resources load in Robolectric: a layout inflates and a string resolves through R. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcePipelineTest {
    @Test
    public void inflatesLayoutAndReadsString() {
        Context context = RuntimeEnvironment.getApplication();
        ViewGroup logo = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.act_logo, null);
        String name = context.getString(R.string.app_name);
        assertEquals(name, ((TextView) logo.getChildAt(0)).getText().toString());
        assertTrue(name.length() > 0);
    }
}

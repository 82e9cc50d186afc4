/*
 * Shows a WebEView as the entire content of a portrait, title-less activity that keeps the screen
 * on while it is open.
 */
package com.weltedor.web;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import webview.WebEView;

public class WebEActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Window features must be requested before setContentView; Android throws if one is
        // requested after the content is set.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);

        WebEView view = new WebEView(this);

        setContentView(view);
    }

}

/*
 * Fills a portrait, title-less activity that keeps the screen awake with a WebGEView built on this
 * activity.
 */
package com.weltedor.web;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import webview.WebGEView;

public class WebG_EActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // This must stay ahead of setContentView below, after which window features can no longer
        // be requested.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        

        setContentView(new WebGEView(this));
    }

}

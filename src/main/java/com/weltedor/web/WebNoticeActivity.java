/*
 * Presents a WebNoticeView as the full content of a portrait activity that hides its title and
 * keeps the screen on.
 */
package com.weltedor.web;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import webview.WebNoticeView;

public class WebNoticeActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Order matters: window features can be requested only before setContentView runs below.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        
        WebNoticeView view = new WebNoticeView(this);

        setContentView(view);

    }
}

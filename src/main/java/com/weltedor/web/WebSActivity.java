/*
 * Shows a WebSView across a portrait, title-less activity that keeps the screen on.
 */
package com.weltedor.web;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import webview.WebSView;

public class WebSActivity extends Activity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Kept before setContentView, since Android throws when a window feature is requested
        // after content has been set.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        
        WebSView view = new WebSView(this);

        setContentView(view);

    }

}

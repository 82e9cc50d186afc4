/*
 * Displays a WebGView filling a portrait activity with no title bar and the screen kept awake.
 */
package com.weltedor.web;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import webview.WebGView;

public class WebGActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Requested before setContentView, because the window refuses new features once its
        // content exists.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        
        WebGView webGView = new WebGView(this);

        setContentView(webGView);
    }

}

/*
 * Hosts a WebGKView as the whole screen of a portrait activity without a title bar, keeping the
 * display on.
 */
package com.weltedor.web;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import webview.WebGKView;

public class WebG_KActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Both feature requests come before setContentView, as the window rejects feature requests
        // after content is added.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        
        WebGKView aView = new WebGKView(this);

        setContentView(aView);

    }
}

package com.belrito.base.activity;

import androidx.appcompat.app.AppCompatActivity;

/** A showcase's web page screen (its showcase job fills it); the back listener names it. */
public class CommonShowcaseUrlActivity extends AppCompatActivity {
    public static int classInit;
    public android.webkit.WebView webView;
}

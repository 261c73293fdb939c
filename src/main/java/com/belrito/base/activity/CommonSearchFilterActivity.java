package com.belrito.base.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The search and category filter screen (its search job fills it); the scan button's listener names it. */
public class CommonSearchFilterActivity extends AppCompatActivity {
}

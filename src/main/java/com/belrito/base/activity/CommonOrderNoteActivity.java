package com.belrito.base.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The basket's order-note screen; the members start-up's callbacks use.
 */
public class CommonOrderNoteActivity extends AppCompatActivity {
    public View progressLayout;
}

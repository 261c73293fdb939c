package com.belrito.base.activity;

/** The "search" screen that menus and links open by name. */
public class CommonSearchActivity extends IntegrationSearchFilterActivity {
}

/*
 * A screen subclass with no behaviour of its own and one static int, zero by default.
 */
package com.belrito.base.activity;

/** The create-order screen, known here by its close button (BasketClickListener2 kind 1), which finishes it. */
public class CommonCreateOrderActivity extends BelritoBaseActivity {
    public static int INIT_MARKER;
}

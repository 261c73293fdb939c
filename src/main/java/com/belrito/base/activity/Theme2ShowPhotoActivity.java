/*
 * Reuses the common photo screen unchanged, adding one static int field.
 */
package com.belrito.base.activity;

/** The photo screen of the second theme (this app's theme shows the common one). */
public class Theme2ShowPhotoActivity extends CommonShowPhotoActivity {
    public static int classInit;
}

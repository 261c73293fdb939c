// Stand-in for Yalantis Context-Menu's OnItemLongClickListener: a menu row was long-pressed.
package com.yalantis.contextmenu.lib.interfaces;

import android.view.View;

public interface OnItemLongClickListener {
    void onLongClick(View view);
}

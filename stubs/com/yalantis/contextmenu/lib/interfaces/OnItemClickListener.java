// Stand-in for Yalantis Context-Menu's OnItemClickListener: a menu row was tapped.
package com.yalantis.contextmenu.lib.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onClick(View view);
}

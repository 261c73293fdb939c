// Stand-in for Yalantis Context-Menu's ContextMenuDialogFragment (on android.app.DialogFragment): a chosen row closes the menu.
package com.yalantis.contextmenu.lib;

import android.app.DialogFragment;
import android.view.View;

import com.yalantis.contextmenu.lib.interfaces.OnItemClickListener;
import com.yalantis.contextmenu.lib.interfaces.OnItemLongClickListener;

public class ContextMenuDialogFragment extends DialogFragment implements OnItemClickListener, OnItemLongClickListener {
    public MenuParams i = new MenuParams();

    @Override
    public void onClick(View view) {
        // Dismisses at once, telling no listener; the library animates first.
        dismiss();
    }

    @Override
    public void onLongClick(View view) {
        dismiss();
    }
}

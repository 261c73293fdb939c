/*
 * Closes a list cell's loading dialog and, if loading succeeded, asks the cell's adapter to open
 * the item at the cell's current position.
 */
package app.itemlist;

import android.app.AlertDialog;

import com.belrito.theme3.adapter.Theme3ItemListAdapter;

/** The list cell's product fetched behind a loading dialog: the dialog closes and, loaded, the product opens with the list. */
public final class FlagResultRunnable implements Runnable {
    final Theme3ItemListAdapter.ItemListHolder holder;
    final AlertDialog dialog;
    final boolean loaded;

    public FlagResultRunnable(Theme3ItemListAdapter.ItemListHolder holder, AlertDialog dialog, boolean loaded) {
        this.holder = holder;
        this.dialog = dialog;
        this.loaded = loaded;
    }

    @Override
    public void run() {
        // Checked first, so a dialog that is already closed is left alone.
        if (dialog.isShowing()) dialog.dismiss();
        // The position is read now, not when loading began, so it reflects any moves in the list
        // in the meantime.
        if (loaded) holder.adapter.open(holder.getAdapterPosition());
    }
}

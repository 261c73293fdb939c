/*
 * One click listener serves two actions, chosen by kind. With kind 0, it dismisses the owner's
 * dialog and posts a task built from the given Runnable to run 500 ms later. Any other value
 * treats owner as a ShowcaseHost and item as a ProductOption, and opens the option's link from its
 * type, value and title.
 */
package app.analytics;

import android.os.Handler;
import android.view.View;

import model.ProductOption;

public final class DialogActionListener implements View.OnClickListener {
    public final int kind;
    public  final Object owner;
    public final Object item;

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0:
                final AlertDialogHelper page = (AlertDialogHelper)this.owner;
                final Runnable runnable = (Runnable)this.item;
                page.builder.dialog.dismiss();
                (new Handler()).postDelayed(new androidx.core.widget.a_2(runnable, 4), 500L);
                break;
            default:
                ShowcaseHost host = (ShowcaseHost)owner;
                ProductOption item = (ProductOption)this.item;
                host.openLink(item.getType(), item.getValue(), item.getTitle(), item);
                break;
        }
    }

    public DialogActionListener(Object owner, Object item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }
}

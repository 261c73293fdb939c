/*
 * A Runnable that carries a target, a data object and a mode. Mode 2 asks the adapter's activity
 * to delete the address held in data. Any other mode does nothing, and mode 2 needs an
 * AddressAdapter and a MailingAddress or the casts throw.
 */
package androidx.core.content.res;

import com.belrito.base.activity.CommonChooseAdressActivity;

import app.storefront.CartModels;

/** The app's merged runnable (obfuscated name); 2: the confirmed address is deleted from the address book. */
public final class a_2 implements Runnable {
    final Object target;
    final Object data;
    final int mode;

    public a_2(Object target, Object data, int mode) {
        this.target = target;
        this.data = data;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 2) ((CommonChooseAdressActivity.AddressAdapter) target).activity.delete((CartModels.MailingAddress) data);
    }
}

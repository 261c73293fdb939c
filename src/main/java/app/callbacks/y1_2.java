/*
 * In mode 0, gives the address activity the list held in data[0]; other modes do nothing.
 */
package app.callbacks;

import com.belrito.base.activity.CommonChooseAdressActivity;

import java.util.List;

import app.storefront.CartModels;

/** The app's merged runnable (obfuscated name); 0: the address book shows the loaded addresses. */
public final class y1_2 implements Runnable {
    final Object target;
    final Object[] data;
    final int mode;

    public y1_2(Object target, Object[] data, int mode) {
        this.target = target;
        this.data = data;
        this.mode = mode;
    }

    @Override
    public void run() {
        // data[0] must hold the address list, and target must be the address activity whenever
        // mode is 0.
        if (mode == 0) ((CommonChooseAdressActivity) target).showAddresses((List<CartModels.MailingAddress>) data[0]);
    }
}

package androidx.core.content.res;

import com.belrito.base.activity.CommonChooseAdressActivity;

import app.storefront.CartModels;

/** Merged small actions; kind 2: the address deletion was confirmed, so the address is deleted. */
public final class a_2 implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public a_2(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) ((CommonChooseAdressActivity.AddressAdapter) target).activity.delete((CartModels.MailingAddress) value);
    }
}

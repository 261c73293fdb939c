/*
 * Marks the tapped address row as the selected shipping address. The row's icon switches to the
 * selected drawable. The address is stored both on the owning activity and on the application
 * instance, and its id is stored on the activity. The adapter then redraws its rows.
 */
package app.callbacks;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;

import com.belrito.R;

/**
 * Marks the clicked address as the selected shipping address.
 */
public final class AddressSelectClickListener implements View.OnClickListener {

    public final CommonChooseAdressActivity.AddressAdapter adapter;
    public final CommonChooseAdressActivity.AddressAdapter.AddressViewHolder holder;
    public final app.storefront.CartModels.MailingAddress address;

    public AddressSelectClickListener(CommonChooseAdressActivity.AddressAdapter adapter,
                                       CommonChooseAdressActivity.AddressAdapter.AddressViewHolder holder,
                                       app.storefront.CartModels.MailingAddress address) {
        this.adapter = adapter;
        this.holder = holder;
        this.address = address;
    }

    @Override
    public void onClick(View view) {
        // The icon is set directly on this holder, and notifyDataSetChanged then rebinds every
        // row, so the adapter's binding decides each row's final icon.
        holder.selectedIcon.setImageDrawable(adapter.activity.getResources().getDrawable(R.drawable.selected));
        adapter.activity.selectedAddress = address;
        // The address is also kept in application state, so the choice can be read outside this
        // activity.
        BelritoApplication.instance.selectedAddress = address;
        adapter.activity.selectedAddressId = address.getId();
        adapter.notifyDataSetChanged();
    }
}

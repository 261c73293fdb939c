package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belrito.base.activity.CommonBasketActivity;

import app.analytics.BasketRepository;
import app.models.PaymentOption;
import io.realm.Realm;

/** The basket's payment options before checkout: the shop's active options by title; choosing one starts the checkout. */
public class CheckoutPaymentOptionBottomSheetFragment extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(32, 32, 32, 32);
        for (PaymentOption option : BasketRepository.getShopSettings(Realm.getDefaultInstance()).getPaymentMethods()) {
            if (Boolean.FALSE.equals(option.active)) continue;
            TextView row = new TextView(getContext());
            row.setText(option.title != null ? option.title : option.name);
            row.setPadding(0, 24, 0, 24);
            row.setOnClickListener(v -> {
                CommonBasketActivity basket = (CommonBasketActivity) getActivity();
                dismiss();
                basket.startCheckout(false);
            });
            list.addView(row);
        }
        return list;
    }
}

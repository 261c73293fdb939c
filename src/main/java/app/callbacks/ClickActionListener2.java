/*
 * Click handler whose mode selects one of four actions on the stored target: open the order-note
 * screen from the basket, go back from the address chooser, add the quick-add sheet's current
 * selection to the cart, or add an item-list row's product to the cart. Each mode casts the target
 * to a different type, so the listener must be built with a matching target and mode.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.theme3.adapter.Theme3ItemListAdapter;

import app.analytics.ShopUtils;

public final class ClickActionListener2 implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ClickActionListener2(Object container, int mode) {
        this.mode = mode;
        this.target = container;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0 -> {
                CommonBasketActivity self = (CommonBasketActivity) this.target;
                Intent intent = new Intent(self,
                        CommonOrderNoteActivity.class);
                // The key string is used exactly as written, so the receiving screen has to look
                // it up under the same spelling.
                intent.putExtra("transation", "slide_in_top");
                self.startActivity(intent);
            }
            case 1 -> {
                CommonChooseAdressActivity self = (CommonChooseAdressActivity) this.target;
                self.onBackPressed();
            }
            case 2 -> {
                QuickAddToCartBottomSheetFragment self = (QuickAddToCartBottomSheetFragment) this.target;
                // The sheet's product, variant, id and quantity are passed with the
                // "QuickAddToCart" source tag, and the optional arguments are left null.
                ShopUtils.
                        handleVariantClick((BelritoBaseActivity) self.getActivity(), self.product, self.variant,
                                null, self.productId, self.quantity, null,
                                null, "QuickAddToCart");
            }
            default -> {
                Theme3ItemListAdapter.ItemListHolder self = (Theme3ItemListAdapter.ItemListHolder) this.target;
                // The options array holds a single empty string, and the row's current adapter
                // position and the "itemList" source go with it.
                String[] options = {""};
                ShopUtils.addVariantToCart(self.adapter.context, self.product,
                        self.getAdapterPosition(), options, "itemList");
            }
        };
    }
}

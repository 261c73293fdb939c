/*
 * Handles the confirm button of a notify-me e-mail dialog. An invalid address shakes the field and
 * turns it red, and the dialog stays open. A valid address is saved if it changed. The notify-me
 * dialog is then shown for the product, the keyboard is hidden and this dialog is dismissed.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.view.BelritoEditText;

import java.util.Objects;

import model.Product;
import model.ProductModel;
import resources.ColorResources;

public final class EmailConfirmClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final AlertDialogHelper page;
    public final String currentEmail;
    public final Product product;
    public final BelritoEditText editText;
    public final ProductModel productModel;

    public EmailConfirmClickListener(AlertDialogHelper page, BelritoEditText editText, String str, ProductModel productModel, Product product, AlertDialog alertDialog) {
        this.page = page;
        this.editText = editText;
        this.currentEmail = str;
        this.productModel = productModel;
        this.product = product;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        AlertDialogHelper page = this.page;
        BelritoEditText belritoEditText = this.editText;
        String str = this.currentEmail;
        ProductModel productModel = this.productModel;
        Product photo = this.product;
        AlertDialog alertDialog = this.dialog;
        Objects.requireNonNull(page);
        if (!ShopUtils.isValidEmail(String.valueOf(belritoEditText.getText()))) {
            // Shake the field and mark it red when the e-mail is invalid
            Animation translateAnimation = new TranslateAnimation(0.0f, 10.0f, 0.0f, 0.0f);
            // The field moves 10 px along x, and CycleInterpolator(5) makes it swing back and
            // forth five times within the 300 ms.
            translateAnimation.setDuration(300);
            translateAnimation.setInterpolator(new CycleInterpolator(5.0f));
            belritoEditText.startAnimation(translateAnimation);
            belritoEditText.setTextColor(page.context.getResources().getColor(ColorResources.base_red));
            return;
        }
        // currentEmail must not be null here. When the typed text equals it, preferences are left
        // alone and nothing is refreshed.
        if (!str.equals(belritoEditText.getText().toString())) {
            BelritoApplication.instance.preferences.edit().putString("email", String.valueOf(belritoEditText.getText())).apply();
            Context context = page.context;
            // Only a BelritoBaseActivity context is refreshed; any other context skips this step.
            if (context instanceof BelritoBaseActivity) {
                ((BelritoBaseActivity) context).refresh();
            }
        }
        // page.context is cast to Activity here and below, so this listener needs an Activity
        // context or a ClassCastException is thrown.
        ShopUtils.showNotifyMeDialog((Activity) page.context, productModel, photo, true);
        Activity activity = (Activity) page.context;
        IBinder windowToken = belritoEditText.getWindowToken();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        // The keyboard is hidden only while the field has a window token; a null token skips that
        // step.
        if (windowToken != null) {
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }
        alertDialog.dismiss();
    }
}

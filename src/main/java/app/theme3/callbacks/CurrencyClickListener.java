/*
 * Opens the currency chooser when clicked, using startActivityForResult. The choice comes back to
 * the main tab-bar activity's onActivityResult with request code 900, which that handler must
 * match.
 */
package app.theme3.callbacks;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonChooseCurrencyActivity;
import com.belrito.theme3.activity.Theme3MainTabbarActivity;

public class CurrencyClickListener implements View.OnClickListener {
    public final Theme3MainTabbarActivity activity;

    public CurrencyClickListener(Theme3MainTabbarActivity theme3MainTabbarActivity) {
        this.activity = theme3MainTabbarActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.startActivityForResult(new Intent(this.activity.getContext(), CommonChooseCurrencyActivity.class), 900);
    }
}

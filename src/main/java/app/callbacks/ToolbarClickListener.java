/*
 * Handles toolbar clicks for five screens, chosen by mode and applied to a target of the matching
 * type. Mode 0 hides the basket overlay and the keyboard. Modes 1 and 3 go back on the preview
 * login and chat list screens. Mode 2 launches CaptureActivityPortrait from the search filter
 * activity. Any other mode opens product search from a collection fragment.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonPreviewLoginActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.activity.chat.ChatListScreen;
import com.belrito.base.fragment.AllCollectionType3Fragment;

import app.analytics.BasketRepository;
import app.analytics.ContentTypes;
import app.analytics.ShopUtils;

/**
 * Consolidated toolbar click listeners.
 * mode 0 = hide overlay + keyboard (CommonBasketActivity).
 * mode 1 = back navigation (CommonPreviewLoginActivity).
 * mode 2 = capture screen launch (IntegrationSearchFilterActivity).
 * mode 3 = back navigation (ChatListScreen).
 * default = search navigation (AllCollectionType3Fragment).
 */
public final class ToolbarClickListener implements View.OnClickListener {

    public final Object target;
    public final int mode;

    public ToolbarClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                CommonBasketActivity basketActivity = (CommonBasketActivity) target;
                // The keyboard is hidden first, then the overlay layout is set to GONE.
                ShopUtils.hideKeyboard(basketActivity);
                basketActivity.overlayLayout.setVisibility(View.GONE);
                break;
            case 1:
                ((CommonPreviewLoginActivity) target).onBackPressed();
                break;
            case 2:
                IntegrationSearchFilterActivity activity = (IntegrationSearchFilterActivity) target;
                // The builder is set to CaptureActivityPortrait with orientation left unlocked,
                // and both settings are made before launch() starts the capture screen.
                scanner.IntentBuilder intentBy = new scanner.IntentBuilder(activity);
                intentBy.captureActivity = CaptureActivityPortrait.class;
                intentBy.setOrientationLocked(false);
                intentBy.launch();
                break;
            case 3:
                ((ChatListScreen) target).onBackPressed();
                break;
            default:
                AllCollectionType3Fragment fragment = (AllCollectionType3Fragment) target;
                // The collection's title becomes the keyword only when collectionId is set and the
                // repository finds that collection; otherwise the keyword is null. The lookup runs
                // twice, once for the test and once for the title. For example, an unknown id
                // gives null, and a found collection titled Shoes gives Shoes.
                String keyword = fragment.collectionId != null
                        && BasketRepository.getCollection(fragment.collectionId) != null
                        ? BasketRepository.getCollection(fragment.collectionId).getTitle() : null;
                // Search opens from the host activity with corner type TYPE1 and the PRODUCT
                // content type, and the other arguments are null.
                ShopUtils.openSearch(fragment.getHostActivity(), "TYPE1", null, keyword,
                        null, null,
                        ContentTypes.Type.PRODUCT.toString());
                break;
        }
    }
}

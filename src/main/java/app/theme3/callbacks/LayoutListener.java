/*
 * Sizes and wires up the product-detail image pager on a layout pass. It sets the pager height,
 * builds the media adapter, attaches a page listener and the dot indicator, and then unregisters
 * itself from the summary layout's observer. The height uses summaryLayout.getHeight(), so it
 * needs a pass where the summary has been measured. The page listener and the activity share the
 * adapter's players list.
 */
package app.theme3.callbacks;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.w_2;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.model.Media;
import com.belrito.theme3.activity.Theme3ProductDetailActivity;

import java.util.Iterator;

import app.analytics.ShopUtils;
import app.analytics.BasketRepository;

import baseresources.DimenIds;

import themeresources.ColorIds;

public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Theme3ProductDetailActivity activity;

    public LayoutListener(Theme3ProductDetailActivity theme3ProductDetailActivity) {
        this.activity = theme3ProductDetailActivity;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        int cutoutInsets = 0;
        // Any exception ends the pass quietly and clears hasRated again, so the next layout pass
        // (with the window's insets there) sets the pager up.
        try {
            // The flag is set before any work, so once setup succeeds, repeated layout passes do
            // nothing.
            if (!this.activity.hasRated) {
                this.activity.hasRated = true;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.activity.imagePager.getLayoutParams();
                Iterator<Media> it = this.activity.product.getMedia().iterator();
                // videoFlag becomes 1 at the first media entry whose type is "Video", and the loop
                // stops there.
                int videoFlag = 0;
                while (true) {
                    if (it.hasNext()) {
                        if ("Video".equals(it.next().getMediaType())) {
                            videoFlag = 1;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // The "SQUARE" ratio makes the pager as tall as the screen is wide; any other
                // ratio subtracts fixed heights from the screen height.
                if ("SQUARE".equals(BasketRepository.getImageRatio())) {
                    layoutParams.height = ShopUtils.getScreenWidth(this.activity.getContext());
                } else {
                    int screenHeight = ShopUtils.getScreenHeight(this.activity);
                    // The status bar height comes from the platform's "status_bar_height" dimen;
                    // if that resource is not found, identifier is 0 and 0 px is used.
                    int identifier = this.activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    int dimensionPixelSize = identifier > 0 ? this.activity.getResources().getDimensionPixelSize(identifier) : 0;
                    // Cutout insets are read only on API 28 and later; below that, and with no
                    // cutout, the cutout term stays 0.
                    if (Build.VERSION.SDK_INT >= 28) {
                        DisplayCutout displayCutout = this.activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
                        if (displayCutout != null) {
                            cutoutInsets = displayCutout.getSafeInsetTop() + displayCutout.getSafeInsetBottom();
                        }
                    }
                    // pager fills the screen left over by the bars, the summary and the cutout
                    layoutParams.height = (int) (screenHeight - this.activity.getResources().getDimension(DimenIds.base_add_to_cart_height)
                            - ShopUtils.dpToPx(this.activity, 16) - this.activity.getResources().getDimension(DimenIds.base_toolbar_height)
                            - this.activity.summaryLayout.getHeight() - cutoutInsets - dimensionPixelSize);
                }
                // Called before the adapter is built from the same product object.
                this.activity.product.load();
                Theme3ProductDetailActivity theme3ProductDetailActivity = this.activity;
                theme3ProductDetailActivity.imagePagerAdapter = new ProductDetailImagePagerAdapter(theme3ProductDetailActivity, theme3ProductDetailActivity.product);
                this.activity.imagePager.setAdapter(this.activity.imagePagerAdapter);
                if (videoFlag != 0) {
                    this.activity.imagePager.setOffscreenPageLimit(1);
                }
                this.activity.imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
                    public void onPageSelected(int i) {
                        // The indicator is shown (0 is View.VISIBLE) when the media list is
                        // non-null with at least two items. Below, it is hidden again (8 is
                        // View.GONE) when the selected page's player reports playback state 3.
                        if (!(LayoutListener.this.activity.product.getMedia() == null || LayoutListener.this.activity.product.getMedia().size() < 2)) {
                            LayoutListener.this.activity.pagerIndicator.setVisibility(0);
                        }
                        w_2 exoPlayer = null;
                        if (!LayoutListener.this.activity.imagePagerAdapter.players.isEmpty()) {
                            // stop every player except the one on the selected page
                            for (w_2 player : LayoutListener.this.activity.imagePagerAdapter.players) {
                                // players.get(i) relies on the list being indexed by page position
                                // and holding at least i + 1 entries; null entries are skipped.
                                if (!(player == null || player == LayoutListener.this.activity.imagePagerAdapter.players.get(i))) {
                                    player.Y(0L);
                                    player.u(false);
                                }
                            }
                            if (LayoutListener.this.activity.imagePagerAdapter.players.get(i) != null) {
                                exoPlayer = LayoutListener.this.activity.imagePagerAdapter.players.get(i);
                            }
                            if (exoPlayer != null && exoPlayer.getPlaybackState() == 3) {
                                LayoutListener.this.activity.pagerIndicator.setVisibility(8);
                            }
                        }
                    }

                    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                // The indicator is attached only after the adapter is set, then given the primary
                // color for the selected dot and the base indicator color for the others.
                this.activity.initMediaPager(this.activity.product, this.activity.imagePager);
                this.activity.pagerIndicator.attachToPager(this.activity.imagePager);
                this.activity.pagerIndicator.setSelectedDotColor(ShopUtils.getPrimaryColor());
                this.activity.pagerIndicator.setDotColor(this.activity.getResources().getColor(ColorIds.base_indicator));
                // A single media item hides the indicator, while a null media list leaves its
                // visibility unchanged.
                if (this.activity.product.getMedia() != null && this.activity.product.getMedia().size() < 2) {
                    this.activity.pagerIndicator.setVisibility(8);
                }
                // Unregisters from summaryLayout's observer, the observer this listener is
                // expected to be added to.
                this.activity.summaryLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        } catch (Exception unused) {
            this.activity.hasRated = false;
        }
    }
}

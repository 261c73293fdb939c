/*
 * Runs one of two small UI actions chosen by mode. Mode 0 scrolls the review fragment's scroll
 * view down to its end (FOCUS_DOWN). Any other mode calls onProductsLoaded on a ProductCallback
 * with two null arguments.
 */
package app.actions;

import com.belrito.base.fragment.CommonReviewFragment;

import app.callbacks2.ProductCallback;

public final class ReviewScrollTask implements Runnable {

    public final  Object  target;
    public final  int mode;

    public ReviewScrollTask(Object obj, int i10) {
        this.mode =i10;
        this.target =obj;
    }

    @Override
    public final void run() {
        switch (mode){
            case 0:
                CommonReviewFragment commonReviewFragment = (CommonReviewFragment) this.target;
                commonReviewFragment.scrollView.fullScroll(130);
                break;
            default:
                ProductCallback productCallback = (ProductCallback) this.target;
                productCallback.onProductsLoaded(null, null);
                break;
        }
    }
}

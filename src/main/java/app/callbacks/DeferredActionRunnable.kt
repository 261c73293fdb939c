/*
 * Runs a deferred result handler whose work is chosen by branch, with target and payload cast to
 * the types that branch expects. Branch 0 shows a product loaded by handle from the default Realm,
 * branch 1 records a vote on a review, and any other value applies the shop's initial
 * configuration. That last path builds FastActions from the social-media links and sends them
 * through whichever translation service the flags select. It reports the outcome to a
 * TranslationCallback that wraps the AppInitializer.ResultHolder.
 */
package app.callbacks

import android.os.Handler
import android.view.View
import com.belrito.BelritoApplication
import com.belrito.base.activity.DetailTabDescriptionActivity
import com.belrito.base.adapter.ReviewListAdapter
import model.FastActions
import app.models.FeatureFlags
import io.realm.Realm
import io.swagger.client.model.InitialDataConfigDto
import io.swagger.client.model.ProductReview
import app.analytics.BasketRepository
import app.analytics.ImageUrlResolver
import app.analytics.MainThreadProductCallback
import app.analytics.ProductTranslationCallback
import app.analytics.CartMergeCallback
import app.analytics.SaveProductRunnable
import app.analytics.WeglotTranslator
import app.shopify.AppInitializer
import app.shopify.TranslationCallback

class DeferredActionRunnable(
    val target: Any,
    val success: Boolean,
    val payload: Any,
    val branch: Int
) : Runnable {

    override fun run() {
        when (branch) {
            0 -> {
                val activity = target as DetailTabDescriptionActivity
                val handle = payload as String
                activity.loadingView().visibility = View.GONE
                if (success) {
                    val productModel = BasketRepository.getProductByHandle(Realm.getDefaultInstance(), handle)
                    activity.showProduct(productModel)
                }
            }
            // Here success picks between a like and a dislike rather than signalling an error:
            // true adds one like, false adds one dislike, and the adapter is refreshed in both
            // cases.
            1 -> {
                val adapter = target as ReviewListAdapter
                val review = payload as ProductReview
                if (success) {
                    review.setLikeCount(review.getLikeCount() + 1)
                } else {
                    review.setDislikeCount(review.getDislikeCount() + 1)
                }
                adapter.notifyDataSetChanged()
            }
            else -> {
                val resultHolder = target as AppInitializer.ResultHolder
                val shop = payload as InitialDataConfigDto
                if (success) {
                    // The shop domain is stored first, so it is set even when the social-media
                    // block is absent.
                    BelritoApplication.instance.shopDomain = shop.getShopDomain()
                    if (shop.getSocialMedia() != null) {
                        val socialLinksModel = shop.getSocialMedia()
                        val fastActions = FastActions()
                        fastActions.id = 1
                        // Each link is resolved only when it is present with a non-null type other
                        // than "APPLE_BUSINESS"; a skipped slot leaves that FastActions field as
                        // constructed.
                        if (
                            socialLinksModel.getPrimary() != null &&
                            socialLinksModel.getPrimary().getType() != null &&
                            !socialLinksModel.getPrimary().getType().equals("APPLE_BUSINESS")
                        ) {
                            fastActions.primaryAction = ImageUrlResolver.resolve(socialLinksModel.getPrimary(), 1)
                        }
                        if (
                            socialLinksModel.getSecondary() != null &&
                            socialLinksModel.getSecondary().getType() != null &&
                            !socialLinksModel.getSecondary().getType().toString().equals("APPLE_BUSINESS")
                        ) {
                            fastActions.secondaryAction = ImageUrlResolver.resolve(socialLinksModel.getSecondary(), 2)
                        }
                        Realm.getDefaultInstance()
                        val translationCallback = TranslationCallback(resultHolder)
                        try {
                            // LangShop is checked before Weglot, so it wins when both flags are
                            // on; either provider gets the same item list and reports back through
                            // MainThreadProductCallback.
                            if (WeglotTranslator.isTranslationEnabled()) {
                                val mainThreadProductCallback = MainThreadProductCallback(translationCallback, fastActions)
                                if (FeatureFlags.isLangShopEnabled()) {
                                    val items = WeglotTranslator.buildFastActionItems(fastActions)
                                    WeglotTranslator.pushTranslations(
                                        "https://api.langshop.app/translate",
                                        items,
                                        ProductTranslationCallback(items, fastActions, mainThreadProductCallback)
                                    )
                                } else if (FeatureFlags.isWeglotEnabled()) {
                                    val items = WeglotTranslator.buildFastActionItems(fastActions)
                                    WeglotTranslator.requestTranslations(
                                        WeglotTranslator.buildTranslateUrl(),
                                        items,
                                        CartMergeCallback(items, fastActions, mainThreadProductCallback)
                                    )
                                } else {
                                    // With translation enabled but no provider flag set, the
                                    // callback is told false directly and no request is made.
                                    mainThreadProductCallback.onResult(false)
                                }
                            } else {
                                // Handler() binds to the calling thread's Looper, so saving runs
                                // on a later turn of that thread's queue instead of inline.
                                Handler().post(SaveProductRunnable(fastActions, translationCallback))
                            }
                        } catch (e: Exception) {
                            // An exception while starting translation reaches the
                            // TranslationCallback as a failure with no arguments instead of
                            // propagating.
                            translationCallback.onEvent(false, *arrayOfNulls<Any>(0))
                            e.printStackTrace()
                        }
                    } else {
                        // Without social media, no FastActions are built and the initializer falls
                        // back to its stored data.
                        AppInitializer.loadStoredData(resultHolder.initializer)
                    }
                } else {
                    // A failed config request is reported with a new, message-less Exception and
                    // 0.
                    AppInitializer.reportFailure(resultHolder.initializer, Exception(), 0)
                }
            }
        }
    }
}

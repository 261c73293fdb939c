/*
 * Completes a category-open request on a DetailTabDescriptionActivity. The loading view is hidden
 * in either case. On success, the category is looked up by handle in the default Realm and
 * CommonCategoryActivity starts with its id under the "categoryId" extra. On failure, nothing else
 * happens.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.activity.DetailTabDescriptionActivity
import app.analytics.BasketRepository
import io.realm.Realm

class CategoryOpenRunnable(
    val activity: DetailTabDescriptionActivity,
    val success: Boolean,
    val categoryHandle: String
) : Runnable {

    override fun run() {
        val self = activity
        val isSuccess = success
        val handle = categoryHandle
        self.loadingView().visibility = View.GONE
        if (isSuccess) {
            val categoryModel = BasketRepository.getCategoryByHandle(Realm.getDefaultInstance(), handle)
            val intent = Intent(self, CommonCategoryActivity::class.java)
            intent.putExtra("categoryId", categoryModel.getCategoryID())
            self.startActivity(intent)
        }
    }
}

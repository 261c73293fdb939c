/*
 * Routes a view click to one of five actions, chosen by the integer given at construction, against
 * the stored activity. Each branch casts target to the activity class it expects, so each
 * actionType must be paired with a matching activity or the cast throws ClassCastException. Types
 * 1 to 3 only close the screen, type 0 runs a basket search, and any other value returns the video
 * position as a result.
 */
package app.callbacks

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.ComponentActivity
import app.analytics.ShopUtils
import app.helper.ScreenActionRunnable
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.activity.CommonCreateReviewListActivity
import com.belrito.base.activity.CommonPolicyInfoActivity
import com.belrito.base.activity.IntegrationSearchFilterActivity
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.activity.VideoFullscreenActivity

// actionType selects which activity's click handling runs
class ClickActionListener(activity: BelritoBaseActivity, val actionType: Int) :
    View.OnClickListener {
    /**
     * Stored as Any and cast per branch in onClick; set once in init from the constructor's
     * activity.
     */
    val target: Any

    override fun onClick(view: View?) {
        when (actionType) {

            0 -> {
                var mtarget = target as CommonBasketActivity
                ShopUtils.hideKeyboard(mtarget)
                // Searches unless the search bar is shown with an empty field: with the bar
                // visible and the text empty this is false || false, so the else branch posts
                // ScreenActionRunnable with code 1 instead.
                if (!mtarget.etSearch.text.toString().isEmpty() && mtarget.llSearch.visibility == View.VISIBLE ||
                    mtarget.llSearch.visibility != View.VISIBLE) {
                    val searchTerms: ArrayList<String?> = ArrayList<String?>()
                    searchTerms.add(mtarget.etSearch.text.toString())
                    mtarget.clearCollection(searchTerms, false)
                } else {
                    mtarget.runOnUiThread(ScreenActionRunnable(mtarget, 1))
                }
            }

            1 -> {
                var mtarget: ComponentActivity = target as CommonCreateReviewListActivity
                mtarget.onBackPressed()
            }

            2 -> {
                var mtarget: Activity = target as CommonPolicyInfoActivity
                mtarget.finish()
            }

            3 -> {
                var mtarget: IntegrationSearchFilterActivity = target as IntegrationSearchFilterActivity
                mtarget.onBackPressed()
            }

            else -> {
                // Any actionType outside 0 to 3 lands here; the player's current position goes
                // back under "media_position" with RESULT_OK before the screen closes.
                var mtarget: VideoFullscreenActivity = target as VideoFullscreenActivity
                val intent: Intent = Intent()
                intent.putExtra("media_position", mtarget.getVideoPlayer().currentPosition)
                mtarget.setResult(Activity.RESULT_OK, intent)
                mtarget.finish()
            }
        }
    }

    init {
        this.target = activity
    }
}

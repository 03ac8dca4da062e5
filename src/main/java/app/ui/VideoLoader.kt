package app.ui

import android.app.AlertDialog
import android.view.View
import com.fenvirix.fishrecipes.R
import com.fenvirix.fishrecipes.VideosActivity
import kotlinx.coroutines.Deferred

/**
 * Shows the pending response in list 1 of the videos activity, or a
 * connection error with Retry when it holds no data and nothing is cached.
 *
 * @param pendingResponse the pending response.
 * @param activity the videos activity.
 * @param key the cache key.
 */
class VideoLoader(private val pendingResponse: Deferred<*>, private val activity: VideosActivity, private val key: String) {

    suspend fun load() {
        val response=pendingResponse.await()

        // Only a response whose string holds the quoted "data" field counts as valid; await
        // returns the same result on every later call.
        if (!response.toString().contains("\"data\""))
        {//invalid content or error
            // Retry is offered only when nothing is cached; RetryClickListener gets 1 here,
            // matching list 1, while VideoPageLoader passes 0.
            if (activity.prefs().getCount(key)==0) {
                val builder = AlertDialog.Builder(activity)
                builder.setMessage(activity.getString(R.string.connection_error))
                builder.setPositiveButton(activity.getString(R.string.retry),
                        RetryClickListener(activity,1))
                builder.show()
            }
        }
        else {
            activity.progressView().visibility = View.GONE
            val cachedCount = activity.prefs().getCount(key)

            // A negative count skips both branches, leaving the list and cache untouched.
            if (cachedCount >= 0) {
                if (cachedCount == 0) { //nothing cached yet
                    val data=pendingResponse.await()

                    // Unlike VideoPageLoader, this fills list 1 without calling onPageLoaded or
                    // refreshing the adapter.
                    activity.loadPage(1, data.toString())
                    activity.prefs()
                            .update(key, pendingResponse.await().toString())

                } else {//have cached

                    val cachedValue = activity.prefs().getValue(key)
                    // A changed response replaces the cached copy but is not shown; an identical
                    // one is not written.
                    if (pendingResponse.await().toString() == cachedValue) {//not new

                    } else {//response changed
                        activity.prefs().saveValue(key, pendingResponse.await().toString())
                    }
                }
            }//if
        }
    }
}

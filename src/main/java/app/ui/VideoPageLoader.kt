package app.ui

import android.app.AlertDialog
import android.view.View
import com.fenvirix.fishrecipes.R
import com.fenvirix.fishrecipes.VideosActivity
import kotlinx.coroutines.Deferred

/**
 * Shows the pending response in the videos list. If the response holds no data
 * and nothing is cached, shows a Retry dialog. If nothing was cached yet, the
 * page is shown and the cache is filled; otherwise the cache is updated when
 * the response changed.
 *
 * @param repository the pending response.
 * @param activity the videos activity.
 * @param key the cache key.
 * @param what 0 to call onPageLoaded, otherwise the adapter is refreshed.
 */
class VideoPageLoader(private val repository: Deferred<*>, private val activity: VideosActivity, private val key: String, private val what: Int) {

    /**
     * Suspends until the response completes; awaiting the same Deferred again later returns this
     * same result, so the repeated awaits below never start a new request.
     */
    suspend fun load() {
        val response=repository.await()

        // Validity is judged only by the substring "data" in quotes appearing in the response's
        // string form; an exception from the Deferred is thrown by await instead of reaching this
        // check.
        if (!response.toString().contains("\"data\""))
        {//invalid content or error

            // The Retry dialog appears only when the cache count is 0; with a cached copy a bad
            // response is ignored and the progress view stays as it is.
            if (activity.prefs().getCount(key)==0)
            {
                val builder = AlertDialog.Builder(activity)
                builder.setMessage(activity.getString(R.string.connection_error))
                builder.setPositiveButton(activity.getString(R.string.retry),
                        RetryClickListener(activity, 0))
                builder.show()
            }//if
        }
        else {
            activity.progressView().visibility = View.GONE

            val cachedCount = activity.prefs().getCount(key)

            // A negative count falls through both branches, so nothing is shown or stored.
            if (cachedCount >= 0) {
                if (cachedCount == 0) {//nothing cached yet
                    val data=repository.await()

                    activity.loadPage(0, data.toString())

                    // what selects the follow-up: 0 is a first page load, any other value is a
                    // later page appended to the list.
                    if (what == 0) {
                        activity.onPageLoaded()
                    }
                    else {
                        activity.adapter.notifyDataSetChanged()
                        activity.isLoading = false
                    }

                    // The cache is written after the page is shown, so an exception in loadPage
                    // leaves the count at 0 and the next bad response still offers Retry.
                    activity.prefs()
                            .update(key,
                                    repository.await().toString())

                } else {//have cached

                    val cachedValue = activity.prefs().getValue(key)

                    // With a cached copy the new response is stored but not shown; the screen
                    // keeps whatever the cache produced.
                    if (repository.await().toString() == cachedValue) {//not new

                    } else {//response changed

                        activity.prefs()
                                .saveValue(key,
                                        repository.await().toString())
                    }
                }

            }//if
        }
    }
    }

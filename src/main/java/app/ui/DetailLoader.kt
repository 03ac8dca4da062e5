package app.ui

import android.app.AlertDialog
import android.view.View
import com.fenvirix.fishrecipes.DetailActivity
import com.fenvirix.fishrecipes.R
import kotlinx.coroutines.Deferred
import java.net.URL

/**
 * Shows the pending response in DetailActivity, or a connection error with
 * Retry when it holds no data and nothing is cached.
 */
class DetailLoader(private val repository: Deferred<*>, private val activity: DetailActivity, private val key: String, val url: URL) {

    suspend fun load() {
        val response=repository.await()
        // A response without the quoted "data" field counts as an error; the repeated awaits below
        // return this same result without a new request.
        if (!response.toString().contains("\"data\""))
        {//invalid content or error
            // Retry is offered only when nothing is cached; otherwise the error is silent and the
            // cached details stay on screen.
            if (activity.prefs().getCount(key)==0) {
                val builder = AlertDialog.Builder(activity)
                builder.setMessage(activity.getString(R.string.connection_error))
                builder.setPositiveButton(
                        activity.getString(R.string.retry),
                        DialogActionClickListener(
                                activity, url,0))
                builder.show()
            }
        }//data not valid
        else {
            activity.progressView().visibility = View.GONE
            val cachedCount = activity.prefs().getCount(key)

            // A negative count skips both branches, so nothing is shown or cached.
            if (cachedCount >= 0) {
                if (cachedCount == 0) { //nothing cached yet

                    activity.showDetails(repository.await().toString())
                    activity.onPageLoaded()

                    // The cache is filled after the details are shown, so a failure in showDetails
                    // or onPageLoaded leaves the count at 0.
                    activity.prefs()
                            .update(key, repository.await().toString())

                } else {//have cached
                    var cachedValue = activity.prefs().getValue(key)
                    // An identical response is not written again; a changed one is stored but not
                    // shown until the next load reads the cache.
                    if (repository.await().toString() == cachedValue) {//not new

                    } else {//response changed
                        activity.prefs()
                                .saveValue(key, repository.await().toString())
                    }
                }
            }//if
        }
    }
    }

package app.ui

import android.view.View
import android.widget.Toast
import com.fenvirix.fishrecipes.DetailActivity
import com.fenvirix.fishrecipes.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlin.coroutines.Continuation

/**
 * Awaits the server's answer to a posted recipe photo and tells the user whether it was stored.
 * The continuation its Java starter passes is not needed.
 */
class ImageUploadResultCoroutine(
    private val deferred: Deferred<*>, private val activity: DetailActivity, continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The continuation argument is never stored or read.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // If the deferred failed, await rethrows: the progress bar stays visible and no toast is
        // shown.
        val response = deferred.await()
        // Hidden before the toast, for success and failure alike.
        activity.progressBar.visibility = View.GONE
        // A failed read gives null or Unit instead of text; the server answers "0" on failure.
        val message = if (response !is String || response == "0") R.string.something_went_wrong else R.string.photo_uploaded
        Toast.makeText(activity, activity.getString(message), Toast.LENGTH_SHORT).show()
    }
}

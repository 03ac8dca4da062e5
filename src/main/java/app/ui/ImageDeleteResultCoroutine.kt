package app.ui

import android.view.View
import android.widget.Toast
import com.fenvirix.fishrecipes.MyRecipeImagesActivity
import com.fenvirix.fishrecipes.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlin.coroutines.Continuation

/**
 * Awaits the server's answer to a photo delete; on success the photo list is reloaded.
 * The continuation its Java starter passes is not needed.
 */
class ImageDeleteResultCoroutine(
    private val deferred: Deferred<*>, private val activity: MyRecipeImagesActivity, continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the delete request finishes. The progress bar is hidden whatever the
        // outcome.
        val response = deferred.await()
        activity.progressBar.visibility = View.GONE
        // A failed read gives null or Unit instead of text; the server answers "0" on failure.
        if (response !is String || response == "0") {
            Toast.makeText(activity, activity.getString(R.string.error_text), Toast.LENGTH_SHORT).show()
        } else {
            // Recreating rebuilds the activity, which loads the photo list again without the
            // deleted photo.
            activity.recreate()
        }
    }
}

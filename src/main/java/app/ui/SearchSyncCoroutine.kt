package app.ui

import com.fenvirix.fishrecipes.SearchActivity
import kotlinx.coroutines.Deferred

// Stores the awaited result for a search term: a changed entry is updated, a new one is shown and inserted.
 suspend fun  searchSync(activity: SearchActivity, searchUrl:String, fetchedData:Deferred<*>){
    // A response without a "data" key is dropped, and the cache stays untouched.
    if (!fetchedData.await().toString().contains("\"data\"")) return
    val count = activity.database().countEntries(searchUrl)
    var cachedValue: String? = ""

    if (count > 0) {
        cachedValue = activity.database().getEntry(searchUrl)
        if (fetchedData.await().toString() == cachedValue) {

        } else {
            activity.database().updateEntry(searchUrl,fetchedData.await().toString())
        }

    } else if (count == 0) {

        // Only a term seen for the first time is displayed here. A cached term is updated
        // silently.
        activity.displayResult("" + fetchedData.await())
        activity.database().insertEntry(searchUrl,fetchedData.await().toString())
    }
}

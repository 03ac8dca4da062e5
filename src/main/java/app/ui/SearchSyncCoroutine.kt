package app.ui

import com.fenvirix.fishrecipes.SearchActivity
import kotlinx.coroutines.Deferred

// Stores the awaited result for a search term: a changed entry is updated, a new one is shown and inserted.
 suspend fun  searchSync(activity: SearchActivity, term:String, term2:Deferred<*>){
    if (!term2.await().toString().contains("\"data\"")) return
    val count = activity.database().countEntries(term)
    var re: String? = ""

    if (count > 0) {
        re = activity.database().getEntry(term)
        if (term2.await().toString() == re) {

        } else {
            activity.database().updateEntry(term,term2.await().toString())
        }

    } else if (count == 0) {

        activity.displayResult("" + term2.await())
        activity.database().insertEntry(term,term2.await().toString())
    }
}

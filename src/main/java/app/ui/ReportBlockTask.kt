package app.ui

import android.widget.Toast
import com.fenvirix.fishrecipes.CommentsActivity
import com.fenvirix.fishrecipes.R
import java.io.IOException
import java.net.URL

/**
 * Sends a comment report (the caller runs sendReport on the IO dispatcher) and tells the user.
 */
class ReportBlockTask(private val url: URL?) {

    fun sendReport() {
        try {
            // The response body is read and thrown away. A null url sends nothing.
            url?.readText()
        } catch (e: IOException) {
        }
    }

    companion object {
        fun notifyReported(activity: CommentsActivity) {
            Toast.makeText(activity.applicationContext, activity.getString(R.string.report_success), Toast.LENGTH_SHORT).show()
        }
    }
}

/*
 * Handles the confirm button of a report dialog and picks its path from the constructor's which_,
 * not from the dialog's own which argument. For 0 it reads the chosen option from the radio group
 * and appends an id for the comment at selectedPos to "blockedList" in the "pref" preferences. It
 * then restarts CommentsActivity with the same frompage and recipe id, and sends the report in the
 * background. Any other value blocks the photo at selectedPos under "blockedListPhoto", shows a
 * toast and returns to HomeActivity. selectedPos must be a valid index into the adapter's list.
 */
package app.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.fenvirix.fishrecipes.CommentsActivity
import com.fenvirix.fishrecipes.HomeActivity
import com.fenvirix.fishrecipes.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder

/**
 * Dialog listener for a reported comment or photo. This also adds to the list
 * of blocked comments, stored in Preferences.
 *
 * A reported comment is also sent to the server.
 */
class ReportBlockListener(radioGroup: RadioGroup, val li: View, val adapter: RecyclerView.Adapter<*>, private val selectedPos: Int, private val which_: Int) : DialogInterface.OnClickListener {

    /**
     * Kept so the checked id is read when the button is pressed, not when the listener is built.
     */
    private val mRadioGroup = radioGroup

    override fun onClick(dialogInterface: DialogInterface, which: Int) {

        var reportOption = 0
        when (which_) {
            0 -> {//for a post

                val radioButton: RadioButton = li.findViewById(mRadioGroup.checkedRadioButtonId)

                // With no radio button checked, reportOption stays 0 and the comment is blocked by
                // recipeId|commentID.
                when (mRadioGroup.checkedRadioButtonId) {
                    R.id.radio0 -> reportOption = 0
                    R.id.radio1 -> reportOption = 1
                    R.id.radio2 -> reportOption = 2
                }

                var theId = ""
                val commentsAdapter = adapter as CommentsAdapter
                val commentItems = commentsAdapter.commentItems

                // Only radio2 blocks by reviewID; radio0 and radio1 build "recipeId|commentID", so
                // recipe "12" with comment 5 gives "12|5".
                if (reportOption != 0 && reportOption != 1) {//block by reviewID
                    theId = commentItems[selectedPos].reviewID.toString()
                } else {//block by recipeId|commentID
                    theId = commentItems[selectedPos].recipeId + '|' + commentItems[selectedPos].commentID
                }

                // The adapter's `object` must be a CommentsActivity, or this cast throws.
                val activity = commentsAdapter.`object` as CommentsActivity
                val commentID = commentItems[selectedPos].commentID.toString()
                val commentRecipeId = commentItems[selectedPos].recipeId.toString()

                activity.progressView().visibility = View.VISIBLE

                val pref = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)

                // The list grows by a leading comma on each block, so an empty list plus "12|5"
                // becomes ",12|5". commit = true writes it synchronously before the activity is
                // finished and restarted.
                pref.edit(commit = true) {
                    putString("blockedList", pref.getString("blockedList", "") + ',' + theId)
                }

                //restart the activity so the blocked entry is no longer shown
                val intent = Intent(activity, CommentsActivity::class.java)
                intent.putExtra("frompage", activity.frompage)
                intent.putExtra("recipeid", commentRecipeId)
                activity.finish()
                activity.startActivity(intent)

                // Email is URL-encoded as UTF-8; recipe and comment ids are appended as they are.
                val reportUrlText = (if (commentRecipeId == "-")
                    StringBuilder().append("https://app-backend.example/")
                else {
                    StringBuilder().append("https://app-backend.example/")
                })
                        .append(activity.getString(R.string.hbrecipes2))
                        .append("/commoncodes/communityreport2.php?email=")
                        .append(URLEncoder.encode(activity.userEmail(), "UTF-8")).append("&recipeid=")
                        .append(commentRecipeId)
                        .append("&id=")
                        .append(commentID).toString()

                // A malformed address leaves reportUrl null, and that null is still handed to
                // ReportBlockTask.
                val reportUrl: URL? = try {
                    URL(reportUrlText)
                } catch (e: MalformedURLException) {
                    null
                }

                // The network send runs on the IO dispatcher, and the notice runs separately on
                // Main. The two launches are not ordered against each other.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    ReportBlockTask(reportUrl).sendReport()
                }

                activity.lifecycleScope.launch(Dispatchers.Main) {
                    ReportBlockTask.notifyReported(activity)
                }
            }//for post
            else -> { //for media photo
                val radioButton: TextView = li.findViewById<RadioButton>(mRadioGroup.checkedRadioButtonId)
                val activity = (adapter as PhotoCommentsAdapter).activity
                //but adapter is different here
                val photoCommentsAdapter = adapter as PhotoCommentsAdapter

                val pref = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)

                // The default "," and the trailing comma wrap every id in commas, so blocking 7
                // and then 9 gives ",7," and then ",7,9,".
                val blockedPhotos = StringBuilder().append(pref.getString("blockedListPhoto", ","))
                        .append(photoCommentsAdapter.naturalData[selectedPos].first).append(',').toString()

                pref.edit(commit = true) {
                    putString("blockedListPhoto", blockedPhotos)
                }

                radioButton.text.toString()

                Toast.makeText(photoCommentsAdapter.context, photoCommentsAdapter.context.getString(R.string.report_success), Toast.LENGTH_SHORT).show()

                activity.startActivity(Intent(activity, HomeActivity::class.java))
                // finishAffinity closes this activity and those below it in its task, so
                // HomeActivity is what remains.
                activity.finishAffinity()
            }//media block photo
        }
    }//fun click
}

/*
 * Handles a tap on one comment row of CommentsAdapter, and the action value picks what happens.
 * Action 0 shows a toast for a comment whose status is "0" or "2". Action 1 sends a delete request
 * through the hosting CommentsActivity. Any other value opens a report dialog. Each listener holds
 * one adapter, one row position and one action, all fixed at construction and read again on every
 * tap.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.fenvirix.fishrecipes.CommentsActivity
import com.fenvirix.fishrecipes.R
import java.net.URLEncoder

class CommentClickListener(
    val owner:CommentsAdapter,
    val position: Int,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val adapter = owner
                val index = position

                // Only statuses "0" and "2" give feedback, and any other status does nothing. The
                // item is cast to CommentItem, so an item of another type at this index throws
                // ClassCastException.
                if ((adapter.items[index] as CommentItem).status == "0") {
                    Toast.makeText(
                        adapter.context,
                        adapter.context.getString(R.string.comment_pending),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if ((adapter.items[index] as CommentItem).status == "2") {
                    Toast.makeText(
                        adapter.context,
                        adapter.context.getString(R.string.comment_rejected),
                        Toast.LENGTH_SHORT
                    ).show()

                }
            }
            1 -> {
                val adapter = owner
                val index = position

                // Throws ClassCastException unless the adapter's listener is a CommentsActivity.
                val activity = adapter.listener as CommentsActivity
                val commentId = (adapter.items[index] as CommentItem).id.toString()
                val recipeId = (adapter.items[index] as CommentItem).recipeId.toString()

                // The progress view is made visible before the request is sent.
                activity.progressView().visibility = View.VISIBLE



                var url_para: String


                url_para = if (recipeId == "-") {

                    ("https://kitchen.example/" + activity.getString(R.string.hbrecipes2) + "/commoncodes/communitydelete2.php?email=" + URLEncoder.encode(activity.userEmail(), "UTF-8") + "&recipeid=" + recipeId + "&id=" + commentId + "&lang=" + activity.languageCode())
                } else {
                    ("https://kitchen.example/" + activity.getString(R.string.hbrecipes2) + "/commoncodes/communitydelete2.php?email=" + URLEncoder.encode(activity.userEmail(), "UTF-8") + "&recipeid=" + recipeId + "&id=" + commentId + "&lang=" + activity.languageCode())
                }

                // Only the email is URL-encoded. The recipe and comment ids go into the query as
                // their plain toString text, and the language code is appended last.
                activity.sendRequest(url_para)
            }
            else -> {
                val adapter = owner
                val index = position

                val context = adapter.context
                val dialog = AlertDialog.Builder(context)
                val factory = LayoutInflater.from(context)
                // The layout is inflated with no parent and then given to the dialog as its
                // content view.
                val textEntryView = factory.inflate(R.layout.dialogbox_report_comment, null)
                val radioGroup =
                    textEntryView.findViewById<View>(R.id.radioGroup1) as RadioGroup
                dialog.setView(textEntryView)
                dialog.setTitle(context.getString(R.string.report))
                // The dialog's title comes from context, while the button label comes from
                // hostActivity. ReportBlockListener gets the radio group, the inflated view, the
                // adapter, the row and 0, and it runs only when this button is pressed.
                dialog.setPositiveButton(
                    adapter.hostActivity.getString(R.string.report),
                    ReportBlockListener(
                        radioGroup,
                        textEntryView,
                        adapter,
                        index,
                        0
                    )
                )
                dialog.create().show()


            }
        }
    }

}

/*
 * Routes clicks from many screens through one View.OnClickListener: the integer caseId picks a
 * branch, and owner and payload carry the objects that branch needs. Each branch casts owner and
 * payload to exact types, so a caller must pair each caseId with matching objects or the click
 * throws ClassCastException. Branches show nutrition or photo dialogs, share text, open a sort
 * menu, save a language choice, delete a recipe over HTTP, start a password reset, toggle a video
 * bookmark, or forward a snackbar action. Changing values travel in Ref holders, so a branch reads
 * them at click time and can write back to the creating code.
 */
package app.ui

import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.fenvirix.fishrecipes.AddMyRecipeActivity
import com.fenvirix.fishrecipes.DetailActivity
import com.fenvirix.fishrecipes.FavoriteDetailActivity
import com.fenvirix.fishrecipes.GridActivity
import com.fenvirix.fishrecipes.HomeActivity
import com.fenvirix.fishrecipes.IntroductionActivity
import com.fenvirix.fishrecipes.LanguageActivity
import com.fenvirix.fishrecipes.MyRecipeDetailActivity
import com.fenvirix.fishrecipes.R
import com.fenvirix.fishrecipes.SearchActivity
import com.fenvirix.fishrecipes.UserProfileActivity
import com.fenvirix.fishrecipes.VideoPreviewActivity
import com.google.android.material.snackbar.Snackbar

import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder

/**
 * Holds one branch selector and two untyped arguments. An instance is reused for repeated clicks,
 * so a branch that writes into a Ref payload changes what the next click sees.
 */
class ClickDispatcher(
    val caseId: Int,
    val owner: Any?,
    val payload: Any?
) : View.OnClickListener {

    /**
     * Dispatches on caseId. Any value outside 0 to 15 falls to the else branch, which treats owner
     * as a Snackbar and payload as a click listener.
     */
    override fun onClick(view: View) {
        when (caseId) {
            // Prefills the eight nutrition inputs from the activity's nutriFacts string and then
            // shows the dialog the activity supplied. In that string, parts are separated by <br>
            // and a lone - marks an empty part.
            0 -> { val activity = owner as AddMyRecipeActivity; val nutdialog = payload as Dialog; val ig_tags = activity.nutriFacts
                try {
                    // When all eight parts are placeholders, every field is cleared without
                    // splitting.
                    if (ig_tags == "-<br>-<br>-<br>-<br>-<br>-<br>-<br>-") {
                        activity.nutriItem1Field().setText(""); activity.nutriItem2Field().setText(""); activity.nutriItem3Field().setText(""); activity.nutriItem4Field().setText(""); activity.nutriItem5Field().setText(""); activity.nutriItem6Field().setText(""); activity.nutriItem7Field().setText(""); activity.nutriItem8Field().setText("")
                    } else if (ig_tags.contains("<br>")) {
                        // Example: "120<br>-<br>5<br>-<br>-<br>-<br>-<br>9" gives field1 120,
                        // field2 empty, field3 5 and field8 9. With fewer than eight parts,
                        // indexing throws. The empty catch then stops the branch, so fields before
                        // the bad index keep their new text and the dialog is not shown.
                        val ig_tag = Regex("<br>").split(ig_tags).toTypedArray()
                        if (ig_tag[0] == "-") activity.nutriItem1Field().setText("") else activity.nutriItem1Field().setText(ig_tag[0])
                        if (ig_tag[1] == "-") activity.nutriItem2Field().setText("") else activity.nutriItem2Field().setText(ig_tag[1])
                        if (ig_tag[2] == "-") activity.nutriItem3Field().setText("") else activity.nutriItem3Field().setText(ig_tag[2])
                        if (ig_tag[3] == "-") activity.nutriItem4Field().setText("") else activity.nutriItem4Field().setText(ig_tag[3])
                        if (ig_tag[4] == "-") activity.nutriItem5Field().setText("") else activity.nutriItem5Field().setText(ig_tag[4])
                        if (ig_tag[5] == "-") activity.nutriItem6Field().setText("") else activity.nutriItem6Field().setText(ig_tag[5])
                        if (ig_tag[6] == "-") activity.nutriItem7Field().setText("") else activity.nutriItem7Field().setText(ig_tag[6])
                        if (ig_tag[7] == "-") activity.nutriItem8Field().setText("") else activity.nutriItem8Field().setText(ig_tag[7])
                    }
                    // Also reached when nutriFacts has no <br>. In that case the fields keep
                    // whatever text they already had.
                    nutdialog.show()
                    // Attached on every click. Dialog holds one dismiss listener, so this replaces
                    // the one set by an earlier click.
                    nutdialog.setOnDismissListener(
                        NutriFactsDismissListener(
                            activity
                        )
                    )
                } catch (e: Exception) { }
            }
            // Builds a new dialog on each click and fills eight labels from the first eight list
            // entries, in order. The list needs at least eight items and each must be a
            // CharSequence, or the index or cast throws.
            1 -> { val activity = owner as DetailActivity; val nutrifactsDataList = payload as ArrayList<*>
                val dialog = Dialog(activity)
                // Must come before setContentView, because a window feature cannot be requested
                // once content is set.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialogbox_nutri_info)
                val t1 = dialog.findViewById<TextView>(R.id.titem1); val t2 = dialog.findViewById<TextView>(R.id.titem2); val t3 = dialog.findViewById<TextView>(R.id.titem3); val t4 = dialog.findViewById<TextView>(R.id.titem4); val t5 = dialog.findViewById<TextView>(R.id.titem5); val t6 = dialog.findViewById<TextView>(R.id.titem6); val t7 = dialog.findViewById<TextView>(R.id.titem7); val t8 = dialog.findViewById<TextView>(R.id.titem8)
                t1.text = nutrifactsDataList[0] as CharSequence; t2.text = nutrifactsDataList[1] as CharSequence; t3.text = nutrifactsDataList[2] as CharSequence; t4.text = nutrifactsDataList[3] as CharSequence; t5.text = nutrifactsDataList[4] as CharSequence; t6.text = nutrifactsDataList[5] as CharSequence; t7.text = nutrifactsDataList[6] as CharSequence; t8.text = nutrifactsDataList[7] as CharSequence
                dialog.show()
            }
            // The text sits in a Ref holder and is read only when the click happens. This picks up
            // any value the activity stored after creating this listener.
            2 -> { val activity = owner as DetailActivity; val sharetext = payload as Ref.ObjectRef<*>
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_TEXT, sharetext.element as String)
                shareIntent.type = "text/plain"
                // With a null title, the system chooser shows its default heading.
                activity.startActivity(Intent.createChooser(shareIntent, null))
            }
            // Same dialog as case 1, filled from the favorite screen's list with the same
            // eight-entry requirement.
            3 -> { val activity = owner as FavoriteDetailActivity; val nutrifactsDataList = payload as ArrayList<*>
                val dialog = Dialog(activity)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialogbox_nutri_info)
                val t1 = dialog.findViewById<TextView>(R.id.titem1); val t2 = dialog.findViewById<TextView>(R.id.titem2); val t3 = dialog.findViewById<TextView>(R.id.titem3); val t4 = dialog.findViewById<TextView>(R.id.titem4); val t5 = dialog.findViewById<TextView>(R.id.titem5); val t6 = dialog.findViewById<TextView>(R.id.titem6); val t7 = dialog.findViewById<TextView>(R.id.titem7); val t8 = dialog.findViewById<TextView>(R.id.titem8)
                t1.text = nutrifactsDataList[0] as CharSequence; t2.text = nutrifactsDataList[1] as CharSequence; t3.text = nutrifactsDataList[2] as CharSequence; t4.text = nutrifactsDataList[3] as CharSequence; t5.text = nutrifactsDataList[4] as CharSequence; t6.text = nutrifactsDataList[5] as CharSequence; t7.text = nutrifactsDataList[6] as CharSequence; t8.text = nutrifactsDataList[7] as CharSequence
                dialog.show()
            }
            // Same share flow as case 2, for the favorite detail screen.
            4 -> { val activity = owner as FavoriteDetailActivity; val sharetext = payload as Ref.ObjectRef<*>
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_TEXT, sharetext.element as String)
                shareIntent.type = "text/plain"
                activity.startActivity(Intent.createChooser(shareIntent, null))
            }
            // Anchors the sort popup at the end edge of the app bar. SortMenuListener receives the
            // editor so it can store the chosen item.
            5 -> { val activity = owner as GridActivity; val sortEditor = payload as SharedPreferences.Editor
                val popup = PopupMenu(activity, activity.appBar, Gravity.END)
                popup.menuInflater.inflate(R.menu.sort_menu, popup.menu)
                popup.setOnMenuItemClickListener(SortMenuListener(sortEditor, activity))
                popup.show()
            }
            6 -> { val activity = owner as LanguageActivity
                @Suppress("UNCHECKED_CAST") val lang = payload as Ref.ObjectRef<Any?>
                var code: String? = null
                var sharedPref: SharedPreferences
                // Maps the checked radio button to a language code; for example, radio22 gives
                // pt-BR. If no listed button is checked, code stays null.
                when (activity.findViewById<RadioGroup>(R.id.radioGroup1).checkedRadioButtonId) {
                    R.id.radio0 -> code = "en"
                    R.id.radio3 -> code = "it"
                    R.id.radio4 -> code = "es"
                    R.id.radio7 -> code = "nl"
                    R.id.radio8 -> code = "fr"
                    R.id.radio18 -> code = "ru"
                    R.id.radio20 -> code = "de"
                    R.id.radio21 -> code = "pl"
                    R.id.radio22 -> code = "pt-BR"
                    R.id.radio23 -> code = "hi"
                    R.id.radio24 -> code = "zh-CN"
                    R.id.radio25 -> code = "ar"
                }
                // When code is null, lang keeps its earlier value. That value must already be a
                // String, or the cast below throws.
                if (code != null) lang.element = code
                sharedPref = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
                val editor = sharedPref.edit()
                editor.putString("lang", lang.element as String)
                // commit writes synchronously, so the value is stored before the next activity
                // starts.
                editor.commit()
                sharedPref = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
                // A welcome_done of 0, which is also the default when the key is missing, sends
                // the user to the introduction screen. Otherwise every activity in the task is
                // finished and a new home screen starts.
                if (sharedPref.getInt("welcome_done", 0) == 0) {
                    val intent = Intent(activity, IntroductionActivity::class.java)
                    activity.startActivity(intent)
                    activity.finish()
                } else {
                    activity.finishAffinity()
                    val intent = Intent(activity, HomeActivity::class.java)
                    activity.startActivity(intent)
                }
            }
            // Case 8 is the same nutrition dialog as case 1, and case 9 is the same share flow as
            // case 2, both for the user's own recipe screen.
            7 -> { val activity = owner as MyRecipeDetailActivity; val email = payload as String
                // The spinner stays visible until the request fails. On success the screen is left
                // instead.
                activity.progressBar.visibility = View.VISIBLE
                // query values are encoded so they cannot add or alter parameters
                val deleteUrl = "https://app-backend.example/${activity.getString(R.string.hbrecipes2)}/commoncodes/deleterecipe.php?id=${URLEncoder.encode(activity.id, "UTF-8")}&email=${URLEncoder.encode(email, "UTF-8")}"
                // If the URL is malformed, myUrl stays null. The !! below then throws inside the
                // try, which yields the 0 result.
                var myUrl: URL? = null
                try {
                    myUrl = URL(deleteUrl)
                } catch (e: MalformedURLException) { }
                // Runs the blocking read on the IO dispatcher within the activity's lifecycle
                // scope. Destroying the activity cancels it.
                val remoteResult = activity.lifecycleScope.async(Dispatchers.IO) {
                    // Any connection or read exception maps to the string 0, the same value the
                    // response body is compared with.
                    try {
                        val iStream = myUrl!!.openConnection().getInputStream()
                        val bufferedReader = BufferedReader(InputStreamReader(iStream))
                        var line: String?
                        val resultBuilder = StringBuilder()
                        // Lines are joined without separators; the body is only compared as a
                        // whole.
                        while (bufferedReader.readLine().also { line = it } != null) resultBuilder.append(line)
                        bufferedReader.close()
                        return@async resultBuilder.toString()
                    } catch (e: Exception) { return@async "0" }
                }
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    // Awaits on the main dispatcher so the toast, spinner and navigation changes
                    // run on the UI thread.
                    val result = remoteResult.await()
                    // Only a body of exactly 0 counts as failure. Any other response, including an
                    // empty one, is treated as a completed delete.
                    if (result == "0") { activity.progressBar.visibility = View.GONE; Toast.makeText(activity, activity.getString(R.string.error_text), Toast.LENGTH_LONG).show() }
                    else {
                        Toast.makeText(activity, activity.getString(R.string.recipe_deleted), Toast.LENGTH_LONG).show()
                        activity.onBackPressed()
                    }
                }
            }
            8 -> { val activity = owner as MyRecipeDetailActivity; val nutrifactsDataList = payload as ArrayList<*>
                val dialog = Dialog(activity)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialogbox_nutri_info)
                val t1 = dialog.findViewById<TextView>(R.id.titem1); val t2 = dialog.findViewById<TextView>(R.id.titem2); val t3 = dialog.findViewById<TextView>(R.id.titem3); val t4 = dialog.findViewById<TextView>(R.id.titem4); val t5 = dialog.findViewById<TextView>(R.id.titem5); val t6 = dialog.findViewById<TextView>(R.id.titem6); val t7 = dialog.findViewById<TextView>(R.id.titem7); val t8 = dialog.findViewById<TextView>(R.id.titem8)
                t1.text = nutrifactsDataList[0] as CharSequence; t2.text = nutrifactsDataList[1] as CharSequence; t3.text = nutrifactsDataList[2] as CharSequence; t4.text = nutrifactsDataList[3] as CharSequence; t5.text = nutrifactsDataList[4] as CharSequence; t6.text = nutrifactsDataList[5] as CharSequence; t7.text = nutrifactsDataList[6] as CharSequence; t8.text = nutrifactsDataList[7] as CharSequence
                dialog.show()
            }
            9 -> { val activity = owner as MyRecipeDetailActivity; val sharetext = payload as Ref.ObjectRef<*>
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_TEXT, sharetext.element as String)
                shareIntent.type = "text/plain"
                activity.startActivity(Intent.createChooser(shareIntent, null))
            }
            // Shows the tapped comment photo, fitted inside a dialog whose window background is
            // transparent.
            10 -> { val adapter = owner as PhotoCommentsAdapter; val photourl = payload as String
                val dialog = Dialog(adapter.context)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialogbox_photo_preview)
                val previewImageview: ImageView = dialog.findViewById(R.id.previewImageview)
                (Glide.with(adapter.activity).load(photourl).fitCenter() as RequestBuilder<*>).into(previewImageview)
                val window = dialog.window
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                dialog.show()
            }
            // The item position comes from an IntRef and is read when the click happens.
            11 -> { val adapter = owner as RecipeImagesAdapter; val itemposition = payload as Ref.IntRef
                val pos = itemposition.element
                // The alert theme follows the adapter's theme: DarkTheme selects the black style,
                // and any other theme selects the white style.
                val themeResId: Int = if (adapter.themeId == R.style.DarkTheme) R.style.MyAlertDialogThemeblack else R.style.MyAlertDialogThemewhite
                val contextThemeWrapper: Context = ContextThemeWrapper(adapter.context, themeResId)
                val alertDialogBuilder = AlertDialog.Builder(contextThemeWrapper)
                val view = LayoutInflater.from(adapter.activity).inflate(R.layout.dialogbox_photo_preview2, null)
                val previewImageview = view.findViewById<ImageView>(R.id.previewImageview)
                // Assumes the item at pos is a RecipeImageItem; any other item type throws on the
                // cast.
                val image_url = (adapter.items[pos] as RecipeImageItem).imageUrl
                (Glide.with(adapter.activity).load(image_url).centerInside() as RequestBuilder<*>).into(previewImageview)
                alertDialogBuilder.setView(view)
                val deleteText: String = adapter.context.getString(R.string.delete_image)
                // Both buttons use RecipeDialogClickListener with the same position. The third
                // argument, 0 for the positive button and 1 for the negative, tells the listener
                // which button it serves.
                val deleteListener = RecipeDialogClickListener(adapter, pos, 0)
                alertDialogBuilder.setPositiveButton(deleteText, deleteListener)
                val text: String = adapter.context.getString(R.string.view_recipe)
                alertDialogBuilder.setNegativeButton(text, RecipeDialogClickListener(adapter, pos, 1))
                alertDialogBuilder.create().show()
            }
            12 -> { val suggestionHandler = owner as SearchSuggestionHandler; val search = payload as String
                val searchActivity = suggestionHandler.activity as SearchActivity
                // Passing false keeps setQuery from submitting, so the explicit search call below
                // is the only search run.
                searchActivity.searchView().setQuery(search, false)
                searchActivity.search(search)
            }
            // Here owner is the email field and payload is the profile screen, the reverse of most
            // branches.
            13 -> { val usersigninemail = owner as EditText; val activity = payload as UserProfileActivity
                val email: String = usersigninemail.text.toString()
                if (email.isEmpty()) {
                    Toast.makeText(activity, activity.getString(R.string.enter_email), Toast.LENGTH_SHORT).show()
                } else if (email.contains("@") && email.contains(".")) {
                    activity.dialog1.dismiss()
                    activity.progressBar().visibility = View.VISIBLE
                    val auth = activity.firebaseAuth()
                    // The spinner shown above stays up until LoginCompleteListener, created with
                    // code 2, handles completion.
                    auth.sendPasswordResetEmail(email).addOnCompleteListener(LoginCompleteListener(activity, 2))
                } else {
                    Toast.makeText(activity, activity.getString(R.string.enter_valid_email), Toast.LENGTH_SHORT).show()
                }
            }
            14 -> { val passwordDialog = owner as AlertDialog; val activity = payload as UserProfileActivity
                passwordDialog.dismiss()
                activity.progressBar().visibility = View.GONE
           }
            // count works as a toggle shared with the activity: a value above 0 means bookmarked.
            // Each click flips it between 1 and 0 and adds or removes the kitchenstories row to
            // match.
            15 -> { val count = owner as Ref.IntRef; val activity = payload as VideoPreviewActivity
                if (count.element > 0) {
                    val db = activity.db.writableDatabase
                    // Deletes every row whose storyurl matches, so duplicate bookmarks of one
                    // story are all removed.
                    val selection = "storyurl = ?"
                    val selectionArgs = arrayOf(activity.storyurl)
                    db.delete("kitchenstories", selection, selectionArgs)
                    // Closed after each write. A later call to writableDatabase opens it again.
                    db.close()
                    activity.storybookmark.setImageResource(R.drawable.ic_bookmark_border_black_24dp)
                    count.element = 0
                    val snackbar = Snackbar.make(activity.parentLayout, activity.getString(R.string.removed_bookmark), Snackbar.LENGTH_SHORT)
                    snackbar.show()
                } else {
                    val db = activity.db.writableDatabase
                    val vals = ContentValues()
                    vals.put("storyurl", activity.storyurl)
                    vals.put("storyimgurl", activity.argStoryimgurl)
                    vals.put("auther", activity.argAuther)
                    vals.put("autherimg", activity.argAutherimg)
                    vals.put("storytitle", activity.argStorytitle)
                    vals.put("storydesc", activity.argStoryDesc)
                    // The icon, count and snackbar below change whatever insert returns, because
                    // its result is not checked.
                    db.insert("kitchenstories", null, vals)
                    db.close()
                    activity.storybookmark.setImageResource(R.drawable.faverg)
                    count.element = 1
                    val snackbar = Snackbar.make(activity.parentLayout, activity.getString(R.string.video_bookmarked), Snackbar.LENGTH_SHORT)
                    // The snackbar action label uses the view-all text, and BookmarkUndoListener
                    // with code 3 handles the tap.
                    snackbar.setAction(activity.getString(R.string.favviewall), BookmarkUndoListener(activity, 3))
                    snackbar.show()
                }
            }
            else -> { val snackbar = owner as Snackbar; val listener = payload as View.OnClickListener
                // Forwards the clicked view to the wrapped listener, then dismisses the snackbar.
                // If the listener throws, the dismiss is skipped.
                listener.onClick(view)
                snackbar.dismiss()
            }
        }
    }
}

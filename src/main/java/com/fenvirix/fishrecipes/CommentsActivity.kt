/*
 * Shows one recipe's comments and lets the user post new ones. onCreate reads the recipe id and
 * the signed-in name and photo, attaches CommentsAdapter to items, and calls loadComments.
 * loadComments fetches the list on an IO coroutine and hands the JSON text to showComments on
 * Main. Posting and deleting go through sendRequest, which reloads the whole list on success.
 * items is the one list shared with the adapter, refilled in place on each load.
 */
package com.fenvirix.fishrecipes

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.CommentItem
import app.ui.CommentsAdapter
import app.ui.MultiActionClickListener
import app.ui.UrlReadCoroutine
import app.ui.UrlTextReader3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.json.JSONObject

import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder

/**
 * The comments of one recipe: the list (without the ones the user blocked) and a field to post a
 * new comment.
 */
class CommentsActivity : AppCompatActivity() {

    // Extras
    var frompage = ""
    lateinit var recipeid: String

    // The poster's name and photo, from the signed-in account
    lateinit var displayname: String
    lateinit var photourl: String

    lateinit var messageEdittext: EditText

    private lateinit var progress: View
    private lateinit var adapter: CommentsAdapter
    /**
     * The same list object is kept for the adapter's whole life. showComments clears and refills
     * it instead of replacing it, so the adapter always sees the current rows.
     */
    private val items = ArrayList<CommentItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = getSharedPreferences("pref", MODE_PRIVATE)
        setTheme(prefs.getInt("theme", R.style.AppTheme))
        setContentView(R.layout.activity_comments)

        frompage = intent.getStringExtra("frompage") ?: ""
        // toString turns a missing extra into the text "null", which is then sent as the recipe
        // id.
        recipeid = intent.getStringExtra("recipeid").toString()
        displayname = prefs.getString("displayname", "").toString()
        photourl = prefs.getString("photourl", "").toString()

        progress = findViewById(R.id.progressView)
        messageEdittext = findViewById(R.id.messageEdittext)
        findViewById<Button>(R.id.sendButton).setOnClickListener(MultiActionClickListener(this, 1))

        val commentsRecyclerview = findViewById<RecyclerView>(R.id.commentsRecyclerview)
        commentsRecyclerview.layoutManager = LinearLayoutManager(this)
        adapter = CommentsAdapter(this, this, items)
        commentsRecyclerview.adapter = adapter

        loadComments()
    }

    /**
     * Each accessor reads prefs again on every call, so a value changed elsewhere is picked up by
     * the next request.
     */
    fun userEmail(): String = getSharedPreferences("pref", MODE_PRIVATE).getString("email", "").toString()

    fun languageCode(): String = getSharedPreferences("pref", MODE_PRIVATE).getString("lang", "").toString()

    fun progressView(): View = progress

    // The same members under the names MultiActionClickListener calls.
    fun getEmail(): String = userEmail()

    fun getLang(): String = languageCode()

    fun getProgressView(): View = progressView()

    fun postMessage(url: String) = sendRequest(url)

    /**
     * Sends a post or delete request; on success the list is loaded again.
     */
    fun sendRequest(url: String) {
        var requestUrl: URL? = null
        try {
            requestUrl = URL(url)
        } catch (e: MalformedURLException) {
        }
        // A malformed address leaves requestUrl null. The read still runs, and a result that is
        // not a String is reported below as an error.
        val result = lifecycleScope.async(Dispatchers.IO) { UrlReadCoroutine(requestUrl, null).invoke(this, null) }
        lifecycleScope.launch(Dispatchers.Main) {
            val text = result.await()
            // Hiding progress here does not conflict with the reload, because loadComments shows
            // it again at once.
            progress.visibility = View.GONE
            // The server answers "0" on failure; a failed read gives Unit or null.
            if (text !is String || text == "0") {
                Toast.makeText(this@CommentsActivity, getString(R.string.error_text), Toast.LENGTH_SHORT).show()
            } else {
                loadComments()
            }
        }
    }

    private fun loadComments() {
        progress.visibility = View.VISIBLE
        // Each parameter is URL-encoded, so values containing "+", "@" or "&" reach the server
        // unchanged.
        val listUrl = ("https://kitchen.example/" + getString(R.string.hbrecipes2)
                + "/commoncodes/communitylist2.php?recipeid=" + URLEncoder.encode(recipeid, "UTF-8")
                + "&email=" + URLEncoder.encode(userEmail(), "UTF-8")
                + "&lang=" + URLEncoder.encode(languageCode(), "UTF-8"))
        var commentsUrl: URL? = null
        try {
            commentsUrl = URL(listUrl)
        } catch (e: MalformedURLException) {
        }
        val fetchedData = lifecycleScope.async(Dispatchers.IO) { UrlTextReader3(commentsUrl, null).invoke(this, null) }
        lifecycleScope.launch(Dispatchers.Main) {
            // toString turns a null or Unit result into text without "data", so it fails the check
            // below.
            val text = fetchedData.await().toString()
            progress.visibility = View.GONE
            if (!text.contains("\"data\"")) {
                Toast.makeText(this@CommentsActivity, getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
                return@launch
            }
            showComments(text)
        }
    }

    private fun showComments(json: String) {
        try {
            // Entries are written by ReportBlockListener as ",a,b": recipeId|commentID or reviewID.
            val blockedList = getSharedPreferences("pref", MODE_PRIVATE).getString("blockedList", "").toString().split(",")
            // The list is cleared before parsing, so a parse error partway through leaves only the
            // comments read up to that point.
            items.clear()
            val data = JSONObject(json).getJSONArray("data")
            for (i in 0 until data.length()) {
                val comment = data.getJSONObject(i)
                val item = CommentItem(
                    comment.getString("commentID"),
                    comment.getString("recipeId"),
                    comment.getString("reviewID"),
                    comment.getString("status"),
                    comment.getString("name"),
                    comment.getString("msg"),
                    comment.getString("email")
                )
                if (!blockedList.contains(item.recipeId + "|" + item.commentID) && !blockedList.contains(item.reviewID)) {
                    items.add(item)
                }
            }
        } catch (e: Exception) {
        }
        // This runs even after a parse error, so the view matches whatever items holds once the
        // loop stops.
        adapter.notifyDataSetChanged()
    }
}

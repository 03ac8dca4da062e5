package app.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenvirix.fishrecipes.HomeActivity
import com.fenvirix.fishrecipes.R
import com.google.android.material.snackbar.Snackbar
import org.json.JSONObject
import java.net.URL

/**
 * Reads the home story feed (text, null for a null URL, Unit when the read fails).
 */
fun loadStoryData(url: URL?): Any? = UrlTextLoader2(url, null).invoke(null, null)

/**
 * Fills the four home story lists from the story feed and shows one avatar per non-empty list:
 * story2 popular, story3 featured, story4 latest photos, story5 trending user recipes.
 */
fun Any?.applyStoryData(activity: HomeActivity) {
    // A parse error or missing key ends the whole step silently. Lists already cleared are then
    // left empty or only partly filled.
    try {
        val json = JSONObject(this.toString())
        // Cleared first so that a refresh replaces the stories instead of appending to them.
        activity.featuredVideos.clear()
        activity.popularVideos.clear()
        activity.latestVideos.clear()
        activity.trendingVideos.clear()
        val featured = json.getJSONArray("featured")
        for (i in 0 until featured.length()) {
            activity.featuredVideos.add(videoItem(featured.getJSONObject(i)))
        }
        val popular = json.getJSONArray("popular")
        for (i in 0 until popular.length()) {
            activity.popularVideos.add(videoItem(popular.getJSONObject(i)))
        }
        val latest = json.getJSONArray("latest")
        for (i in 0 until latest.length()) {
            val photo = latest.getJSONObject(i)
            activity.latestVideos.add(
                PhotoSummary(photo.getString("id"), photo.getString("authorName"), photo.getString("authorImageUrl"), photo.getString("thumbnailUrl"))
            )
        }
        val trending = json.getJSONArray("trending")
        for (i in 0 until trending.length()) {
            val recipe = trending.getJSONObject(i)
            activity.trendingVideos.add(
                MyRecipeItem(recipe.getString("id"), recipe.getString("title"), recipe.getString("authorName"), recipe.getString("authorImageUrl"), recipe.getString("thumbnailUrl"))
            )
        }

        val prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
        // Each avatar is the first item's author image. An empty list passes null, which hides
        // that story.
        showStory(activity, activity.story2, activity.popularVideos.firstOrNull()?.authorImageUrl, 7)
        showStory(activity, activity.story3, activity.featuredVideos.firstOrNull()?.authorImageUrl, 8)
        showStory(activity, activity.story4, activity.latestVideos.firstOrNull()?.authorImageUrl, 9)
        showStory(activity, activity.story5, activity.trendingVideos.firstOrNull()?.authorImageUrl, 10)
        // A story already watched to its end (HomeDialogListener stores the first id) gets the seen ring.
        if (activity.latestVideos.isNotEmpty()) {
            activity.story4.setBackgroundResource(
                if (prefs.getString("userphotosseen", "") == activity.latestVideos[0].id) R.drawable.circle_border_seen
                else R.drawable.circle_border
            )
        }
        if (activity.trendingVideos.isNotEmpty()) {
            activity.story5.setBackgroundResource(
                if (prefs.getString("recipestoryseen", "") == activity.trendingVideos[0].id) R.drawable.circle_border_seen
                else R.drawable.circle_border
            )
        }
    } catch (e: Exception) {
    }
}

private fun videoItem(item: JSONObject) = VideoItem(
    item.getString("id"), item.getString("url"), item.getString("title"), item.getString("description"),
    item.getString("thumbnailUrl"), item.getString("authorName"), item.getString("authorImageUrl")
)

private fun showStory(activity: HomeActivity, story: ImageView, imageUrl: String?, action: Int) {
    // Null hides the view, so a refresh hides any story whose list has become empty.
    if (imageUrl == null) {
        story.visibility = View.GONE
        return
    }
    story.visibility = View.VISIBLE
    Glide.with(activity).load(imageUrl).apply(RequestOptions.circleCropTransform()).into(story)
    story.setOnClickListener(HomeClickListener(activity, action))
}

/**
 * Shows the fetched home feed: a valid response with nothing cached is parsed, shown and cached;
 * a changed one is only cached. A failed fetch with nothing cached offers a retry.
 */
fun Any?.loadHomeContent(activity: HomeActivity, url: String, root: View) {
    val text = this.toString()
    // Valid only when the text contains the quoted key "data". A null result reads as "null" and a
    // failed read as "kotlin.Unit", and both count as failures.
    if (text.contains("\"data\"")) {
        activity.progressBar.visibility = View.GONE
        activity.container.visibility = View.VISIBLE
        // First fetch: parse, show and cache. Later fetches only refresh the cache and leave the
        // views as they are.
        if (activity.db.getCount(url) == 0) {
            activity.parseHomeData(text)
            activity.populateHomeViews()
            activity.db.update(url, text)
        } else if (activity.db.getValue(url) != text) {
            activity.db.saveValue(url, text)
        }
    } else if (activity.db.getCount(url) == 0) {
        Snackbar.make(root, activity.getString(R.string.connection_error), Snackbar.LENGTH_INDEFINITE)
            .setAction(activity.getString(R.string.retry), HomeClickListener(activity, 11))
            .show()
    }
}

/*
 * Opens a detail screen for a tapped home item: position indexes into the activity list that
 * actionId picks, and the chosen entry's fields become Intent extras. 0 reads latestVideos and
 * opens DetailActivity with a built search-detail URL. 1 and 2 read featuredVideos and
 * popularVideos and open VideoPreviewActivity. Any other value reads trendingVideos and opens
 * MyRecipeDetailActivity. The lists are read at click time, so position must still be a valid
 * index when the tap happens.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.fenvirix.fishrecipes.DetailActivity;
import com.fenvirix.fishrecipes.HomeActivity;
import com.fenvirix.fishrecipes.MyRecipeDetailActivity;
import com.fenvirix.fishrecipes.R;
import com.fenvirix.fishrecipes.VideoPreviewActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener for the items of the home screen lists; actionId selects
 * the list and the screen that is opened.
 */
public final class HomeItemClickListener implements View.OnClickListener {
    public final int actionId;
    public final int position;
    public final HomeActivity activity;

    public HomeItemClickListener(HomeActivity activity, int position, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        HomeActivity ctx = this.activity;
        // The position captured at creation is looked up again in every branch, so if the list was
        // replaced or shrank, a different item is opened or List.get throws
        // IndexOutOfBoundsException.
        int i = this.position;
        switch (actionId) {
            case 0:
                // checkNotNullParameter throws NullPointerException when the activity reference is
                // null, before any list is read.
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                String detailPath = ctx.getString(R.string.hbrecipes2);
                String id = ((PhotoSummary) ctx.latestVideos.get(i)).id;
                String lang = ctx.getLang();
                // For example, id "42" with lang "en" ends the URL in
                // searchdetails4.php?id=42&lang=en; both values are inserted as they are, and
                // pageTitle is passed empty.
                String url = "https://api.dishes.example/" + detailPath + "/commoncodes/searchdetails4.php?id=" + id + "&lang=" + lang;
                Intent intent = new Intent(ctx, DetailActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("id", ((PhotoSummary) ctx.latestVideos.get(i)).id);
                intent.putExtra("lang", ctx.getLang());
                intent.putExtra("pageTitle", "");
                ctx.startActivity(intent);
                break;
            case 1:
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                Intent intent2 = new Intent(ctx, VideoPreviewActivity.class);
                // Cases 1 and 2 send the same six extras and differ only in the list they read;
                // the key names must match what the receiving screen reads.
                intent2.putExtra("storyurl", ((VideoItem) ctx.featuredVideos.get(i)).url);
                intent2.putExtra("storyimgurl", ((VideoItem) ctx.featuredVideos.get(i)).imageUrl);
                intent2.putExtra("auther", ((VideoItem) ctx.featuredVideos.get(i)).author);
                intent2.putExtra("autherimg", ((VideoItem) ctx.featuredVideos.get(i)).authorImage);
                intent2.putExtra("storytitle", ((VideoItem) ctx.featuredVideos.get(i)).title);
                intent2.putExtra("storydesc", ((VideoItem) ctx.featuredVideos.get(i)).description);
                ctx.startActivity(intent2);
                break;
            case 2:
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                Intent intent3 = new Intent(ctx, VideoPreviewActivity.class);
                intent3.putExtra("storyurl", ((VideoItem) ctx.popularVideos.get(i)).url);
                intent3.putExtra("storyimgurl", ((VideoItem) ctx.popularVideos.get(i)).imageUrl);
                intent3.putExtra("auther", ((VideoItem) ctx.popularVideos.get(i)).author);
                intent3.putExtra("autherimg", ((VideoItem) ctx.popularVideos.get(i)).authorImage);
                intent3.putExtra("storytitle", ((VideoItem) ctx.popularVideos.get(i)).title);
                intent3.putExtra("storydesc", ((VideoItem) ctx.popularVideos.get(i)).description);
                ctx.startActivity(intent3);
                break;
            default:
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                String detailPath2 = ctx.getString(R.string.hbrecipes2);
                String id2 = ((MyRecipeItem) ctx.trendingVideos.get(i)).id;
                // This URL carries only the id and no lang; the title comes from the item rather
                // than being left empty as in case 0, and frompage is set to "home".
                String url2 = "https://api.dishes.example/" + detailPath2 + "/commoncodes/myrecipedetail2.php?id=" + id2;
                Intent intent4 = new Intent(ctx, MyRecipeDetailActivity.class);
                intent4.putExtra("url", url2);
                intent4.putExtra("id", ((MyRecipeItem) ctx.trendingVideos.get(i)).id);
                intent4.putExtra("pageTitle", ((MyRecipeItem) ctx.trendingVideos.get(i)).title);
                intent4.putExtra("frompage", "home");
                ctx.startActivity(intent4);
                break;
        }
    }
}

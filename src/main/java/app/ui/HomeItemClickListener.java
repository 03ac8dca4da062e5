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
        // Position in the list chosen by actionId; it must still be a valid index when the click
        // arrives, or get throws.
        int itemPosition = this.position;
        switch (actionId) {
            // 0 opens a recipe from latestVideos, 1 a video from featuredVideos, 2 a video from
            // popularVideos, and anything else a user recipe from trendingVideos.
            case 0:
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                String detailPath = ctx.getString(R.string.hbrecipes2);
                String id = ((PhotoSummary) ctx.latestVideos.get(itemPosition)).id;
                String lang = ctx.getLang();
                // The id and language go into the query string without encoding.
                String url = "https://api.dishes.example/" + detailPath + "/commoncodes/searchdetails4.php?id=" + id + "&lang=" + lang;
                Intent intent = new Intent(ctx, DetailActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("id", ((PhotoSummary) ctx.latestVideos.get(itemPosition)).id);
                intent.putExtra("lang", ctx.getLang());
                // An empty title; the detail screen has to supply its own.
                intent.putExtra("pageTitle", "");
                ctx.startActivity(intent);
                break;
            case 1:
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                Intent featuredIntent = new Intent(ctx, VideoPreviewActivity.class);
                // The "auther" and "autherimg" keys are spelled this way and have to match the
                // keys VideoPreviewActivity reads.
                featuredIntent.putExtra("storyurl", ((VideoItem) ctx.featuredVideos.get(itemPosition)).url);
                featuredIntent.putExtra("storyimgurl", ((VideoItem) ctx.featuredVideos.get(itemPosition)).imageUrl);
                featuredIntent.putExtra("auther", ((VideoItem) ctx.featuredVideos.get(itemPosition)).author);
                featuredIntent.putExtra("autherimg", ((VideoItem) ctx.featuredVideos.get(itemPosition)).authorImage);
                featuredIntent.putExtra("storytitle", ((VideoItem) ctx.featuredVideos.get(itemPosition)).title);
                featuredIntent.putExtra("storydesc", ((VideoItem) ctx.featuredVideos.get(itemPosition)).description);
                ctx.startActivity(featuredIntent);
                break;
            case 2:
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                Intent popularIntent = new Intent(ctx, VideoPreviewActivity.class);
                popularIntent.putExtra("storyurl", ((VideoItem) ctx.popularVideos.get(itemPosition)).url);
                popularIntent.putExtra("storyimgurl", ((VideoItem) ctx.popularVideos.get(itemPosition)).imageUrl);
                popularIntent.putExtra("auther", ((VideoItem) ctx.popularVideos.get(itemPosition)).author);
                popularIntent.putExtra("autherimg", ((VideoItem) ctx.popularVideos.get(itemPosition)).authorImage);
                popularIntent.putExtra("storytitle", ((VideoItem) ctx.popularVideos.get(itemPosition)).title);
                popularIntent.putExtra("storydesc", ((VideoItem) ctx.popularVideos.get(itemPosition)).description);
                ctx.startActivity(popularIntent);
                break;
            default:
                Intrinsics.checkNotNullParameter(ctx, "this$0");
                String myRecipePath = ctx.getString(R.string.hbrecipes2);
                String myRecipeId = ((MyRecipeItem) ctx.trendingVideos.get(itemPosition)).id;
                // Unlike the case 0 detail URL, this one carries no language parameter.
                String myRecipeUrl = "https://api.dishes.example/" + myRecipePath + "/commoncodes/myrecipedetail2.php?id=" + myRecipeId;
                Intent myRecipeIntent = new Intent(ctx, MyRecipeDetailActivity.class);
                myRecipeIntent.putExtra("url", myRecipeUrl);
                myRecipeIntent.putExtra("id", ((MyRecipeItem) ctx.trendingVideos.get(itemPosition)).id);
                myRecipeIntent.putExtra("pageTitle", ((MyRecipeItem) ctx.trendingVideos.get(itemPosition)).title);
                // Tells the detail screen it was opened from the home screen.
                myRecipeIntent.putExtra("frompage", "home");
                ctx.startActivity(myRecipeIntent);
                break;
        }
    }
}

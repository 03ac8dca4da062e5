// Stand-in for the Mobile Ads SDK's request builder as the release build merged it (not served; `kind` picks
// the merged builder, 6 being AdRequest's), used by the ad code merged into SearchResultsAdapter and RecipeGridAdapter.
package requests;

public class AdRequestBuilder {
    public final int kind;

    public AdRequestBuilder(int kind) {
        this.kind = kind;
    }
}

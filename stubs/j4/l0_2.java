// Stand-in (not served) for the Mobile Ads SDK's ad-loader builder service under its short name
// (adclient.AdLoaderBuilderService in RecipeGridAdapter).
package j4;

public class l0_2 extends adclient.AdLoaderBuilderService {
}

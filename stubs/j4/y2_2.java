// Stand-in (not served) for the Mobile Ads SDK's empty loader stub under its short name
// (adclient.EmptyAdLoaderStub in RecipeGridAdapter).
package j4;

public class y2_2 extends adclient.EmptyAdLoaderStub {
}

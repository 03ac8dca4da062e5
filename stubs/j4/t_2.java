// Stand-in (not served) for the Mobile Ads SDK's client-API broker under the release build's short name, as the
// ad code merged into RecipeListAdapter2 names it; the same class RecipeListAdapter3 calls ClientApiBroker.
package j4;

public class t_2 extends adclient.ClientApiBroker {
}

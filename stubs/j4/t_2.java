// Stand-in (not served) for the Mobile Ads SDK's client-API broker under the release build's short name, as the
// ad code merged into SearchResultsAdapter names it; the same class RecipeGridAdapter calls ClientApiBroker.
package j4;

public class t_2 extends adclient.ClientApiBroker {
}

// Stand-in for the Mobile Ads SDK's client-API holder (not served), read by the ad-loader code merged into
// RecipeGridAdapter.
package adclient;

public class ClientApi {
    public static final ClientApi instance = new ClientApi();
    public final ClientApiBroker broker = new ClientApiBroker();
}

// Stand-in for the Mobile Ads SDK's ad-loader builder factory (not served): create makes the builder service
// for one ad unit, as the ad-loader code merged into RecipeGridAdapter calls it.
package adclient;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbpo;

public class AdLoaderBuilderFactory {
    public AdLoaderBuilderFactory(ClientApiBroker broker, Context context, String adUnitId, zzbpo adapterCreator) {
    }

    public Object create(Context context, boolean remote) {
        return new AdLoaderBuilderService();
    }
}

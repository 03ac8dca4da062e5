// Stand-in (not served) for the Mobile Ads SDK's ad-loader builder factory under its short name
// (adclient.AdLoaderBuilderFactory in RecipeGridAdapter): d makes the builder service.
package j4;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbpo;

public class n_2 extends adclient.AdLoaderBuilderFactory {
    public n_2(t_2 broker, Context context, String adUnitId, zzbpo adapterCreator) {
        super(broker, context, adUnitId, adapterCreator);
    }

    public Object d(Context context, boolean remote) {
        return new l0_2();
    }
}

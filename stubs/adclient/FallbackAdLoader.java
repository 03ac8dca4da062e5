// Stand-in for the Mobile Ads SDK's placeholder loader (not served), used when building a loader fails: it
// loads nothing.
package adclient;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.NativeAdSource;

public class FallbackAdLoader implements NativeAdSource {
    public FallbackAdLoader(EmptyAdLoaderStub stub) {
    }

    @Override
    public NativeAd.OnNativeAdLoadedListener nativeAdListener() {
        return null;
    }
}

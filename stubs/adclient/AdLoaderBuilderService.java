// Stand-in for the Mobile Ads SDK's ad-loader builder service (not served): zzk registers the native-ad
// listener, zze builds the loader that AdLoader runs.
package adclient;

import android.os.RemoteException;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.NativeAdSource;
import com.google.android.gms.internal.ads.zzbte;

public class AdLoaderBuilderService implements NativeAdSource {
    private NativeAd.OnNativeAdLoadedListener listener;

    public void zzk(zzbte wrapper) throws RemoteException {
        this.listener = wrapper.listener;
    }

    public NativeAdSource zze() throws RemoteException {
        return this;
    }

    @Override
    public NativeAd.OnNativeAdLoadedListener nativeAdListener() {
        return listener;
    }
}

// Stand-in for the Google Mobile Ads SDK's internal owner of an ad WebView, named ads.AdViewHolder in
// WebViewHandler.kt's ad-WebView branches (modes >= 3, library machinery merged into the app class by the
// release build; no public equivalent, not served). Only the members WebViewHandler uses: the ad listener
// binder, the base URL (zzq), the context, the click-URI processor and the ad view.
package ads;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.internal.ads.zzasj;

public abstract class AdViewHolder {
    public AdListener adListener;
    public Context context;
    public UriProcessor uriProcessor;
    public View adView;

    /** The base URL of the ad page; links below it stay in the WebView. */
    public abstract String zzq();

    /** The SDK's ad listener binder: clicked (zzc), failed (zze, zzf), opened (zzh), loaded (zzi). */
    public interface AdListener {
        void zzc() throws RemoteException;

        void zze(int errorCode) throws RemoteException;

        void zzf(AdError error) throws RemoteException;

        void zzh() throws RemoteException;

        void zzi() throws RemoteException;
    }

    /** Adds the click signals to a clicked ad URI. */
    public interface UriProcessor {
        Uri zza(Uri uri, Context context, View view, Activity activity) throws zzasj;
    }
}

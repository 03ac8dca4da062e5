// Stand-in for com.google.android.gms.internal.ads.zzcbg, the Google Mobile Ads SDK's internal view utility
// (named in WebViewHandler.kt's ad-WebView branches; not served): zzx converts dp to pixels.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.TypedValue;

public final class zzcbg {
    private zzcbg() {
    }

    public static int zzx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}

/*
 * Keeps the NativeAdView of one ad row so the adapter can fill it once a native ad loads. The view
 * is found by id and cast when the holder is created, which fails if the layout lacks it.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirix.fishrecipes.R;
import com.google.android.gms.ads.nativead.NativeAdView;
import kotlin.jvm.internal.Intrinsics;

public final class NativeAdViewHolder extends RecyclerView.ViewHolder {
    public final NativeAdView adView;

    public NativeAdViewHolder(View view) {
        super(view);
        View nativeAdView = view.findViewById(R.id.nativeadview);
        Intrinsics.checkNotNullExpressionValue(nativeAdView, "ItemView.findViewById(R.id.nativeadview)");
        this.adView = (NativeAdView) nativeAdView;
    }
}

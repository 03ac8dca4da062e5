/*
 * Holds the NativeAdView found in an inflated item so an ad can be bound into it. Creation throws
 * if the layout has no view with that id, or if that view is not a NativeAdView.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirix.fishrecipes.R;
import com.google.android.gms.ads.nativead.NativeAdView;

import kotlin.jvm.internal.Intrinsics;

public final class NativeAdHolder extends RecyclerView.ViewHolder {

    public final NativeAdView nativeAdView;

    public NativeAdHolder(View itemView) {
        super(itemView);
        View view = itemView.findViewById(R.id.nativeadview);
        Intrinsics.checkNotNullExpressionValue(view, "ItemView.findViewById(R.id.nativeadview)");
        this.nativeAdView = (NativeAdView)view;
    }
}

// Stand-in for com.google.android.gms.internal.ads.zzbpo, the Mobile Ads SDK's mediation adapter creator (not
// served), which the ad-loader code merged into SearchResultsAdapter and RecipeGridAdapter passes to the loader builder.
package com.google.android.gms.internal.ads;

public final class zzbpo {
}

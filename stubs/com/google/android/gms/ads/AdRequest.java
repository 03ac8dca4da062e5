// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK, not served by the registry).
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    /** The form the ad code merged into SearchResultsAdapter and RecipeGridAdapter uses, with the SDK's merged builder. */
    public AdRequest(requests.AdRequestBuilder builder) {
    }

    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}

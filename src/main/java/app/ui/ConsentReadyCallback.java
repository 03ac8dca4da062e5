/*
 * Runs when a UMP consent form is dismissed and starts ads if the stored consent now allows ad
 * requests. The kind set at construction says which activity owns the callback. Kind 0 casts the
 * owner to ConsentActivity and calls its initializeAds. Any other value casts it to HomeActivity
 * and calls MobileAds.initialize directly. In both branches an unset consentInformation throws,
 * and the formError argument is never examined.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvirix.fishrecipes.ConsentActivity;
import com.fenvirix.fishrecipes.HomeActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentReadyCallback implements ConsentForm.OnConsentFormDismissedListener {
    /**
     * Must match the owner's type: 0 needs a ConsentActivity and anything else needs a
     * HomeActivity, or the cast in onConsentFormDismissed throws ClassCastException.
     */
    public final int kind;
    public final AppCompatActivity owner;

    public ConsentReadyCallback(AppCompatActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        int currentKind = this.kind;
        AppCompatActivity activity = this.owner;
        switch (currentKind) {
            case 0:
                ConsentActivity consentActivity = (ConsentActivity) activity;
                Intrinsics.checkNotNullParameter(consentActivity, "this$0");
                ConsentInformation consentInformation = consentActivity.consentInformation;
                if (consentInformation != null) {
                    if (consentInformation.canRequestAds()) {
                        consentActivity.initializeAds();
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
                    throw null;
                }
                return;
            default:
                HomeActivity homeActivity = (HomeActivity) activity;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                ConsentInformation homeConsentInformation = homeActivity.consentInformation;
                if (homeConsentInformation == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
                    throw null;
                }
                // initializes the ads SDK only once per activity
                if (homeConsentInformation.canRequestAds() && !homeActivity.adsInitialized.getAndSet(true)) {
                    MobileAds.initialize(homeActivity);
                }
                return;
        }
    }
}

package app.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvirix.fishrecipes.ConsentActivity;
import com.fenvirix.fishrecipes.HomeActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.consent_sdk.zzj;
import consent.ConsentReadyListener;
import support.Checks;

/**
 * Runs once the consent form is done; kind 0 serves the consent screen and any other value the
 * home screen.
 */
public final class ConsentReadyCallback implements ConsentReadyListener {
    public final int kind;
    public final AppCompatActivity owner;

    public ConsentReadyCallback(AppCompatActivity appCompatActivity, int i) {
        this.kind = i;
        this.owner = appCompatActivity;
    }

    @Override
    public final void onConsentStatusReady() {
        int i = this.kind;
        AppCompatActivity appCompatActivity = this.owner;
        switch (i) {
            case 0:
                ConsentActivity consentActivity = (ConsentActivity) appCompatActivity;
                int marker = ConsentActivity.constantZero;
                Checks.checkParameter(consentActivity, "this$0");
                zzj consentInformation = consentActivity.consentInformation;
                if (consentInformation != null) {
                    // Ads start only when consent allows; otherwise nothing happens.
                    if (consentInformation.canRequestAds()) {
                        consentActivity.initializeAds();
                    }
                } else {
                    // An unset consent field here is a lifecycle error and throws.
                    Checks.throwUninitialized("consentInformation");
                    throw null;
                }
                return;
            default:
                HomeActivity homeActivity = (HomeActivity) appCompatActivity;
                int marker2 = HomeActivity.constantZero;
                Checks.checkParameter(homeActivity, "this$0");
                zzj homeConsentInformation = homeActivity.consentInformation;
                if (homeConsentInformation == null) {
                    Checks.throwUninitialized("consentInformation");
                    throw null;
                }
                // initializes the ads SDK only once per activity
                if (homeConsentInformation.canRequestAds() && !homeActivity.adsInitialized.getAndSet(true)) {
                    MobileAds.a(homeActivity);
                }
                return;
        }
    }
}

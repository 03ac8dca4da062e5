package app.ui;

import com.fenvirix.fishrecipes.ConsentActivity;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * After the consent info update on the privacy screen, shows the consent form when one is
 * required; ConsentReadyCallback 0 then starts ads if they may be requested.
 */
public final class ConsentUpdateCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final ConsentActivity activity;
    public final int kind;

    public ConsentUpdateCallback(ConsentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // The form appears only when consent is required. ConsentReadyCallback 0 runs either way:
        // after the form closes, or at once.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this.activity, new ConsentReadyCallback(this.activity, 0));
    }
}

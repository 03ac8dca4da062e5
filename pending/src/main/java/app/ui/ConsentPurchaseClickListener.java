package app.ui;

import android.content.Intent;
import android.view.View;

import callbacks.ConsentUpdateCallback;
import com.bumptech.glide.manager.t_2;
import com.fenvirix.fishrecipes.ConsentActivity;
import com.fenvirix.fishrecipes.PurchaseActivity;
import com.google.android.gms.internal.consent_sdk.zzj;
import consent.ConsentRequest;
import handlers.ConsentErrorHandler;
import support.Checks;

/**
 * One click listener serving two buttons of the consent screen, chosen by kind: 0 refreshes
 * consent and starts ads if allowed, any other value opens the purchase screen.
 */
public final class ConsentPurchaseClickListener implements View.OnClickListener {
    public final int kind;
    public final ConsentActivity activity;

    public ConsentPurchaseClickListener(ConsentActivity consentActivity, int i) {
        this.kind = i;
        this.activity = consentActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        ConsentActivity consentActivity = this.activity;
        switch (i) {
            case 0:
                int marker = ConsentActivity.constantZero;
                Checks.checkParameter(consentActivity, "this$0");
                // Only the flag set to false is configured here; the request is built from this
                // builder's state.
                t_2 paramsBuilder = new t_2(4);
                paramsBuilder.b = false;
                ConsentRequest request = new ConsentRequest(paramsBuilder);
                zzj consentInformation = consentActivity.consentInformation;
                if (consentInformation != null) {
                    // The ads check below runs right after the update is requested, so it sees the
                    // consent state known at this moment, not the result of this request.
                    consentInformation.requestConsentInfoUpdate(consentActivity, request, new ConsentUpdateCallback(consentActivity, 2), new ConsentErrorHandler(1));
                    zzj consentInformation2 = consentActivity.consentInformation;
                    if (consentInformation2 == null) {
                        // Reaching this with an unset field is a lifecycle error, so it throws
                        // rather than skipping ads.
                        Checks.throwUninitialized("consentInformation");
                        throw null;
                    } else if (consentInformation2.canRequestAds()) {
                        consentActivity.initializeAds();
                        return;
                    } else {
                        return;
                    }
                } else {
                    Checks.throwUninitialized("consentInformation");
                    throw null;
                }
            // Every kind other than 0 falls here.
            default:
                int marker2 = ConsentActivity.constantZero;
                Checks.checkParameter(consentActivity, "this$0");
                consentActivity.startActivity(new Intent(consentActivity, PurchaseActivity.class));
                return;
        }
    }
}

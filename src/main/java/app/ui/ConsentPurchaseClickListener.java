/*
 * One click handler serves two buttons of the consent screen, and the kind passed at construction
 * picks its behaviour. Kind 0 builds a consent request that is not tagged for under-age users and
 * asks the activity's UMP ConsentInformation to refresh. If the stored consent already allows ad
 * requests, it also starts ads at once. Any other kind opens PurchaseActivity. For a kind-0 click,
 * the activity's consentInformation must already be set, or the handler throws.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.google.android.ump.ConsentRequestParameters;
import com.fenvirix.fishrecipes.ConsentActivity;
import com.fenvirix.fishrecipes.PurchaseActivity;
import com.google.android.ump.ConsentInformation;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentPurchaseClickListener implements View.OnClickListener {
    /**
     * 0 selects the consent refresh path; every other value opens the purchase screen.
     */
    public final int kind;
    public final ConsentActivity activity;

    public ConsentPurchaseClickListener(ConsentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        ConsentActivity consentActivity = this.activity;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(consentActivity, "this$0");
                ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder();
                paramsBuilder.setTagForUnderAgeOfConsent(false);
                ConsentRequestParameters request = paramsBuilder.build();
                ConsentInformation consentInformation = consentActivity.consentInformation;
                if (consentInformation != null) {
                    // The refresh runs asynchronously, with results going to ConsentUpdateCallback
                    // kind 2 and errors to ConsentErrorHandler. So the canRequestAds check below
                    // sees consent as it is known at click time, not the refreshed answer.
                    consentInformation.requestConsentInfoUpdate(consentActivity, request, new ConsentUpdateCallback(consentActivity, 2), new ConsentErrorHandler(1));
                    ConsentInformation currentConsentInformation = consentActivity.consentInformation;
                    if (currentConsentInformation == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
                        throw null;
                    } else if (currentConsentInformation.canRequestAds()) {
                        consentActivity.initializeAds();
                        return;
                    } else {
                        return;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
                    throw null;
                }
            default:
                Intrinsics.checkNotNullParameter(consentActivity, "this$0");
                consentActivity.startActivity(new Intent(consentActivity, PurchaseActivity.class));
                return;
        }
    }
}

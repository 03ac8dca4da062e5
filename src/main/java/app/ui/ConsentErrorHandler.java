package app.ui;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * A failed consent info update is ignored; ads then follow the consent already stored.
 */
public final class ConsentErrorHandler implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    /**
     * kind is only stored. Every value ignores the failure the same way.
     */
    public final int kind;

    public ConsentErrorHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
    }
}

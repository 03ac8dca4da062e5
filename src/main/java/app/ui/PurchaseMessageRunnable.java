/*
 * Shows a short toast on the purchase screen, with the message picked by kind. Kind 0 reports a
 * restored subscription, 1 says no purchase records were found, and any other value reports no
 * network. It is a Runnable so that billing callbacks can post it to the main thread through
 * runOnUiThread.
 */
package app.ui;

import android.widget.Toast;

import com.fenvirix.fishrecipes.PurchaseActivity;
import com.fenvirix.fishrecipes.R;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseMessageRunnable implements Runnable {
    public final PurchaseActivity activity;
    public final int kind;

    public PurchaseMessageRunnable(PurchaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int currentKind = this.kind;
        PurchaseActivity purchaseActivity = this.activity;
        switch (currentKind) {
            case 0:
                Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
                Toast.makeText(purchaseActivity, purchaseActivity.getResources().getString(R.string.sub_restored), Toast.LENGTH_SHORT).show();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
                Toast.makeText(purchaseActivity, purchaseActivity.getResources().getString(R.string.sub_no_records), Toast.LENGTH_SHORT).show();
                return;
            // Kind 2 and every value above it show the same no_network message.
            case 2:
                Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
                Toast.makeText(purchaseActivity, purchaseActivity.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                return;
            default:
                Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
                Toast.makeText(purchaseActivity, purchaseActivity.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}

/*
 * Receives purchase results that Google Play Billing pushes after a purchase flow and passes each
 * purchase to PurchaseActivity.handlePurchase. Results count only when the response code is 0 and
 * the list is present. Other codes, such as a cancelled flow, and a null list are ignored without
 * any message.
 */
package app.ui;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.Purchase;
import com.fenvirix.fishrecipes.PurchaseActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class PurchaseUpdateListener implements PurchasesUpdatedListener {
    public final PurchaseActivity activity;

    public PurchaseUpdateListener(PurchaseActivity purchaseActivity) {
        this.activity = purchaseActivity;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        PurchaseActivity purchaseActivity = this.activity;
        Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // 0 is BillingClient.BillingResponseCode.OK.
        if (billingResult.getResponseCode() == 0 && list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                Intrinsics.checkNotNullExpressionValue(purchase, "purchase");
                purchaseActivity.handlePurchase(purchase);
            }
        }
    }
}

package app.ui;

import billing.BillingResponse;
import billing.PurchasesUpdateHandler;
import com.android.billingclient.api.Purchase;
import com.fenvirix.fishrecipes.PurchaseActivity;
import support.Checks;

import java.util.Iterator;
import java.util.List;

/**
 * Forwards each purchase from a successful billing update to the activity.
 */
public final class PurchaseUpdateListener implements PurchasesUpdateHandler {
    public final PurchaseActivity activity;

    public PurchaseUpdateListener(PurchaseActivity purchaseActivity) {
        this.activity = purchaseActivity;
    }

    @Override
    public final void onPurchasesUpdated(BillingResponse billingResult, List list) {
        int marker = PurchaseActivity.constantZero;
        PurchaseActivity purchaseActivity = this.activity;
        Checks.checkParameter(purchaseActivity, "this$0");
        Checks.checkParameter(billingResult, "billingResult");
        // A nonzero response code or a null list, such as a cancelled or failed purchase, is
        // ignored, so nothing is granted.
        if (billingResult.responseCode == 0 && list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                Checks.checkExpression(purchase, "purchase");
                purchaseActivity.handlePurchase(purchase);
            }
        }
    }
}

/*
 * Restores premium status from Google Play Billing by querying subscriptions and then, only if
 * there are none, in-app purchases. Kind 0 handles the subscription result: any purchase sets
 * premiumuser to 1, shows the restored toast and passes each purchase to handlePurchase, while an
 * empty list chains an inapp query handled by kind 1. Kind 1 does the same for in-app purchases
 * but shows no toast on success. If that list is also empty, it sets premiumuser to 0 and shows
 * the no-records toast. Only the list size decides the outcome; billingResult is only checked for
 * null.
 */
package app.ui;

import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.fenvirix.fishrecipes.PurchaseActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class PurchaseRestoreListener implements PurchasesResponseListener {
    /**
     * The same editor is passed to the chained kind-1 listener, so both steps write through one
     * preferences editor.
     */
    public final SharedPreferences.Editor editor;
    public final PurchaseActivity activity;
    public final int kind;

    public PurchaseRestoreListener(SharedPreferences.Editor editor, PurchaseActivity purchaseActivity, int kind) {
        this.kind = kind;
        this.editor = editor;
        this.activity = purchaseActivity;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        int kind = this.kind;
        PurchaseActivity purchaseActivity = this.activity;
        SharedPreferences.Editor editor = this.editor;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(editor, "$editor");
                Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                Intrinsics.checkNotNullParameter(list, "subscriptionlist");
                if (list.size() > 0) {
                    editor.putInt("premiumuser", 1);
                    // commit writes synchronously, so the flag is stored before the toast is
                    // posted and the purchases are handled.
                    editor.commit();
                    purchaseActivity.runOnUiThread(new PurchaseMessageRunnable(purchaseActivity, 0));
                    for (Purchase purchase : (List<Purchase>) list) {
                        Intrinsics.checkNotNullExpressionValue(purchase, "purchase");
                        purchaseActivity.handlePurchase(purchase);
                    }
                    return;
                }
                // billingClient must be set, or checkNotNull throws. When neither list has a
                // purchase, the flow ends in the kind-1 branch below.
                BillingClient billingClient = purchaseActivity.billingClient;
                Intrinsics.checkNotNull(billingClient);
                QueryPurchasesParams.Builder builder = QueryPurchasesParams.newBuilder();
                builder.setProductType("inapp");
                billingClient.queryPurchasesAsync(builder.build(), new PurchaseRestoreListener(editor, purchaseActivity, 1));
                return;
            default:
                Intrinsics.checkNotNullParameter(editor, "$editor");
                Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                Intrinsics.checkNotNullParameter(list, "inapplist");
                if (list.size() > 0) {
                    editor.putInt("premiumuser", 1);
                    editor.commit();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Purchase inappPurchase = (Purchase) it.next();
                        Intrinsics.checkNotNullExpressionValue(inappPurchase, "purchase");
                        purchaseActivity.handlePurchase(inappPurchase);
                    }
                    return;
                }
                // Reached only when both queries returned empty lists, so any earlier premium flag
                // is reset to 0.
                editor.putInt("premiumuser", 0);
                editor.commit();
                purchaseActivity.runOnUiThread(new PurchaseMessageRunnable(purchaseActivity, 1));
                return;
        }
    }
}

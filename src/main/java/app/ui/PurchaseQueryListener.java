/*
 * Decides whether the user counts as premium from Play Billing purchase queries, writing 1 or 0
 * under "premiumuser" through the caller's preferences editor. The subscription query runs first
 * with action 0. Only when it finds nothing purchased does it start an in-app query, which reports
 * to a new listener with action 1 that shares the same editor and activity. Each purchased item
 * found is passed to the activity's acknowledgePurchase after the flag is committed.
 */
package app.ui;

import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.fenvirix.fishrecipes.HomeActivity;

import java.util.Iterator;
import java.util.List;

/**
 * Queried-purchases listener. Action 0 (subscriptions) marks the user premium when any
 * purchased ones are found, else queries in-app purchases with action 1; action 1 (in-app
 * purchases) stores whether any purchased ones were found.
 */
public final class PurchaseQueryListener implements PurchasesResponseListener {
    public final int action;
    public final SharedPreferences.Editor editor;
    public final HomeActivity self;

    public PurchaseQueryListener(SharedPreferences.Editor editor, HomeActivity self, int action) {
        this.action = action;
        this.editor = editor;
        this.self = self;
    }

    /**
     * Returns true at the first entry in PURCHASED state; a null list, null entries and entries in
     * any other state never count.
     */
    private static boolean hasPurchased(List list) {
        if (list == null) {
            return false;
        }
        for (Purchase purchase : (List<Purchase>) list) {
            if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        switch (action) {
            case 0:
                // Subscriptions (subs) query — queried before in-app purchases
                if (hasPurchased(purchases)) {
                    editor.putInt("premiumuser", 1);
                    editor.commit();
                    Iterator<Purchase> it = ((List<Purchase>) purchases).iterator();
                    while (it.hasNext()) {
                        Purchase purchase = it.next();
                        // Only entries in PURCHASED state are acknowledged, the same test
                        // hasPurchased uses, so pending entries in the list are skipped.
                        if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            self.acknowledgePurchase(purchase);
                        }
                    }
                } else {
                    // Moves on to in-app products. Only the action 1 listener ever writes 0, so
                    // when no subscription is found the stored flag stays as it was until that
                    // query answers.
                    BillingClient billingClient = self.billingClient;
                    QueryPurchasesParams.Builder paramsBuilder = QueryPurchasesParams.newBuilder();
                    paramsBuilder.setProductType("inapp");
                    billingClient.queryPurchasesAsync(paramsBuilder.build(), new PurchaseQueryListener(editor, self, 1));
                }
                return;
            default:
                // Check if the user purchased in-app item
                if (hasPurchased(purchases)) {
                    editor.putInt("premiumuser", 1);
                    editor.commit();
                    Iterator<Purchase> it = ((List<Purchase>) purchases).iterator();
                    while (it.hasNext()) {
                        Purchase purchase = it.next();
                        if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            self.acknowledgePurchase(purchase);
                        }
                    }
                } else {
                    editor.putInt("premiumuser", 0);
                    editor.commit();
                }
        }
    }
}

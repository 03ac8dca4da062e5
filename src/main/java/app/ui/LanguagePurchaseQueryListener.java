/*
 * Sets the "premiumuser" flag from the billing client's purchase queries in two rounds. The kind 0
 * listener reads subscriptions and, finding none purchased, starts a second query for in-app
 * products with a new kind 1 listener, which writes the final 1 or 0. So a user with only a
 * one-time purchase still ends as premium, and one with neither ends at 0.
 */
package app.ui;

import android.content.SharedPreferences;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.fenvirix.fishrecipes.LanguageActivity;

import java.util.List;

/**
 * Purchases query of the language screen. Kind 0 (subscriptions) marks the user premium when any
 * purchased one is found, else queries in-app purchases with kind 1; kind 1 stores whether a
 * purchased in-app product was found.
 */
public final class LanguagePurchaseQueryListener implements PurchasesResponseListener {
    public final SharedPreferences.Editor editor;
    public final LanguageActivity activity;
    public final int kind;

    public LanguagePurchaseQueryListener(SharedPreferences.Editor editor, LanguageActivity activity, int kind) {
        this.editor = editor;
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Only the PURCHASED state counts, so a pending purchase leaves the result false; a null list
     * or null entries are skipped rather than failing.
     */
    private static boolean hasPurchased(List<Purchase> list) {
        if (list == null) {
            return false;
        }
        for (Purchase purchase : list) {
            if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        switch (this.kind) {
            case 0:
                if (hasPurchased(list)) {
                    this.editor.putInt("premiumuser", 1);
                    // commit writes to storage synchronously, unlike apply.
                    this.editor.commit();
                } else {
                    QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType("inapp").build();
                    this.activity.billingClient.queryPurchasesAsync(params,
                            new LanguagePurchaseQueryListener(this.editor, this.activity, 1));
                }
                return;
            default:
                this.editor.putInt("premiumuser", hasPurchased(list) ? 1 : 0);
                this.editor.commit();
        }
    }
}

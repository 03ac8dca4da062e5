/*
 * Reacts to the billing client finishing its connection on the purchase screen, with kind choosing
 * one of two follow-ups. Kind 0 queries product details: one request for two subscription products
 * and one for a single in-app product, answered by ProductQueryListener with index 0 and 1. Any
 * other kind queries the user's existing subscription purchases and gives a preferences editor to
 * a PurchaseRestoreListener. Both paths do nothing unless the setup response code is 0. Both read
 * the activity's billingClient, which must be non-null by then.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.fenvirix.fishrecipes.PurchaseActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseBillingSetupListener implements BillingClientStateListener {
    public final int kind;
    public final PurchaseActivity activity;

    public PurchaseBillingSetupListener(PurchaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Disconnection is ignored; this listener starts no retry and changes no state.
     */
    @Override
    public final void onBillingServiceDisconnected() {
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                // Response code 0 is BillingResponseCode.OK; any other code ends the callback with
                // no query and no message.
                if (billingResult.getResponseCode() == 0) {
                    final PurchaseActivity self = this.activity;
                    // query details of the subscription products and of the in-app product
                    QueryProductDetailsParams.Builder subsBuilder = QueryProductDetailsParams.newBuilder();
                    QueryProductDetailsParams.Product.Builder monthlyBuilder = QueryProductDetailsParams.Product.newBuilder();
                    monthlyBuilder.setProductId("recipes_monthly4");
                    monthlyBuilder.setProductType("subs");
                    QueryProductDetailsParams.Product monthlyProduct = monthlyBuilder.build();

                    QueryProductDetailsParams.Product.Builder yearlyBuilder = QueryProductDetailsParams.Product.newBuilder();
                    yearlyBuilder.setProductId("recipes_yearly4");
                    yearlyBuilder.setProductType("subs");
                    QueryProductDetailsParams.Product yearlyProduct = yearlyBuilder.build();

                    // Both subscriptions go into one request, so a single ProductQueryListener
                    // with index 0 receives details for the monthly and the yearly product
                    // together.
                    subsBuilder.setProductList(Arrays.asList(monthlyProduct, yearlyProduct));

                    QueryProductDetailsParams subsParams = subsBuilder.build();

                    QueryProductDetailsParams.Builder inAppBuilder = QueryProductDetailsParams.newBuilder();
                    QueryProductDetailsParams.Product.Builder inAppProductBuilder = QueryProductDetailsParams.Product.newBuilder();
                    inAppProductBuilder.setProductId("recipes_inapp");
                    inAppProductBuilder.setProductType("inapp");
                    QueryProductDetailsParams.Product inAppProduct = inAppProductBuilder.build();

                    Object[] productArgs = new Object[]{inAppProduct};
                    Objects.requireNonNull(productArgs[0]);
                    // The in-app product gets its own request, kept apart from the two
                    // subscriptions, and its results go to ProductQueryListener with index 1.
                    inAppBuilder.setProductList(Collections.singletonList(inAppProduct));

                    QueryProductDetailsParams inAppParams = inAppBuilder.build();

                    {
                        BillingClient billingClient = self.billingClient;
                        Intrinsics.checkNotNull(billingClient);
                        // The two queries are started one after the other without waiting;
                        // checkNotNull throws if billingClient is null when setup finishes.
                        billingClient.queryProductDetailsAsync(subsParams, new ProductQueryListener(self, 0));
                    }

                    {
                        BillingClient billingClient = self.billingClient;
                        Intrinsics.checkNotNull(billingClient);
                        billingClient.queryProductDetailsAsync(inAppParams, new ProductQueryListener(self, 1));
                    }
                }
                return;
            }
            // Any kind other than 0 restores existing purchases instead of loading product
            // details.
            default: {
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                if (billingResult.getResponseCode() == 0) {
                    final PurchaseActivity self = this.activity;
                    // The editor is opened on the same pref file that holds the block lists and is
                    // passed to PurchaseRestoreListener; nothing is written in this method.
                    SharedPreferences.Editor editor = self.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                    Intrinsics.checkNotNullExpressionValue(editor, "getSharedPreferences(\"pref\", MODE_PRIVATE).edit()");
                    BillingClient billingClient = self.billingClient;
                    Intrinsics.checkNotNull(billingClient);
                    QueryPurchasesParams.Builder paramsBuilder = QueryPurchasesParams.newBuilder();
                    // Only subscription purchases are queried; the in-app product is not part of
                    // this query.
                    paramsBuilder.setProductType("subs");
                    billingClient.queryPurchasesAsync(paramsBuilder.build(), new PurchaseRestoreListener(editor, self, 0));
                }
                return;
            }
        }
    }
}

/*
 * Once the Play Billing connection reports a successful setup, this class queries the user's
 * active subscriptions. It passes the results, along with an editor on the "pref" preferences, to
 * a purchase listener. The mode chosen at construction decides which activity owns the flow: 0
 * means HomeActivity with PurchaseQueryListener, and any other value means LanguageActivity with
 * LanguagePurchaseQueryListener. The owner's billingClient field must already hold the connected
 * client, because the query runs on it.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.fenvirix.fishrecipes.HomeActivity;
import com.fenvirix.fishrecipes.LanguageActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BillingSetupListener implements BillingClientStateListener {
    /**
     * Must match the activity's real type: 0 requires a HomeActivity and any other value a
     * LanguageActivity, or the cast in onBillingSetupFinished throws ClassCastException.
     */
    public final int mode;
    public final AppCompatActivity activity;

    public BillingSetupListener(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * A dropped connection is ignored here, and this class starts no reconnect or re-query.
     */
    @Override
    public final void onBillingServiceDisconnected() {
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        int mode = this.mode;
        AppCompatActivity owner = this.activity;
        if (mode != 0) {
            Intrinsics.checkNotNullParameter(billingResult, "billingResult");
            // Response code 0 is BillingResponseCode.OK. For any other code the method returns
            // without querying or editing preferences.
            if (billingResult.getResponseCode() == 0) {
                LanguageActivity languageActivity = (LanguageActivity) owner;
                SharedPreferences.Editor editor = languageActivity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                Intrinsics.checkNotNullExpressionValue(editor, "getSharedPreferences(\"pref\", MODE_PRIVATE).edit()");
                BillingClient client = languageActivity.billingClient;
                // Throws NullPointerException if the activity has not assigned billingClient by
                // the time setup finishes.
                Intrinsics.checkNotNull(client);
                QueryPurchasesParams.Builder queryBuilder = QueryPurchasesParams.newBuilder();
                queryBuilder.setProductType("subs");
                client.queryPurchasesAsync(queryBuilder.build(), new LanguagePurchaseQueryListener(editor, languageActivity, 0));
            }
        } else {
            Intrinsics.checkNotNullParameter(billingResult, "billingResult");
            if (billingResult.getResponseCode() == 0) {
                HomeActivity homeActivity = (HomeActivity) owner;
                SharedPreferences.Editor homeEditor = homeActivity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                Intrinsics.checkNotNullExpressionValue(homeEditor, "getSharedPreferences(\"pref\", MODE_PRIVATE).edit()");
                BillingClient homeClient = homeActivity.billingClient;
                Intrinsics.checkNotNull(homeClient);
                QueryPurchasesParams.Builder homeQueryBuilder = QueryPurchasesParams.newBuilder();
                homeQueryBuilder.setProductType("subs");
                homeClient.queryPurchasesAsync(homeQueryBuilder.build(), new PurchaseQueryListener(homeEditor, homeActivity, 0));
            }
        }
    }
}

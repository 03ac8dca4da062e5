package app.ui;

import android.content.SharedPreferences;

import com.fenvirix.fishrecipes.HomeActivity;
import com.fenvirix.fishrecipes.LanguageActivity;

/**
 * After billing connects, asks for the user's subscriptions, for HomeActivity in mode 0 and
 * LanguageActivity otherwise.
 */
public final class BillingSetupListener implements billing.ConnectionListener {
    public final int mode;
    public final androidx.appcompat.app.a_2 activity;

    public BillingSetupListener(androidx.appcompat.app.a_2 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onDisconnected() {
    }

    @Override
    public final void onSetupFinished(billing.BillingStatus billingResult) {
        int mode = this.mode;
        androidx.appcompat.app.a_2 owner = this.activity;
        // The owner is cast by mode, so a mode that does not match the activity type throws
        // ClassCastException.
        if (mode != 0) {
            util.Intrinsics.checkNotNullParameter(billingResult, "billingResult");
            // Code 0 means setup succeeded; on any other code nothing is queried.
            if (billingResult.code == 0) {
                LanguageActivity languageActivity = (LanguageActivity) owner;
                SharedPreferences.Editor editor = languageActivity.getSharedPreferences("pref", 0).edit();
                util.Intrinsics.checkNotNullExpressionValue(editor, "getSharedPreferences(\"pref\", MODE_PRIVATE).edit()");
                billing.BillingConnection client = languageActivity.billingClient;
                util.Intrinsics.checkNotNull(client);
                billing.PurchaseQueryBuilder queryBuilder = purchases.QueryFactory.newBuilder();
                // Only subscription purchases are queried.
                queryBuilder.productType = "subs";
                client.queryPurchases(queryBuilder.build(), new LanguagePurchaseQueryListener(editor, languageActivity, 0));
            }
        } else {
            util.Intrinsics.checkNotNullParameter(billingResult, "billingResult");
            if (billingResult.code == 0) {
                HomeActivity homeActivity = (HomeActivity) owner;
                SharedPreferences.Editor editor_2 = homeActivity.getSharedPreferences("pref", 0).edit();
                util.Intrinsics.checkNotNullExpressionValue(editor_2, "getSharedPreferences(\"pref\", MODE_PRIVATE).edit()");
                billing.BillingConnection homeClient = homeActivity.billingClient;
                util.Intrinsics.checkNotNull(homeClient);
                billing.PurchaseQueryBuilder homeQueryBuilder = purchases.QueryFactory.newBuilder();
                homeQueryBuilder.productType = "subs";
                homeClient.queryPurchases(homeQueryBuilder.build(), new PurchaseQueryListener(editor_2, homeActivity, 0));
            }
        }
    }
}

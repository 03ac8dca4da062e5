package app.ui;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.fenvirix.fishrecipes.PurchaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Product details reply of the purchase screen: kind 0 the subscriptions, 1 the one-time
 * product. The prices are shown on the UI thread by PurchaseRateUpdater.
 */
public final class ProductQueryListener implements ProductDetailsResponseListener {
    public final PurchaseActivity activity;
    public final int kind;

    public ProductQueryListener(PurchaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        // Billing replies may arrive off the main thread, so the views are updated through
        // runOnUiThread; the list is copied into a new ArrayList for PurchaseRateUpdater.
        this.activity.runOnUiThread(new PurchaseRateUpdater(new ArrayList<>(list), this.activity, this.kind));
    }
}

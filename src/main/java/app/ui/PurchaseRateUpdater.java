/*
 * Fills the price labels on the purchase screen from a list of Play Billing ProductDetails,
 * matching products by product ID. Action 0 handles the monthly and yearly subscriptions and reads
 * the formatted price of the first pricing phase of the first offer. Any other action handles the
 * one-time product. For each match it stores the details on PurchaseActivity, dismisses the
 * progress dialog while the activity is alive, and makes the host layout visible. Products with
 * any other ID are skipped.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;
import com.fenvirix.fishrecipes.PurchaseActivity;
import com.fenvirix.fishrecipes.R;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseRateUpdater implements Runnable {
    /**
     * 0 selects subscription handling, and any other value selects one-time purchase handling.
     */
    public final int action;
    /**
     * Raw list that each loop casts to ProductDetails elements.
     */
    public final List productDetailsList;
    public final PurchaseActivity activity;

    public PurchaseRateUpdater(ArrayList productDetailsList, PurchaseActivity activity, int action) {
        this.action = action;
        this.productDetailsList = productDetailsList;
        this.activity = activity;
    }

    @Override
    public final void run() {
        PurchaseActivity activity = this.activity;
        switch (this.action) {
            case 0:
                for (ProductDetails productDetails : (List<ProductDetails>) productDetailsList) {
                    // Read for every product, but used only by the two subscription branches.
                    List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
                    if ("recipes_monthly4".equals(productDetails.getProductId())) {
                        TextView monthlyrate = activity.monthlyrate;
                        ProductDetails.SubscriptionOfferDetails offer;
                        ProductDetails.PricingPhases pricingPhases;
                        List<ProductDetails.PricingPhase> phaseList;
                        ProductDetails.PricingPhase phase;
                        String price;
                        // Each link of the chain is null-checked, and price becomes null if any is
                        // missing; only the first offer and its first phase are read.
                        if (offers != null && (offer = offers.get(0)) != null
                                && (pricingPhases = offer.getPricingPhases()) != null
                                && (phaseList = pricingPhases.getPricingPhaseList()) != null
                                && (phase = phaseList.get(0)) != null) {
                            price = phase.getFormattedPrice();
                        } else {
                            price = null;
                        }
                        // String concatenation turns a null price into the text "null", so the
                        // label then reads "null / " followed by the month string.
                        monthlyrate.setText(price + " / " + activity.getString(R.string.month));
                        // The matched details are kept on the activity next to the label they
                        // priced.
                        activity.monthlyDetails = productDetails;
                        // The dialog is touched only while the activity is neither finishing nor
                        // destroyed, and any exception here is swallowed so the layout still
                        // becomes visible.
                        try {
                            if (!activity.isFinishing()) {
                                if (!activity.isDestroyed()) {
                                    activity.getProgressDialog();
                                    if (activity.getProgressDialog().isShowing()) {
                                        activity.getProgressDialog().dismiss();
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        // Runs for each matching product, so the layout appears as soon as the
                        // first known product is handled.
                        activity.hostRelativelayout.setVisibility(View.VISIBLE);
                    } else if ("recipes_yearly4".equals(productDetails.getProductId())) {
                        TextView yearlyrate = activity.yearlyrate;
                        ProductDetails.SubscriptionOfferDetails offer;
                        ProductDetails.PricingPhases pricingPhases;
                        List<ProductDetails.PricingPhase> phaseList;
                        ProductDetails.PricingPhase phase;
                        String price;
                        if (offers != null && (offer = offers.get(0)) != null
                                && (pricingPhases = offer.getPricingPhases()) != null
                                && (phaseList = pricingPhases.getPricingPhaseList()) != null
                                && (phase = phaseList.get(0)) != null) {
                            price = phase.getFormattedPrice();
                        } else {
                            price = null;
                        }
                        yearlyrate.setText(price + " / " + activity.getString(R.string.year));
                        activity.yearlyDetails = productDetails;
                        try {
                            if (!activity.isFinishing()) {
                                if (!activity.isDestroyed()) {
                                    activity.getProgressDialog();
                                    if (activity.getProgressDialog().isShowing()) {
                                        activity.getProgressDialog().dismiss();
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        activity.hostRelativelayout.setVisibility(View.VISIBLE);
                    }
                }
                return;
            default:
                // One-time purchases carry no subscription offers, so the price comes from the
                // one-time offer details instead.
                for (ProductDetails productDetails : (List<ProductDetails>) productDetailsList) {
                    if ("recipes_inapp".equals(productDetails.getProductId())) {
                        TextView onetimerate = activity.onetimerate;
                        ProductDetails.OneTimePurchaseOfferDetails oneTimeOffer = productDetails.getOneTimePurchaseOfferDetails();
                        // With no one-time offer, null is passed as the text itself rather than
                        // concatenated, unlike the subscription labels.
                        onetimerate.setText(oneTimeOffer != null ? oneTimeOffer.getFormattedPrice() : null);
                        activity.oneTimeDetails = productDetails;
                        try {
                            if (!activity.isFinishing()) {
                                if (!activity.isDestroyed()) {
                                    activity.getProgressDialog();
                                    if (activity.getProgressDialog().isShowing()) {
                                        activity.getProgressDialog().dismiss();
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        // Made visible even if dismissing the dialog failed above.
                        activity.hostRelativelayout.setVisibility(View.VISIBLE);
                    }
                }
                return;
        }
    }
}

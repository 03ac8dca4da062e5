package com.fenvirix.fishrecipes

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

import app.ui.PurchaseBillingSetupListener
import app.ui.PurchaseMessageRunnable
import app.ui.PurchaseUpdateListener

/**
 * Premium: the monthly and yearly subscriptions and the one-time purchase with their store
 * prices, and restoring earlier purchases. Only Play Billing makes a user premium.
 */
class PurchaseActivity : AppCompatActivity() {

    /**
     * Built in onCreate; the !! uses below rely on that.
     */
    @JvmField var billingClient: BillingClient? = null

    // Price labels, filled by PurchaseRateUpdater
    lateinit var monthlyrate: TextView
    lateinit var yearlyrate: TextView
    lateinit var onetimerate: TextView

    // Store details of the three products, set by PurchaseRateUpdater
    @JvmField var monthlyDetails: ProductDetails? = null
    @JvmField var yearlyDetails: ProductDetails? = null
    @JvmField var oneTimeDetails: ProductDetails? = null

    /** The prices, shown once the store answered. */
    lateinit var hostRelativelayout: RelativeLayout

    /** Shown while the prices are queried. */
    lateinit var progressDialog: Dialog

    /** Says that the store is unavailable. */
    private lateinit var billingstatusTextview: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(getSharedPreferences("pref", MODE_PRIVATE).getInt("theme", R.style.AppTheme))
        setContentView(R.layout.activity_purchase)

        hostRelativelayout = findViewById(R.id.hostRelativelayout)
        monthlyrate = findViewById(R.id.monthlyrate)
        yearlyrate = findViewById(R.id.yearlyrate)
        onetimerate = findViewById(R.id.onetimerate)
        // The prices stay hidden until the store answers.
        hostRelativelayout.visibility = View.GONE
        billingstatusTextview = findViewById(R.id.billingstatusTextview)

        progressDialog = Dialog(this)
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressDialog.setContentView(ProgressBar(this))
        // Shown before connecting so it covers the whole price query. Here only a failed setup
        // dismisses it.
        progressDialog.show()

        // Play Billing requires enablePendingPurchases() before build(). Purchase updates go to
        // PurchaseUpdateListener.
        billingClient = BillingClient.newBuilder(this).setListener(PurchaseUpdateListener(this)).enablePendingPurchases().build()
        // Kind 0 queries the product details once connected.
        connect(PurchaseBillingSetupListener(this, 0))

        findViewById<Button>(R.id.monthlyButton).setOnClickListener { launchPurchase(monthlyDetails) }
        findViewById<Button>(R.id.yearlyButton).setOnClickListener { launchPurchase(yearlyDetails) }
        findViewById<Button>(R.id.onetimeButton).setOnClickListener { launchPurchase(oneTimeDetails) }
        // Kind 1 reads the purchases the account already owns.
        findViewById<Button>(R.id.restoreButton).setOnClickListener {
            // Every restore tap starts a new connection, this time with kind 1.
            connect(PurchaseBillingSetupListener(this, 1))
        }
    }

    /**
     * Connects the billing client for [listener]. A store that cannot be set up is shown here (the
     * listener itself only acts on success): the price wait ends with a notice, a restore gets a toast.
     */
    private fun connect(listener: PurchaseBillingSetupListener) {
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    // The failure views are changed through runOnUiThread, whatever thread
                    // delivers the callback.
                    runOnUiThread {
                        if (listener.kind == 0) {
                            progressDialog.dismiss()
                            billingstatusTextview.visibility = View.VISIBLE
                        } else {
                            PurchaseMessageRunnable(this@PurchaseActivity, 2).run()
                        }
                    }
                }
                // The listener gets every result, failures included, after the failure UI above
                // has been queued.
                listener.onBillingSetupFinished(billingResult)
            }

            override fun onBillingServiceDisconnected() = listener.onBillingServiceDisconnected()
        })
    }

    /**
     * Opens the store's purchase flow; without product details (no store connection) a toast says so.
     */
    private fun launchPurchase(details: ProductDetails?) {
        if (details == null) {
            // Details stay null until the product query succeeds. A tap before that, or without a
            // store, only shows the message.
            runOnUiThread(PurchaseMessageRunnable(this, 2))
            return
        }
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        // Subscriptions are bought through an offer; the first one is used.
        val offers = details.subscriptionOfferDetails
        if (offers != null) {
            // A subscription needs an offer token, and the first offer is used. A one-time product
            // has no offer list and goes without one.
            productParams.setOfferToken(offers[0].offerToken)
        }
        val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build())).build()
        billingClient!!.launchBillingFlow(this, flowParams)
    }

    /**
     * A purchased product makes the user premium; it is acknowledged once, as the store requires.
     */
    fun handlePurchase(purchase: Purchase) {
        // Only PURCHASED grants premium; a PENDING purchase changes nothing here.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            val editor = getSharedPreferences("pref", MODE_PRIVATE).edit()
            editor.putInt("premiumuser", 1)
            // commit() writes synchronously, so the flag is stored before the acknowledgement is
            // sent.
            editor.commit()
            // Play refunds purchases that are not acknowledged within three days. One that is
            // already acknowledged is left alone.
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                billingClient!!.acknowledgePurchase(acknowledgePurchaseParams) { }
            }
        }
    }
}

package app.ui;

import android.content.SharedPreferences;

import com.fenvirix.fishrecipes.PurchaseActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Billing listener for the purchase screen; kind 0 loads product details once setup succeeds, any
 * other kind reads existing subscriptions into the "pref" store.
 */
public final class BillingSetupListener2 implements q2.d_2 {
    public final int kind;
    public final PurchaseActivity activity;

    public BillingSetupListener2(PurchaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void b() {
    }

    @Override
    public final void a(q2.j_2 billingResult) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                // A response code of 0 is success; any other code returns without querying
                // anything.
                if (billingResult.a == 0) {
                    final PurchaseActivity self = this.activity;
                    // query details of the subscription products and of the in-app product
                    f9.c_2 subsBuilder = new f9.c_2((androidx.activity.e_2) null);
                    l2.m_2 monthlyBuilder = new l2.m_2((l2.l_2) null);
                    // Product ids must match the ones configured for the store listing exactly, or
                    // the query returns no details for them.
                    monthlyBuilder.b = "recipes_monthly4";
                    monthlyBuilder.c = "subs";
                    q2.s monthlyProduct = monthlyBuilder.b();

                    l2.m_2 yearlyBuilder = new l2.m_2((l2.l_2) null);
                    yearlyBuilder.b = "recipes_yearly4";
                    yearlyBuilder.c = "subs";
                    q2.s yearlyProduct = yearlyBuilder.b();

                    subsBuilder.I(o7.o_2.n(monthlyProduct, yearlyProduct));

                    q2.t_2 subsParams = new q2.t_2(subsBuilder);

                    f9.c_2 inAppBuilder = new f9.c_2((androidx.activity.e_2) null);
                    l2.m_2 inAppProductBuilder = new l2.m_2((l2.l_2) null);
                    inAppProductBuilder.b = "recipes_inapp";
                    inAppProductBuilder.c = "inapp";
                    Object inAppProduct = inAppProductBuilder.b();

                    Object[] productArgs = new Object[]{inAppProduct};
                    // Checks the one-element array holds no nulls before the list is built from
                    // it.
                    q5.a_2.e(1, productArgs);
                    inAppBuilder.I(o7.o_2.l(1, productArgs));

                    q2.t_2 inAppParams = new q2.t_2(inAppBuilder);

                    {
                        q2.c_2 billingClient = self.billingClient;
                        // billingClient must already be created on the activity; a null one throws
                        // here.
                        Intrinsics.checkNotNull(billingClient);
                        // Subscription and in-app queries go out separately; listener kind 0
                        // handles the subscription reply and kind 1 the in-app one.
                        billingClient.d(subsParams, new ProductQueryListener(self, 0));
                    }

                    {
                        q2.c_2 billingClient = self.billingClient;
                        Intrinsics.checkNotNull(billingClient);
                        billingClient.d(inAppParams, new ProductQueryListener(self, 1));
                    }
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                if (billingResult.a == 0) {
                    final PurchaseActivity self = this.activity;
                    // The editor is handed to the purchase listener, which decides what to write
                    // and when to save it.
                    SharedPreferences.Editor editor = self.getSharedPreferences("pref", 0).edit();
                    Intrinsics.checkNotNullExpressionValue(editor, "getSharedPreferences(\"pref\", MODE_PRIVATE).edit()");
                    q2.c_2 billingClient = self.billingClient;
                    Intrinsics.checkNotNull(billingClient);
                    q2.a_2 paramsBuilder = l4.i0_2.a();
                    paramsBuilder.b = "subs";
                    billingClient.e(paramsBuilder.a(), new PurchaseQueryListener(editor, self, 0));
                }
                return;
            }
        }
    }
}

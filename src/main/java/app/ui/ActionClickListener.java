/*
 * Handles taps for several screens through one click listener whose kind, fixed at construction,
 * picks the branch and decides how the four untyped fields are cast. Kinds 0, 1 and 2 serve the
 * three recipe detail screens. If the host's purchaseStatus is 0, the user is sent to the purchase
 * screen. Otherwise a new WebView and an empty holder are passed, with the recipe name and both
 * lists, to a loader coroutine launched on the IO dispatcher. Any other kind re-authenticates the
 * signed-in user from profile screen input and passes the result to a ProfileTaskListener.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.fenvirix.fishrecipes.DetailActivity;
import com.fenvirix.fishrecipes.FavoriteDetailActivity;
import com.fenvirix.fishrecipes.MyRecipeDetailActivity;
import com.fenvirix.fishrecipes.PurchaseActivity;
import com.fenvirix.fishrecipes.R;
import com.fenvirix.fishrecipes.UserProfileActivity;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * For kinds 0 to 2 this is the host detail activity; for any other kind it is the FirebaseUser
     * being re-authenticated.
     */
    public final Object target;
    /**
     * For kinds 0 to 2 this is the recipe name shown on screen; otherwise it is the EditText whose
     * text is read on click.
     */
    public final Object label;
    /**
     * For kinds 0 to 2 this is the ingredients list; otherwise it is the UserProfileActivity that
     * hosts the dialog.
     */
    public final Object ingredients;
    /**
     * For kinds 0 to 2 this is the directions list; otherwise it is an AlertDialog that is only
     * null-checked here.
     */
    public final Object directions;
    /**
     * 0 selects DetailActivity, 1 FavoriteDetailActivity and 2 MyRecipeDetailActivity; any other
     * value selects the profile branch.
     */
    public final int kind;

    /**
     * Stores the arguments unchecked, so a field of the wrong type only surfaces as a
     * ClassCastException on the first tap.
     */
    public ActionClickListener(Object target, Object label, Object ingredients, Object directions, int kind) {
        this.kind = kind;
        this.target = target;
        this.label = label;
        this.ingredients = ingredients;
        this.directions = directions;
    }

    @Override
    public final void onClick(View view) {
        // Fetched once per click and shared by the three recipe branches; the profile branch
        // ignores it.
        GlobalScope scope = GlobalScope.INSTANCE;
        switch (this.kind) {
            case 0: {
                DetailActivity self = (DetailActivity) this.target;
                String title = (String) this.label;
                final ArrayList ingredients = (ArrayList) this.ingredients;
                final ArrayList directions = (ArrayList) this.directions;
                // All four captured values are checked before anything else, so a null throws
                // before any navigation or loading starts.
                Intrinsics.checkNotNullParameter(self, "this$0");
                Intrinsics.checkNotNullParameter(title, "$displayrecipename");
                Intrinsics.checkNotNullParameter(ingredients, "$ingredientsDataList");
                Intrinsics.checkNotNullParameter(directions, "$directionsDataList");
                // A purchaseStatus of 0 stops here: the purchase screen opens and a short toast
                // explains why; any other value goes on to load.
                if (self.purchaseStatus == 0) {
                    self.startActivity(new Intent(self, PurchaseActivity.class));
                    Toast.makeText(self, self.getString(R.string.purchase_to_use), Toast.LENGTH_SHORT).show();
                } else {
                    String imageUrl = self.imageurl;
                    if (imageUrl != null) {
                        WebView webView = new WebView(self);
                        // The handler is given the same index as this branch's kind, 0 here and 1
                        // and 2 in the branches below.
                        webView.setWebViewClient(new WebViewHandler(self, 0));
                        // The holder is created empty here and passed into the loader coroutine,
                        // which runs on Dispatchers.IO.
                        Ref.ObjectRef dialogHolder = new Ref.ObjectRef();
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        WebViewImageLoader coroutine;
                        coroutine = new WebViewImageLoader(dialogHolder, webView, imageUrl, ingredients, directions, title, self, null);
                        // launch returns at once, so onClick ends before the loader runs; the
                        // coroutine lives in GlobalScope, not in a scope tied to the activity.
                        BuildersKt.launch(scope, dispatcher, CoroutineStart.DEFAULT, coroutine);
                    } else {
                        // imageurl must be set before the click; while it is still null this call
                        // throws UninitializedPropertyAccessException, so the throw after it is
                        // never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("imageurl");
                        throw null;
                    }
                }
                break;
            }
            case 1: {
                // Same flow as kind 0, but for the favourites screen, with its own loader type and
                // handler index 1.
                FavoriteDetailActivity self = (FavoriteDetailActivity) this.target;
                String title = (String) this.label;
                final ArrayList ingredients = (ArrayList) this.ingredients;
                final ArrayList directions = (ArrayList) this.directions;
                Intrinsics.checkNotNullParameter(self, "this$0");
                Intrinsics.checkNotNullParameter(title, "$displayrecipename");
                Intrinsics.checkNotNullParameter(ingredients, "$ingredientsDataList");
                Intrinsics.checkNotNullParameter(directions, "$directionsDataList");
                if (self.purchaseStatus == 0) {
                    self.startActivity(new Intent(self, PurchaseActivity.class));
                    Toast.makeText(self, self.getString(R.string.purchase_to_use), Toast.LENGTH_SHORT).show();
                } else {
                    String imageUrl = self.imageurl;
                    if (imageUrl != null) {
                        WebView webView = new WebView(self);
                        webView.setWebViewClient(new WebViewHandler(self, 1));
                        Ref.ObjectRef dialogHolder = new Ref.ObjectRef();
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        ImageLoadCoroutine coroutine;
                        coroutine = new ImageLoadCoroutine(dialogHolder, webView, imageUrl, ingredients, directions, title, self, null);
                        BuildersKt.launch(scope, dispatcher, CoroutineStart.DEFAULT, coroutine);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("imageurl");
                        throw null;
                    }
                }
                break;
            }
            case 2: {
                // Same flow again, for the user's own recipes; the launch call below is written
                // inline but takes the same dispatcher, start mode and argument order.
                MyRecipeDetailActivity self = (MyRecipeDetailActivity) this.target;
                String title = (String) this.label;
                ArrayList ingredients = (ArrayList) this.ingredients;
                ArrayList directions = (ArrayList) this.directions;
                Intrinsics.checkNotNullParameter(self, "this$0");
                Intrinsics.checkNotNullParameter(title, "$displayrecipename");
                Intrinsics.checkNotNullParameter(ingredients, "$ingredientsDataList");
                Intrinsics.checkNotNullParameter(directions, "$directionsDataList");
                if (self.purchaseStatus == 0) {
                    self.startActivity(new Intent(self, PurchaseActivity.class));
                    Toast.makeText(self, self.getString(R.string.purchase_to_use), Toast.LENGTH_SHORT).show();
                } else {
                    String imageUrl = self.imageurl;
                    if (imageUrl != null) {
                        WebView webView = new WebView(self);
                        webView.setWebViewClient(new WebViewHandler(self, 2));
                        Ref.ObjectRef dialogHolder = new Ref.ObjectRef();
                        BuildersKt.launch(scope,
                                Dispatchers.getIO(), CoroutineStart.DEFAULT,
                                new MyRecipeImageLoader(dialogHolder, webView, imageUrl, ingredients, directions, title, self, null)
                        );
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("imageurl");
                        throw null;
                    }
                }
                break;
            }
            default: {
                // Here the four fields are cast to the current user, the name field, the profile
                // activity and the dialog, in constructor order.
                FirebaseUser theCurrentUser = (FirebaseUser) this.target;
                EditText editname = (EditText) this.label;
                UserProfileActivity self = (UserProfileActivity) this.ingredients;
                AlertDialog passwordDialog = (AlertDialog) this.directions;
                Intrinsics.checkNotNullParameter(theCurrentUser, "$theCurrentUser");
                Intrinsics.checkNotNullParameter(editname, "$editname");
                Intrinsics.checkNotNullParameter(self, "this$0");
                Intrinsics.checkNotNullParameter(passwordDialog, "$passwordDialog");
                String email = theCurrentUser.getEmail();
                // getEmail can return null for accounts without an e-mail; checkNotNull turns that
                // into an immediate exception instead of passing null into getCredential.
                Intrinsics.checkNotNull(email);
                // The entered text goes into the credential's second slot beside the e-mail.
                String newName = editname.getText().toString();
                // re-authenticate the user with the current e-mail and the entered text
                theCurrentUser.reauthenticate(EmailAuthProvider.getCredential(email, newName))
                        .addOnCompleteListener(new ProfileTaskListener(self, theCurrentUser, 1));
                break;
            }
        }
    }
}

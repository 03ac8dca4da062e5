/*
 * Adapts a Kotlin one-argument function to an OnSuccessListener: onSuccess passes the task's
 * result straight to the stored callback. Every kind runs the same code, null-checking the
 * callback and then invoking it, so kind only tells instances apart. Whatever the callback returns
 * is discarded.
 */
package app.ui;

import com.fenvirix.fishrecipes.HomeActivity;
import com.fenvirix.fishrecipes.UserProfileActivity;
import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SuccessCallbackListener implements OnSuccessListener {
    public final Function1 callback;
    public final int kind;

    public SuccessCallbackListener(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        int kind = this.kind;
        Function1 callback = this.callback;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(result);
                break;
            case 1:
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(result);
                break;
            default:
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(result);
                break;
        }
    }
}

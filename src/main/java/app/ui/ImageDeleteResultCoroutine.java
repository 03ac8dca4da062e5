package app.ui;

import android.view.View;
import android.widget.Toast;

import com.fenvirix.fishrecipes.MyRecipeImagesActivity;
import com.fenvirix.fishrecipes.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Deferred;

/**
 * Awaits the server's answer to a photo delete; on success the photo list is reloaded.
 */
public final class ImageDeleteResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final Deferred deferred;
    public final MyRecipeImagesActivity activity;

    public ImageDeleteResultCoroutine(Deferred deferred, MyRecipeImagesActivity activity, Continuation continuation) {
        super(2, continuation);
        this.deferred = deferred;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ImageDeleteResultCoroutine(this.deferred, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ImageDeleteResultCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object response;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                this.label = 1;
                response = this.deferred.await(this);
                if (response == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                response = obj;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        MyRecipeImagesActivity self = this.activity;
        self.getProgressBar().setVisibility(View.GONE);
        // A failed read gives null or Unit instead of text; the server answers "0" on failure.
        if (!(response instanceof String) || response.equals("0")) {
            Toast.makeText(self, self.getString(R.string.error_text), Toast.LENGTH_SHORT).show();
        } else {
            self.recreate();
        }
        return Unit.INSTANCE;
    }
}

// Stand-in for d9.f0_2, Firebase Messaging's internal bind request (WithinAppServiceConnection.BindRequest,
// library machinery merged into TaskResultHandler case 4 by the release build; no public equivalent, not
// served). Only the member that case uses: the completion source `b` of the request's task.
package d9;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class f0_2 {
    public final TaskCompletionSource<Void> b = new TaskCompletionSource<>();
}

// Stand-in for d9.d0_2, Firebase Messaging's internal wake-lock holder (WakeLockHolder, library machinery
// merged into TaskResultHandler case 3 by the release build; no public equivalent, not served). b(Intent) is
// completeWakefulIntent: it releases the wake lock held while the intent is handled. The stand-in never
// takes wake locks, so there is nothing to release.
package d9;

import android.content.Intent;

public final class d0_2 {
    private d0_2() {
    }

    public static void b(Intent intent) {
    }
}

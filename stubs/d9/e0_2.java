// Stand-in for d9.e0_2, Firebase Messaging's internal in-app service binder (WithinAppServiceBinder), whose
// class-initialisation marker `b` TaskResultHandler case 4 reads (library machinery merged by the release
// build; no public equivalent, not served).
package d9;

public final class e0_2 {
    public static final int b = 0;

    private e0_2() {
    }
}

/* Stand-in for AndroidX WorkManager's OneTimeWorkRequest: runs its worker once after a delay. */
package androidx.work;

public final class j extends WorkRequest {
    j(a_2 b) {
        super(b);
    }

    public static final class a_2 extends WorkRequest.Builder<a_2> {
        public a_2(Class<? extends ListenableWorker> cls) {
            super(cls);
        }

        public j b() {
            return new j(this);
        }
    }
}

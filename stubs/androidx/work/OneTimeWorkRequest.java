/* Stand-in for AndroidX WorkManager's OneTimeWorkRequest: runs its worker once after a delay. */
package androidx.work;

public final class OneTimeWorkRequest extends WorkRequest {
    OneTimeWorkRequest(Builder b) {
        super(b);
    }

    public static final class Builder extends WorkRequest.Builder<Builder> {
        public Builder(Class<? extends ListenableWorker> cls) {
            super(cls);
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(this);
        }
    }
}

/* Stand-in for AndroidX WorkManager's PeriodicWorkRequest: runs its worker after its initial delay,
 * then every repeat interval (flex ignored). */
package androidx.work;

import java.util.concurrent.TimeUnit;

public final class PeriodicWorkRequest extends WorkRequest {
    PeriodicWorkRequest(Builder b) {
        super(b);
    }

    public static final class Builder extends WorkRequest.Builder<Builder> {
        public Builder(Class<? extends ListenableWorker> cls, long repeat, TimeUnit unit, long flex, TimeUnit flexUnit) {
            super(cls);
            periodMs = unit.toMillis(repeat);
        }

        public PeriodicWorkRequest build() {
            return new PeriodicWorkRequest(this);
        }
    }
}

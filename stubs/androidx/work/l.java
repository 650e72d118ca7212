/* Stand-in for AndroidX WorkManager's PeriodicWorkRequest: runs its worker after its initial delay,
 * then every repeat interval (flex ignored). */
package androidx.work;

import java.util.concurrent.TimeUnit;

public final class l extends WorkRequest {
    l(a_2 b) {
        super(b);
    }

    public static final class a_2 extends WorkRequest.Builder<a_2> {
        public a_2(Class<? extends ListenableWorker> cls, long repeat, TimeUnit unit, long flex, TimeUnit flexUnit) {
            super(cls);
            periodMs = unit.toMillis(repeat);
        }

        public l b() {
            return new l(this);
        }
    }
}

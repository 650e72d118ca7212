/* Stand-in for AndroidX WorkManager's WorkRequest: what one-time and periodic requests share. */
package androidx.work;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public abstract class WorkRequest {
    /** The settings it was built with. */
    final Builder<?> s;

    WorkRequest(Builder<?> b) {
        s = b;
    }

    /** B is the concrete builder, so chained setters keep its type. */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        final Class<? extends ListenableWorker> cls;
        long delayMs, periodMs;
        e_2 data = new e_2.a_2().a();
        final Set<String> tags = new LinkedHashSet<>();

        Builder(Class<? extends ListenableWorker> cls) {
            this.cls = cls;
        }

        /** Sets the initial delay. */
        public B f(long delay, TimeUnit unit) {
            delayMs = unit.toMillis(delay);
            return (B) this;
        }

        /** Sets the input data. */
        public B g(e_2 data) {
            this.data = data;
            return (B) this;
        }

        /** Adds a tag. */
        public B a(String tag) {
            tags.add(tag);
            return (B) this;
        }
    }
}

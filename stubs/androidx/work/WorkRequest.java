/* Stand-in for AndroidX WorkManager's WorkRequest: what one-time and periodic requests share. */
package androidx.work;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public abstract class WorkRequest {
    /** The settings it was built with. */
    final Builder<?> builder;

    WorkRequest(Builder<?> b) {
        builder = b;
    }

    /** B is the concrete builder, so chained setters keep its type. */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        final Class<? extends ListenableWorker> cls;
        long delayMs, periodMs;
        Data data = new Data.Builder().build();
        final Set<String> tags = new LinkedHashSet<>();

        Builder(Class<? extends ListenableWorker> cls) {
            this.cls = cls;
        }

        /** Sets the initial delay. */
        public B setInitialDelay(long delay, TimeUnit unit) {
            delayMs = unit.toMillis(delay);
            return (B) this;
        }

        /** Sets the input data. */
        public B setInputData(Data data) {
            this.data = data;
            return (B) this;
        }

        /** Adds a tag. */
        public B addTag(String tag) {
            tags.add(tag);
            return (B) this;
        }
    }
}

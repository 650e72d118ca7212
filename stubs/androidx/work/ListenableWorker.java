/* Stand-in for AndroidX WorkManager's ListenableWorker: holds the worker's context and
 * parameters; WorkManager calls its doWork() on the main thread. */
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    private final Context context;
    private final WorkerParameters params;

    public ListenableWorker(Context context, WorkerParameters params) {
        this.context = context;
        this.params = params;
    }

    public final Context getApplicationContext() {
        return context.getApplicationContext();
    }

    public final Data getInputData() {
        return params.data;
    }

    public abstract Result doWork();

    /** Result of a run. */
    public static final class Result {
        public static Result success() {
            return new Result();
        }
    }
}

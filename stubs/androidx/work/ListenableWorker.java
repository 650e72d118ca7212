/* Stand-in for AndroidX WorkManager's ListenableWorker: holds the worker's context and
 * parameters; p calls its doWork() on the main thread. */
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

    public final e_2 getInputData() {
        return params.data;
    }

    public abstract a_2 doWork();

    /** Result of a run. */
    public static final class a_2 {
        /** success */
        public static a_2 c() {
            return new a_2();
        }
    }
}

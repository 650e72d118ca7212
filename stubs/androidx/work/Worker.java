/* Stand-in for AndroidX WorkManager's Worker: a ListenableWorker whose doWork() does the work. */
package androidx.work;

import android.content.Context;

public abstract class Worker extends ListenableWorker {
    public Worker(Context context, WorkerParameters params) {
        super(context, params);
    }
}

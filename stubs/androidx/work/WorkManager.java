/* Stand-in for AndroidX WorkManager's WorkManager: keeps enqueued requests and runs their workers
 * on the main looper after their delay (periodic ones again every interval); one per application. */
package androidx.work;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.cocos2dx.lib.Cocos2dxHelper;

public final class WorkManager {
    private static final String TAG = "WorkManager";
    private static final Map<Context, WorkManager> instances = new WeakHashMap<>();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<WorkRequest, Runnable> pending = new HashMap<>();

    private WorkManager(Context context) {
        this.context = context;
    }

    /** The instance for the engine activity's application. */
    public static synchronized WorkManager getInstance() {
        Activity activity = Cocos2dxHelper.getActivity();
        if (activity == null) {
            throw new IllegalStateException("WorkManager is not initialized");
        }
        return instances.computeIfAbsent(activity.getApplicationContext(), WorkManager::new);
    }

    public void enqueue(WorkRequest w) {
        WorkRequest.Builder<?> r = w.builder;
        Log.i(TAG, "enqueue " + r.cls.getSimpleName() + " delay=" + r.delayMs + " tags=" + r.tags);
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (r.periodMs > 0) {
                    handler.postDelayed(this, r.periodMs);
                } else {
                    pending.remove(w);
                }
                Log.i(TAG, "run " + r.cls.getSimpleName() + " tags=" + r.tags);
                try {
                    r.cls.getConstructor(Context.class, WorkerParameters.class)
                            .newInstance(context, new WorkerParameters(r.data, r.tags)).doWork();
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        };
        pending.put(w, run);
        handler.postDelayed(run, r.delayMs);
    }

    public void cancelAllWorkByTag(String tag) {
        Log.i(TAG, "cancelAllWorkByTag " + tag);
        for (WorkRequest w : new ArrayList<>(pending.keySet())) {
            if (w.builder.tags.contains(tag)) {
                handler.removeCallbacks(pending.remove(w));
            }
        }
    }
}

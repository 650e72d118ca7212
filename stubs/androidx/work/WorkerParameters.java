/* Stand-in for AndroidX WorkManager's WorkerParameters: the input data and tags given to a worker. */
package androidx.work;

import java.util.Set;

public final class WorkerParameters {
    final e_2 data;
    final Set<String> tags;

    public WorkerParameters(e_2 data, Set<String> tags) {
        this.data = data;
        this.tags = tags;
    }
}

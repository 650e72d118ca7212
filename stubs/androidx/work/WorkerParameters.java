/* Stand-in for AndroidX WorkManager's WorkerParameters: the input data and tags given to a worker. */
package androidx.work;

import java.util.Set;

public final class WorkerParameters {
    final Data data;
    final Set<String> tags;

    public WorkerParameters(Data data, Set<String> tags) {
        this.data = data;
        this.tags = tags;
    }
}

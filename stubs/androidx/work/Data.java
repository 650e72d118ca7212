/* Stand-in for AndroidX WorkManager's Data: the key/value input handed to a worker. */
package androidx.work;

import java.util.HashMap;
import java.util.Map;

public final class Data {
    private final Map<String, Object> values;

    Data(Map<String, Object> values) {
        this.values = values;
    }

    /** The int under key, or def when absent. */
    public int getInt(String key, int def) {
        return values.get(key) instanceof Integer i ? i : def;
    }

    /** The string under key, or null when absent. */
    public String getString(String key) {
        return values.get(key) instanceof String s ? s : null;
    }

    public static final class Builder {
        private final Map<String, Object> values = new HashMap<>();

        public Builder putInt(String key, int value) {
            values.put(key, value);
            return this;
        }

        public Builder putString(String key, String value) {
            values.put(key, value);
            return this;
        }

        public Data build() {
            return new Data(new HashMap<>(values));
        }
    }
}

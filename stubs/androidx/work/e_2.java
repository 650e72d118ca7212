/* Stand-in for AndroidX WorkManager's Data: the key/value input handed to a worker. */
package androidx.work;

import java.util.HashMap;
import java.util.Map;

public final class e_2 {
    private final Map<String, Object> values;

    e_2(Map<String, Object> values) {
        this.values = values;
    }

    /** getInt: the int under key, or def when absent. */
    public int h(String key, int def) {
        return values.get(key) instanceof Integer i ? i : def;
    }

    /** getString: the string under key, or null when absent. */
    public String j(String key) {
        return values.get(key) instanceof String s ? s : null;
    }

    public static final class a_2 {
        private final Map<String, Object> values = new HashMap<>();

        public a_2 e(String key, int value) {
            values.put(key, value);
            return this;
        }

        public a_2 f(String key, String value) {
            values.put(key, value);
            return this;
        }

        public e_2 a() {
            return new e_2(new HashMap<>(values));
        }
    }
}

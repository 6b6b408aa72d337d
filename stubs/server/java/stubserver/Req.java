// Backend stand-in (the real backend can't be had): one request as the handlers see it, with the
// JSON body, form fields and query parameters merged into one object.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Req {
    final String path;
    final JsonObject p;
    final String base;

    Req(String path, JsonObject p, String base) {
        this.path = path;
        this.p = p;
        this.base = base;
    }

    /** The value as text, "" when absent or null. */
    String s(String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    /** The first of the keys that is present, as text. */
    String any(String... keys) {
        for (String k : keys) {
            if (!s(k).isEmpty()) {
                return s(k);
            }
        }
        return "";
    }

    int i(String key, int def) {
        try {
            return (int) Double.parseDouble(s(key).replace(",", ""));
        } catch (NumberFormatException e) {
            return def;
        }
    }
}

// Stand-in for the obfuscated JSON library the code was built with: a JSON object.
// Parsing hands on to the platform's org.json; values are kept as c, a_2, String, Number, Boolean
// or NULL so that nested objects stay live. Readable method names are the same object's other names.
package a.a.a;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps a JSON object as an insertion-ordered map whose values are c, a_2, String, Number, Boolean
 * or NULL. Parsing goes through org.json, and wrap copies each nested JSONObject or JSONArray into
 * a c or a_2 held by reference, so later puts into a nested value show in its parent. Many methods
 * are other names of one another. Putting null removes the key; get-style readers throw b on a
 * missing key or wrong type, while opt-style readers give null or false. write serialises
 * recursively and also turns plain Maps and Collections into objects and arrays, so a map {x=1}
 * inside is written as {"x":1}.
 */
public class c {
    /** JSON null. */
    public static final Object NULL = JSONObject.NULL;

    final Map<String, Object> map = new LinkedHashMap<>();

    public c() {
    }

    public c(String json) {
        try {
            Object value = new JSONTokener(json).nextValue();
            if (!(value instanceof JSONObject)) throw new b("Not a JSON object: " + json);
            fill((JSONObject) value);
        } catch (JSONException | NullPointerException e) {
            throw new b(String.valueOf(e.getMessage()));
        }
    }

    private void fill(JSONObject object) {
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, wrap(object.opt(key)));
        }
    }

    static Object wrap(Object value) {
        if (value instanceof JSONObject) {
            c result = new c();
            result.fill((JSONObject) value);
            return result;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            a_2 result = new a_2();
            for (int i = 0; i < array.length(); i++) result.a_3.add(wrap(array.opt(i)));
            return result;
        }
        return value;
    }

    // put
    public c a(String key, Object value) {
        if (key == null) throw new b("Null key.");
        if (value == null) map.remove(key); else map.put(key, value);
        return this;
    }

    public c b(String key, Object value) {
        return a(key, value);
    }

    public c put(String key, boolean value) {
        return a(key, value);
    }

    Object get(String key) {
        Object value = map.get(key);
        if (value == null) throw new b("JSONObject[" + JSONObject.quote(key) + "] not found.");
        return value;
    }

    // has
    public boolean g(String key) {
        return map.containsKey(key);
    }

    public boolean has(String key) {
        return g(key);
    }

    public int length() {
        return map.size();
    }

    public Iterator keys() {
        return map.keySet().iterator();
    }

    // names
    public a_2 c() {
        if (map.isEmpty()) return null;
        a_2 names = new a_2();
        names.a_3.addAll(map.keySet());
        return names;
    }

    public a_2 names() {
        return c();
    }

    // getBoolean
    public boolean b(String key) {
        Object value = get(key);
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof String && ("true".equalsIgnoreCase((String) value) || "false".equalsIgnoreCase((String) value))) {
            return Boolean.parseBoolean((String) value);
        }
        throw new b("JSONObject[" + JSONObject.quote(key) + "] is not a Boolean.");
    }

    public boolean j(String key) {
        return b(key);
    }

    public boolean getBoolean(String key) {
        return b(key);
    }

    /** optBoolean: false when the key is absent or not a boolean. */
    public boolean optBoolean(String key) {
        Object value = map.get(key);
        if (value instanceof Boolean) return (Boolean) value;
        return value instanceof String && "true".equalsIgnoreCase((String) value);
    }

    // getInt
    public int c(String key) {
        Object value = get(key);
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return (int) Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            throw new b("JSONObject[" + JSONObject.quote(key) + "] is not a number.");
        }
    }

    public int k(String key) {
        return c(key);
    }

    public int getInt(String key) {
        return c(key);
    }

    // getJSONObject
    public c e(String key) {
        Object value = get(key);
        if (value instanceof c) return (c) value;
        throw new b("JSONObject[" + JSONObject.quote(key) + "] is not a JSONObject.");
    }

    // optJSONObject
    public c m(String key) {
        Object value = map.get(key);
        return value instanceof c ? (c) value : null;
    }

    public c optMap(String key) {
        return m(key);
    }

    // getString
    public String f(String key) {
        return stringOf(get(key));
    }

    public String getString(String key) {
        return f(key);
    }

    /** optString: null when the key is absent. */
    public String n(String key) {
        Object value = map.get(key);
        return value == null || value == NULL ? null : stringOf(value);
    }

    public String optString(String key) {
        return n(key);
    }

    // optJSONArray
    public a_2 l(String key) {
        Object value = map.get(key);
        return value instanceof a_2 ? (a_2) value : null;
    }

    static String stringOf(Object value) {
        if (value instanceof Number) {
            try {
                return JSONObject.numberToString((Number) value);
            } catch (JSONException e) {
                return value.toString();
            }
        }
        return value.toString();
    }

    static void write(StringBuilder out, Object value) {
        if (value == null || value == NULL) {
            out.append("null");
        } else if (value instanceof c) {
            out.append('{');
            boolean first = true;
            for (Map.Entry<String, Object> entry : ((c) value).map.entrySet()) {
                if (!first) out.append(',');
                first = false;
                out.append(JSONObject.quote(entry.getKey())).append(':');
                write(out, entry.getValue());
            }
            out.append('}');
        } else if (value instanceof a_2) {
            out.append('[');
            boolean first = true;
            for (Object element : ((a_2) value).a_3) {
                if (!first) out.append(',');
                first = false;
                write(out, element);
            }
            out.append(']');
        } else if (value instanceof Number || value instanceof Boolean) {
            out.append(stringOf(value));
        } else if (value instanceof JSONObject || value instanceof JSONArray) {
            out.append(value);
        } else if (value instanceof java.util.Map) {
            c object = new c();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) object.a(String.valueOf(entry.getKey()), entry.getValue());
            write(out, object);
        } else if (value instanceof java.util.Collection) {
            a_2 array = new a_2();
            array.a_3.addAll((java.util.Collection<?>) value);
            write(out, array);
        } else {
            out.append(JSONObject.quote(value.toString()));
        }
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        write(out, this);
        return out.toString();
    }
}

// Stand-in for the obfuscated JSON library the code was built with: a JSON array
// (class "a" of package a.a.a, named a_2 in the sources). Parsing hands on to the platform's org.json.
// a_3 and values are the same backing list under its two names.
package a.a.a;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import java.util.ArrayList;

/**
 * Keeps the array in a_3, which values also names; the string constructor parses with org.json and
 * copies the result in through c.wrap, turning any parse failure into b. Indexed reads out of
 * range throw b and opt reads give null; putting past the end pads with c.NULL.
 */
public class a_2 {
    public final ArrayList a_3 = new ArrayList();
    public final ArrayList values = a_3;

    public a_2() {
    }

    public a_2(String json) {
        try {
            Object value = new JSONTokener(json).nextValue();
            if (!(value instanceof JSONArray)) throw new b("Not a JSON array: " + json);
            a_2 parsed = (a_2) c.wrap(value);
            a_3.addAll(parsed.a_3);
        } catch (JSONException | NullPointerException e) {
            throw new b(String.valueOf(e.getMessage()));
        }
    }

    Object get0(int index) {
        if (index < 0 || index >= a_3.size()) throw new b("JSONArray[" + index + "] not found.");
        return a_3.get(index);
    }

    public Object get(int index) {
        return get0(index);
    }

    // getJSONObject
    public c a(int index) {
        Object value = get0(index);
        if (value instanceof c) return (c) value;
        throw new b("JSONArray[" + index + "] is not a JSONObject.");
    }

    // optJSONObject
    public c d(int index) {
        Object value = index >= 0 && index < a_3.size() ? a_3.get(index) : null;
        return value instanceof c ? (c) value : null;
    }

    public c optMap(int index) {
        return d(index);
    }

    // getString
    public String e(int index) {
        return c.stringOf(get0(index));
    }

    public String optString(int index) {
        Object value = index >= 0 && index < a_3.size() ? a_3.get(index) : null;
        return value == null || value == c.NULL ? null : c.stringOf(value);
    }

    // getDouble
    public double c(int index) {
        Object value = get0(index);
        if (value instanceof Number) return ((Number) value).doubleValue();
        try {
            return Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            throw new b("JSONArray[" + index + "] is not a number.");
        }
    }

    // put(index, value)
    public a_2 a(int index, Object value) {
        if (index < 0) throw new b("JSONArray[" + index + "] not found.");
        while (a_3.size() <= index) a_3.add(c.NULL);
        a_3.set(index, value == null ? c.NULL : value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        c.write(out, this);
        return out.toString();
    }
}

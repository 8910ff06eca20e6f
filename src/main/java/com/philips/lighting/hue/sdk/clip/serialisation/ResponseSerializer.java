/*
 * Holds a list of HandledLight entries and offers static helpers that read a response string. Each
 * helper builds an a_2 from the response and scans its elements. isSuccess checks only the first
 * element for a success string, getErrors turns each error object into a HueError, and
 * getSuccesses merges the keys of every success object into one map. Subclasses record entries
 * through addEntry, which prints the status first, and getPending hands out the list until flush
 * empties it.
 */
package com.philips.lighting.hue.sdk.clip.serialisation;

import a.a.a.c;

import com.philips.lighting.hue.sdk.clip.RequestQueue;
import com.philips.lighting.model.HandledLight;
import com.philips.lighting.model.HueError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ResponseSerializer implements RequestQueue {
    private static ResponseSerializer instance;
    private List entries = new ArrayList();

    /**
     * Creates the single instance on first use, and is synchronized so that concurrent first calls
     * cannot build two.
     */
    public static synchronized ResponseSerializer getInstance() {
        if (instance == null) {
            instance = new ResponseSerializer();
        }
        return instance;
    }

    public static boolean isSuccess(String response) {
        boolean result = false;
        try {
            // Only the first element is examined, so a success later in the array does not count.
            c json = new a.a.a.a_2(response).optMap(0);
            if (json != null && json.optString("success") != null) {
                result = true;
            }
        } catch (a.a.a.b e) {}
        return result;
    }

    public static List getErrors(String response) {
        List list = new ArrayList();
        try {
            a.a.a.a_2 jsonArray = new a.a.a.a_2(response);
            for (int i = 0; i < jsonArray.values.size(); i++) {
                c object = jsonArray.optMap(i);
                if (object != null) {
                    c error = object.optMap("error");
                    if (error != null) {
                        int errorType = error.getInt("type");
                        String errorDesc = error.optString("description");
                        String errorAdr = error.optString("address");
                        list.add(new HueError(errorType,errorDesc, errorAdr));
                    }
                }
            }
        } catch (a.a.a.b e) {
        }
        return list;
    }

    public static Map getSuccesses(String response) {
        Map map = new HashMap();
        try {
            a.a.a.a_2 jsonArray = new a.a.a.a_2(response);
            for (int i = 0; i < jsonArray.values.size(); i++) {
                c object = jsonArray.optMap(i);
                if (object != null) {
                    c success = object.optMap("success");
                    if (success != null) {
                        Iterator keyIterator = success.keys();
                        while (keyIterator.hasNext()) {
                            String key = (String) keyIterator.next();
                            // Keys from later success objects overwrite equal keys from earlier
                            // ones: two successes that both hold "/lights/1/state/on" leave only
                            // the second value.
                            map.put(key, success.optString(key));
                        }
                    }
                }
            }
        } catch (a.a.a.b e) {
        }
        return map;
    }

    @Override
    public final void flush() {
        this.entries.clear();
    }

    protected final void addEntry(int adr, String msg, String st, c json) {
        System.out.println(st);
        HandledLight ht = new HandledLight(adr, msg, st, json);
        this.entries.add(ht);
    }

    @Override
    public final List getPending() {
        // Returns the list itself rather than a copy, so a later flush also empties what callers
        // hold.
        return this.entries;
    }
}

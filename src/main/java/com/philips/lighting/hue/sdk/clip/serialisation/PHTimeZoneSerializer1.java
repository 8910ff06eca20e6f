/*
 * Builds an a_2 from the given string and copies each of its elements into a new list in index
 * order, so an empty array gives an empty list.
 */
package com.philips.lighting.hue.sdk.clip.serialisation;

import com.philips.lighting.hue.sdk.clip.NamedResourceSerializer;

import java.util.ArrayList;
import java.util.List;

public class PHTimeZoneSerializer1 extends ResponseSerializer implements NamedResourceSerializer {
    @Override
    public final List findByName(String str) {
        a.a.a.a_2 array = new a.a.a.a_2(str);
        List list = new ArrayList();
        for (int i = 0; i < array.values.size(); i++) {
            list.add(array.get(i));
        }
        return list;
    }
}

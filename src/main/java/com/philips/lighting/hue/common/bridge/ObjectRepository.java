/*
 * Storage contract for hue objects: typed load by id, plus save, save with a parameter map,
 * delete, update and contains, each returning a boolean.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.pojos.HueItem;

import java.util.Map;

public interface ObjectRepository
{
    <T extends HueItem> T loadById(long id,Class<T> clazz);
    boolean save(Object o);
    boolean saveWithParams(Object o,Map map);
    boolean delete(Object o);
    boolean update(Object o);
    boolean contains(Object o);
}

/*
 * Turns a list of plain objects into a JSON array string by reflection, one JSON object per item
 * and one key per instance field.
 */
package com.example.zhibaoteacher.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

public class JSONUtils {
    /**
     * The list's objects as a JSON array, each object's fields as its keys; indent spaces per
     * level, 0 for the compact form.
     */
    public static String toJson(List<?> list, int indent) {
        JSONArray array = new JSONArray();
        try {
            for (Object item : list) {
                JSONObject object = new JSONObject();
                // getDeclaredFields gives only the item class's own fields, none inherited; static
                // fields and synthetic ones, such as an inner class's outer reference, are
                // skipped.
                for (Field field : item.getClass().getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    // JSONObject.put drops the key for a null value, so a CollectInfo with fileid
                    // "a" and no childrenids gives {"fileid":"a"}.
                    object.put(field.getName(), field.get(item));
                }
                array.put(object);
            }
            // With indent 2, for example, each key goes on its own line, indented two spaces per
            // level.
            return indent == 0 ? array.toString() : array.toString(indent);
        } catch (IllegalAccessException | JSONException e) {
            // An unreadable field or a value JSONObject rejects comes out as an unchecked
            // exception, so callers need no try.
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for React Native (its runtime needs a JavaScript engine): makes the bridge's maps and
// arrays, and turns them to and from the JSON the JavaScript side's console reads and prints.
package com.facebook.react.bridge;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Makes the bridge's writable maps and arrays, turns Bundles into maps, and converts bridge values
 * to and from JSON text, reading every JSON number as a double.
 */
public class Arguments {
    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableArray createArray() {
        return new WritableNativeArray();
    }

    /** The launch options of an app as JavaScript gets them. */
    public static WritableMap fromBundle(Bundle bundle) {
        WritableMap map = createMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value == null) {
                map.putNull(key);
            } else if (value instanceof Bundle) {
                map.putMap(key, fromBundle((Bundle) value));
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else {
                // Any other value, arrays and lists included, becomes its toString text here,
                // whereas React Native's fromBundle turns arrays and lists into bridge arrays and
                // throws on types it cannot convert.
                map.putString(key, value.toString());
            }
        }
        return map;
    }

    static ReadableType typeOf(Object value) {
        if (value == null) {
            return ReadableType.Null;
        } else if (value instanceof Boolean) {
            return ReadableType.Boolean;
        } else if (value instanceof Number) {
            return ReadableType.Number;
        } else if (value instanceof String) {
            return ReadableType.String;
        } else if (value instanceof ReadableMap) {
            return ReadableType.Map;
        }
        return ReadableType.Array;
    }

    static Object toJava(Object value) {
        if (value instanceof ReadableMap) {
            return ((ReadableMap) value).toHashMap();
        } else if (value instanceof ReadableArray) {
            return ((ReadableArray) value).toArrayList();
        }
        return value;
    }

    /** JSON of a value going to JavaScript: maps, arrays, lists, strings, numbers, booleans, null. */
    public static String toJson(Object value) {
        Object json = toJsonValue(value);
        return json instanceof String ? JSONObject.quote((String) json) : String.valueOf(json);
    }

    private static Object toJsonValue(Object value) {
        value = toJava(value);
        if (value == null) {
            return JSONObject.NULL;
        }
        try {
            if (value instanceof Map) {
                JSONObject object = new JSONObject();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    object.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue()));
                }
                return object;
            }
            if (value instanceof List || value instanceof Object[]) {
                JSONArray array = new JSONArray();
                for (Object item : value instanceof List ? (List<?>) value : java.util.Arrays.asList((Object[]) value)) {
                    array.put(toJsonValue(item));
                }
                return array;
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return value instanceof Boolean || value instanceof Number ? value : value.toString();
    }

    /** A JSON array from JavaScript as the bridge's array (numbers are doubles). */
    public static WritableArray fromJsonArray(String json) throws JSONException {
        if (json == null || json.trim().isEmpty()) {
            return createArray();
        }
        return (WritableArray) fromJsonValue(new JSONTokener(json).nextValue());
    }

    /** A JSON object from JavaScript as the bridge's map (numbers are doubles). */
    public static WritableMap fromJsonMap(String json) throws JSONException {
        if (json == null || json.trim().isEmpty()) {
            return createMap();
        }
        return (WritableMap) fromJsonValue(new JSONTokener(json).nextValue());
    }

    private static Object fromJsonValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            WritableMap map = createMap();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                put(map, key, fromJsonValue(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            WritableArray list = createArray();
            for (int i = 0; i < array.length(); i++) {
                push(list, fromJsonValue(array.get(i)));
            }
            return list;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof Boolean || value instanceof String) {
            return value;
        }
        throw new JSONException("not JSON: " + value);
    }

    private static void put(WritableMap map, String key, Object value) {
        if (value == null) {
            map.putNull(key);
        } else if (value instanceof Boolean) {
            map.putBoolean(key, (Boolean) value);
        } else if (value instanceof Double) {
            map.putDouble(key, (Double) value);
        } else if (value instanceof String) {
            map.putString(key, (String) value);
        } else if (value instanceof ReadableMap) {
            map.putMap(key, (ReadableMap) value);
        } else {
            map.putArray(key, (ReadableArray) value);
        }
    }

    private static void push(WritableArray array, Object value) {
        if (value == null) {
            array.pushNull();
        } else if (value instanceof Boolean) {
            array.pushBoolean((Boolean) value);
        } else if (value instanceof Double) {
            array.pushDouble((Double) value);
        } else if (value instanceof String) {
            array.pushString((String) value);
        } else if (value instanceof ReadableMap) {
            array.pushMap((ReadableMap) value);
        } else {
            array.pushArray((ReadableArray) value);
        }
    }
}

package com.lorreno.opensdk.api.utils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/** Beans to JSON and back by their field names (final fields such as method included). */
public class Utils {
    private static final Gson GSON = new Gson();

    public static JSONObject toJSONByBean(Object bean) {
        try {
            // Goes through Gson's text, so fields Gson leaves out (null ones, by default) are
            // absent from the JSONObject.
            return new JSONObject(GSON.toJson(bean));
        } catch (JSONException e) {
            BaseLogger.e("toJSONByBean " + e);
            // Callers get null instead of an exception when Gson's text is no JSON object.
            return null;
        }
    }

    public static <T> T toBeanByJSON(JSONObject json, Class<T> cls) {
        return GSON.fromJson(json.toString(), cls);
    }

    /** The Content-MD5 value: Base64 of the MD5 of the UTF-8 text. */
    public static String base64Md5(String text) throws NoSuchAlgorithmException {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // An MD5 is 16 bytes, so the result is always 24 Base64 characters ending in "==".
        return Base64.getEncoder().encodeToString(md5);
    }
}

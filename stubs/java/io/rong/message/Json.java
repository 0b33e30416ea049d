/*
 * Part of the RongCloud stand-in: the JSON form in which the built-in contents encode themselves.
 */
package io.rong.message;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

final class Json {

    private Json() {
    }

    static byte[] encode(String... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    static JSONObject decode(byte[] data) {
        try {
            return new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}

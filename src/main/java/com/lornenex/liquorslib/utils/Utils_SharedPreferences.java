package com.lornenex.liquorslib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * One named SharedPreferences file (Context.MODE_PRIVATE, the exact name given), read and written
 * by key; each value is stored under the type it has.
 */
public class Utils_SharedPreferences {

    private final SharedPreferences sp;

    public Utils_SharedPreferences(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public void putValue(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // The getter type comes from the value's runtime class. Anything not listed, Double
        // included, is stored as its toString text.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Set) {
            // The Set's elements are taken to be Strings. The cast does not check them.
            editor.putStringSet(key, (Set<String>) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background. Reads through sp see the new value at once.
        editor.apply();
    }

    /**
     * The stored value, or defValue when the key is missing.
     */
    public Object getValue(String key, Object defValue) {
        // The value comes back under the type it was stored with, whatever defValue's type is.
        Object value = sp.getAll().get(key);
        return value == null ? defValue : value;
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}

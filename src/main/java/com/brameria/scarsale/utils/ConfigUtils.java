/*
 * Wraps one private SharedPreferences file named after the package, with typed save and read
 * helpers plus contains, remove and clear. The file is opened lazily on first use. Every write
 * goes through an Editor and commit, so each call blocks until the change is written and reports
 * success as a boolean.
 */
package com.brameria.scarsale.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.brameria.scarsale.App;

/**
 * 系统配置信息
 */
public class ConfigUtils {

    /**
     * Holder class: the preferences are fetched only when getInstance first runs, so App.context
     * must already be set by then.
     */
    private static class Single {
        private static final SharedPreferences spf = App.context.getSharedPreferences(App.context.getPackageName(), Context.MODE_PRIVATE);
    }

    private static SharedPreferences getInstance() {
        return Single.spf;
    }

    /**
     * A null value writes nothing and returns false. A value of a type outside the five handled
     * ones still commits an edit that does not change the key.
     */
    public static boolean save(String key, Object value) {
        boolean result = false;
        if (value != null) {
            Editor edit = getInstance().edit();
            if (value instanceof String) {
                edit.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                edit.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                edit.putInt(key, (Integer) value);
            } else if (value instanceof Float) {
                edit.putFloat(key, (Float) value);
            } else if (value instanceof Long) {
                edit.putLong(key, (Long) value);
            }
            result = edit.commit();
        }
        return result;
    }

    /**
     * The default's runtime type picks the getter, e.g. read("n", 0) calls getInt and returns an
     * Integer. A null default or an unhandled type returns null.
     */
    public static Object read(String key, Object obj) {
        if (obj != null) {
            if (obj instanceof String) {
                return getInstance().getString(key, (String) obj);
            } else if (obj instanceof Boolean) {
                return getInstance().getBoolean(key, (Boolean) obj);
            } else if (obj instanceof Integer) {
                return getInstance().getInt(key, (Integer) obj);
            } else if (obj instanceof Float) {
                return getInstance().getFloat(key, (Float) obj);
            } else if (obj instanceof Long) {
                return getInstance().getLong(key, (Long) obj);
            }
        }
        return null;
    }

    public static boolean contains(String key) {
        return getInstance().contains(key);
    }

    /**
     * Returns false without writing when the key is absent.
     */
    public static boolean remove(String key) {
        boolean result = false;
        if (contains(key)) {
            Editor edit = getInstance().edit();
            edit.remove(key);
            result = edit.commit();
        }
        return result;
    }

    /**
     * Removes every key in the file, not only the ones written through save.
     */
    public static boolean clear() {
        Editor edit = getInstance().edit();
        edit.clear();
        return edit.commit();
    }

}

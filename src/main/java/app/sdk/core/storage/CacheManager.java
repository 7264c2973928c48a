/*
 * Stores objects as JSON records in a private SharedPreferences file, each under the string form
 * of a counter that saveWithIndex reads and increments in the same edit. save is saveWithIndex
 * with a retry count of 0, and loadRecord parses a stored record back into a JSONObject. Records
 * are never removed here, and the counter only grows.
 */
package app.sdk.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.base.cache.CacheStore;

/**
 * 把对象转成JSON按递增序号存进SharedPreferences；每条记录为{"retry":重试次数,"data":对象的JSON}
 */
public class CacheManager implements CacheStore {
    private static final String PREFS_NAME = "sdk_cache";
    private static final String KEY_NEXT_INDEX = "next_index";
    private static CacheManager instance;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    /**
     * Uses the application context so the singleton does not hold an Activity.
     */
    private CacheManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    @Override
    public synchronized void saveWithIndex(Object object, int retry) {
        long index = prefs.getLong(KEY_NEXT_INDEX, 0);
        try {
            JSONObject record = new JSONObject();
            record.put("retry", retry);
            // The Gson output is parsed again so that data nests as an object, not a quoted
            // string. An object that serializes to a non-object value, such as a String, throws
            // JSONException and nothing is saved.
            record.put("data", new JSONObject(gson.toJson(object)));
            prefs.edit().putString(String.valueOf(index), record.toString()).putLong(KEY_NEXT_INDEX, index + 1).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void save(Object object) {
        saveWithIndex(object, 0);
    }

    /**
     * @return 该序号的记录，没有时为null
     */
    @Override
    public JSONObject loadRecord(long index) {
        // A missing key and unparsable text both yield null.
        String text = prefs.getString(String.valueOf(index), null);
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Wraps SharedPreferences for typed reads and writes addressed by file name and key, and every
 * write is committed synchronously. Objects are stored as Base64 text of their Java serialization.
 * getJsonValue and putJsonValue keep one JSON map per jsonKey, stored under jsonKey plus "Chache",
 * and each entry maps an id to nested JSON text holding that key's value. One shared instance is
 * created lazily by getInstance.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.belmeno.app.GaudetenetApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class PrefsCache {
    /**
     * Scratch map reassigned at the start of both JSON methods, so it carries nothing from one
     * call to the next.
     */
    private JSONObject cachedJson = null;

    private static PrefsCache instance;

    /**
     * Creates the instance on first call. Each method takes its Context as an argument, so the
     * instance holds none.
     */
    public static PrefsCache getInstance() {
        if (instance == null) {
            instance = new PrefsCache();
        }
        return instance;
    }

    /**
     * 清除sp中内容
     */
    public void clearPrefs(Context mContext, String name) {
        SharedPreferences sPre = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sPre.edit();
        // clear empties every key in that one file; other files are untouched.
        edit.clear();
        // commit writes to disk synchronously and blocks the caller until the write is done; the
        // put and remove methods below work the same way.
        edit.commit();
    }

    public boolean getBoolean2(Context mContext, String name, String key) {
        SharedPreferences sharedPre = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        // A missing key reads as false; getBooleanOrDefault lets the caller choose the fallback.
        boolean res = sharedPre.getBoolean(key, false);
        return res;
    }

    /**
     * 返回boolean数据类型
     */
    public boolean getBooleanOrDefault(Context mContext, String name, String key, boolean defaultValue) {
        SharedPreferences sharedPre = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        boolean res = sharedPre.getBoolean(key, defaultValue);
        return res;
    }

    public float getFloat2(Context mContext, String name, String key) {
        SharedPreferences sharedPre = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        // A missing key reads as 0f.
        float res = sharedPre.getFloat(key, 0f);
        return res;
    }

    public int getInt2(Context mContext, String name, String key) {
        // Default 0, so a missing key and a stored 0 cannot be told apart.
        return getIntOrDefault(mContext, name, key, 0);
    }

    public int getIntOrDefault(Context mContext, String name, String key, int defaultValue) {
        SharedPreferences sharedPre = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        int res = sharedPre.getInt(key, defaultValue);
        return res;
    }

    /**
     * @param sp_name   Key做多个sp的时候可以建立文件夹区分数据。
     * @param jsonId    可以根据已有对象建立。
     * @param jsonKey   json 中Key
     */
    public String getJsonValue(Context mContext, String jsonKey, String jsonId, String sp_name) {
        // The map for one jsonKey lives under jsonKey + "Chache" in file sp_name; for example
        // jsonKey "color" uses the preference key "colorChache".
        String name = jsonKey + "Chache";
        String cacheString = "";
        String res = "";
        cacheString = getString(mContext, sp_name, name, "");

        try {
            // Nothing stored yet gives an empty map, so the lookup below finds no id and returns
            // "".
            if (StringUtils.isStringEmpty(cacheString)) {
                cachedJson = new JSONObject();
            } else {
                cachedJson = new JSONObject(cacheString);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Stored text that is not valid JSON returns null rather than "", so callers must
            // handle both.
            return null;
        }

        try {
            // Each id maps to text holding a nested object. For example, a stored map
            // {"7":"{\"color\":\"red\"}"} with jsonId "7" and jsonKey "color" gives "red".
            if (cachedJson.has(jsonId)) {
                res = cachedJson.optString(jsonId);
                // An id present with empty text, or a nested object without jsonKey, gives ""; an
                // absent id leaves res at "".
                if (StringUtils.isStringEmpty(res)) return "";
                JSONObject obj = new JSONObject(res);
                if (StringUtils.isStringEmpty(obj.optString(jsonKey))) return "";
                res = obj.optString(jsonKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Nested text that is not JSON gives "".
            res = "";
        }

        return res;
    }

    public long getLong2(Context mContext, String name, String key, long defValue) {
        SharedPreferences sharedPre = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        long res = sharedPre.getLong(key, defValue);
        return res;
    }

    /**
     * Reverses putObject: Base64-decodes the stored text and reads it back with Java
     * deserialization, so the stored class must still match. A missing key gives null.
     */
    public Object getObject(Context mContext, String name, String key) {
        Object obj = null;
        SharedPreferences sPre = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (sPre.contains(key)) {
            String objectVal = sPre.getString(key, "");
            byte[] buffer = Base64.decode(objectVal.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                obj = ois.readObject();
            } catch (Exception e) {
                //反序列化失败时返回null
            } finally {
                // Both streams are closed whatever happened; a failure while closing is only
                // printed and does not change the result.
                try {
                    if (ois != null) {
                        ois.close();
                    }
                    bais.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return obj;
    }

    public String getString(Context mContext, String name, String key, String defaultVal) {
        String value = null;
        SharedPreferences sPre = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Returns defaultVal when the key is absent. If the key holds a non-string value,
        // SharedPreferences.getString throws ClassCastException.
        if (sPre != null && sPre.contains(key)) {
            value = sPre.getString(key, defaultVal);
            return value;
        }

        return defaultVal;
    }

    /**
     * 参数提供Context,SharedPreferences文件名称,key,移除该key
     */
    public void removeKey(Context mContext, String name, String key) {
        SharedPreferences sPre = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sPre.edit();
        edit.remove(key).commit();
    }

    /**
     * 参数提供Context,SharedPreferences文件名称,key,将Object对象写入SP文件中
     */
    public boolean putObject(Context mContext, String name, String key, Object ob) {
        boolean isSuccess = false;
        // A null object is refused: false is returned and nothing is written.
        if (ob == null) return false;

        // Preferences files belong to the app, so opening the file through the application context
        // reaches the same file getObject opens through mContext.
        SharedPreferences sPre = GaudetenetApplication.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(baos);
            // ob and everything it references must be Serializable. Otherwise writeObject throws
            // NotSerializableException, an IOException, and false is returned.
            out.writeObject(ob);
            // Base64 turns the binary stream into text a string preference can hold; the line
            // breaks DEFAULT inserts are accepted by Base64.decode in getObject.
            String objectVal = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            // The result is commit's own success flag.
            isSuccess = sPre.edit().putString(key, objectVal).commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * @param jsonKey   json中的Key
     * @param jsonValue json中的值
     * @param jsonId    json中的id
     * @param sp_name   sp的名称。
     */
    public void putJsonValue(Context mContext, String jsonKey, String jsonValue, String jsonId, String sp_name) {
        JSONObject jsonSon = null;
        try {
            jsonSon = new JSONObject();
            // The value is wrapped as {jsonKey: jsonValue} and stored as text under jsonId, so
            // writing the same id again replaces its entry. For example, key "color", value "red"
            // and id "7" store "7" -> "{\"color\":\"red\"}".
            jsonSon.put(jsonKey, jsonValue);
            // The stored map for this jsonKey and sp_name is read first and the whole map is
            // written back, so other stored ids are kept. Unreadable stored text starts a new map.
            String cacheString = getString(mContext, sp_name, jsonKey + "Chache", "");
            try {
                cachedJson = StringUtils.isStringEmpty(cacheString) ? new JSONObject() : new JSONObject(cacheString);
            } catch (JSONException e) {
                cachedJson = new JSONObject();
            }

            cachedJson.put(jsonId, jsonSon.toString());

            // The updated map goes back under the same jsonKey + "Chache" key that getJsonValue
            // reads.
            PrefsCache.getInstance().putString2(mContext, sp_name, jsonKey + "Chache", cachedJson.toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    public void putBoolean2(Context mContext, String name, String key, boolean value) {
        SharedPreferences sPre = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sPre.edit();
        // The result of commit is dropped, so callers cannot see a failed write.
        edit.putBoolean(key, value).commit();
    }

    /**
     * 参数提供Context,SharedPreferences文件名称,key,float
     */
    public void putFloat2(Context mContext, String name, String key, float value) {
        SharedPreferences sPre = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sPre.edit();
        edit.putFloat(key, value).commit();
    }

    /**
     * 参数提供Context,SharedPreferences文件名称,key,int
     */
    public void putInt2(Context mContext, String name, String key, int value) {
        SharedPreferences sPre = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sPre.edit();
        edit.putInt(key, value).commit();
    }

    /**
     * 参数提供Context,SharedPreferences文件名称,key,long
     */
    public void putLong2(Context mContext, String name, String key, long value) {
        SharedPreferences sPre = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sPre.edit();
        edit.putLong(key, value).commit();
    }

    /**
     * 参数提供Context,SharedPreferences文件名称,key,写入String类型数据
     */
    public void putString2(Context mContext, String name, String key, String value) {
        SharedPreferences sPre = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sPre.edit();
        edit.putString(key, value).commit();
    }
}

/*
 * Reads and writes values in named SharedPreferences files through one shared instance, opening
 * each file in mode 0 (private) and saving each write at once with commit. Plain values go
 * straight to the typed getters and setters. Arbitrary objects are Java-serialized and then
 * Base64-encoded into a string. A small two-level JSON cache, held in the cacheJson field and
 * shared by the two JSON entry methods, is saved as a string under the key subKey + "Chache".
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Base64;

import com.belmeno.app.GaudetenetApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceStore {

	/**
	 * In-memory copy of the JSON cache; getJsonEntry replaces it with what it reads, and
	 * putJsonEntry adds to it before saving the whole object.
	 */
	public JSONObject cacheJson = null;

	/**
	 * Creates the instance lazily on first call, then returns the same object each time.
	 */
	public static PreferenceStore getInstance() {
		if (instance == null) {
			instance = new PreferenceStore();
		}
		return instance;
	}

	public static PreferenceStore instance;

	public void putInt2(Context context, String preferenceName, String key, int value) {
		SharedPreferences mPrefs = context.getSharedPreferences(preferenceName, 0);
		Editor editor = mPrefs.edit();
		editor.putInt(key, value).commit();
	}

	public int getInt2(Context context, String preferenceName, String key) {
		// A missing key reads as 0.
		return getIntOrDefault(context, preferenceName, key, 0);
	}

	// Reads an object stored as a Base64-encoded Java serialization.
	public Object getObject(Context context, String preferenceName, String key) {
		SharedPreferences m_SharedPreferences = context.getSharedPreferences(preferenceName, 0);
		String mString = m_SharedPreferences.getString(key, "");
		// The Base64 flags value 0 must match the one putObject encodes with, or the bytes will
		// not deserialize.
		byte[] mData = Base64.decode(mString.getBytes(), 0);

		ByteArrayInputStream mBais = new ByteArrayInputStream(mData);
		ObjectInputStream mOis = null;
		Object mObject = null;
		try {
			mOis = new ObjectInputStream(mBais);
			mObject = mOis.readObject();
		} catch (Exception e) {
			// a missing or unreadable value yields null
		} finally {
			try {
				if (mOis != null) {
					mOis.close();
				}

				mBais.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return mObject;
	}

	public void remove2(Context context, String preferenceName, String key) {
		SharedPreferences m_SharedPreferences = context.getSharedPreferences(preferenceName, 0);
		m_SharedPreferences.edit().remove(key).commit();
	}

	public void putString2(Context context, String preferenceName, String key, String value) {
		SharedPreferences mPrefs = context.getSharedPreferences(preferenceName, 0);
		Editor editor = mPrefs.edit();
		editor.putString(key, value).commit();
	}

	public float getFloat2(Context context, String sharedFileName, String key) {
		SharedPreferences mPrefs = context.getSharedPreferences(sharedFileName, 0);
		return mPrefs.getFloat(key, 0);
	}

	/**
	 * Returns false without writing for a null value; otherwise the result of commit, which is
	 * false if serialization or the write fails.
	 */
	public boolean putObject(Context context, String preferenceName, String key, Object value) {
		if (value == null) {
			return false;
		}
		// The file is opened through the application context, not the context passed in.
		SharedPreferences m_SharedPreferences = GaudetenetApplication.getAppContext().getSharedPreferences(
				preferenceName, 0);
		ByteArrayOutputStream mBao = new ByteArrayOutputStream();
		ObjectOutputStream mOos = null;
		boolean isSuccess = false;
		try {
			mOos = new ObjectOutputStream(mBao);
			mOos.writeObject(value);
			String mObjectBase64 = new String(Base64.encode(mBao.toByteArray(), 0));
			// commit writes synchronously and reports success, which becomes the return value.
			isSuccess = m_SharedPreferences.edit().putString(key, mObjectBase64).commit();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (mOos != null) {
					mOos.close();
				}

				mBao.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return isSuccess;
	}

	public void putBoolean2(Context context, String fileName, String key, boolean value) {
		SharedPreferences mPrefs = context.getSharedPreferences(fileName, 0);
		Editor editor = mPrefs.edit();
		editor.putBoolean(key, value).commit();
	}

	public void putLong2(Context context, String fileName, String key, long value) {
		SharedPreferences mPrefs = context.getSharedPreferences(fileName, 0);
		Editor editor = mPrefs.edit();
		editor.putLong(key, value).commit();
	}

	public String getString2(Context context, String preferenceName, String key, String defaultValue) {
		SharedPreferences mPrefs = context.getSharedPreferences(preferenceName, 0);
		// The contains check makes an absent key give defaultValue, even though getString would
		// also fall back to it.
		if (mPrefs != null && mPrefs.contains(key)) {
			String mReturnValue = mPrefs.getString(key, defaultValue);
			return mReturnValue;
		}
		return defaultValue;
	}

	public int getIntOrDefault(Context context, String fileName, String key, int defaultValue) {
		SharedPreferences mPrefs = context.getSharedPreferences(fileName, 0);
		return mPrefs.getInt(key, defaultValue);
	}

	public void putFloat2(Context context, String fileName, String key, float value) {
		SharedPreferences mPrefs = context.getSharedPreferences(fileName, 0);
		Editor editor = mPrefs.edit();
		editor.putFloat(key, value).commit();
	}

	public boolean getBoolean2(Context context, String sharedFileName, String key) {
		SharedPreferences mPrefs = context.getSharedPreferences(sharedFileName, 0);
		return mPrefs.getBoolean(key, false);
	}

	public boolean getBooleanOrDefault(Context context, String sharedFileName, String key, boolean defaultValue) {
		SharedPreferences mPrefs = context.getSharedPreferences(sharedFileName, 0);
		return mPrefs.getBoolean(key, defaultValue);
	}

	public long getLongOrDefault(Context context, String sharedFileName, String key, long defaultValue) {
		SharedPreferences mPrefs = context.getSharedPreferences(sharedFileName, 0);
		return mPrefs.getLong(key, defaultValue);
	}

	public void clear2(Context context, String preferenceName) {
		SharedPreferences mPrefs = context.getSharedPreferences(preferenceName, 0);
		mPrefs.edit().clear().commit();
	}

	/**
	 * Wraps one pair as {subKey: subValue}, stores that as a string under mainKey in cacheJson,
	 * and saves all of cacheJson. For example, ("name", "Ann", "u1", "p") writes
	 * {"u1":"{\"name\":\"Ann\"}"} under key "nameChache" in file "p".
	 */
	public void putJsonEntry(Context context, String subKey, String subValue, String mainKey, String preferenceName) {
		try {
			JSONObject j = new JSONObject();
			j.put(subKey, subValue);
			// Without a prior getJsonEntry the cache starts empty, so the save holds only the
			// entries added since.
			if (cacheJson == null)
				cacheJson = new JSONObject();
			cacheJson.put(mainKey, j.toString());
			// Everything cacheJson holds at this point is written under this subKey's key,
			// including entries loaded for any other subKey.
			getInstance().putString2(context, preferenceName, subKey + "Chache", cacheJson.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getJsonEntry(Context context, String subKey, String mainKey, String preferenceName) {
		// The stored key depends only on subKey, so every mainKey for one subKey shares a single
		// saved JSON object.
		String mPreferanceName = subKey + "Chache";
		String strCache = getString2(context, preferenceName, mPreferanceName, "");
		try {
			// An absent or empty saved string resets the cache to an empty object; text that will
			// not parse returns null, which differs from the "" returned when nothing is found.
			if (CommonUtils.isNullOrEmpty(strCache)) {
				cacheJson = new JSONObject();
			} else {
				cacheJson = new JSONObject(strCache);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		try {
			if (cacheJson.has(mainKey)) {
				String value = cacheJson.optString(mainKey);
				if (CommonUtils.isNullOrEmpty(value)) {
					return "";
				} else {
					// The stored value is itself a JSON string, so it must be parsed again to
					// reach subKey; for the example above, "u1" and "name" give "Ann".
					JSONObject j = new JSONObject(value);
					if (CommonUtils.isNullOrEmpty(j.optString(subKey))) {
						return "";
					} else {
						return j.optString(subKey);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached when mainKey is absent or the inner string does not parse.
		return "";
	}
}

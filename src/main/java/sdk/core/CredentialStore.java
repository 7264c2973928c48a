/*
 * Keeps a username and password in a static two-slot array and mirrors them to SpHelper storage
 * when a context is given.
 */
package sdk.core;

import android.content.Context;
import android.text.TextUtils;

import app.sdk.core.storage.SpHelper;

/**
 * 管理用户名密码
 */
public class CredentialStore {
    /**
     * [username, password]
     */
    public static String[] credentials = new String[2];

    /**
     * The in-memory pair is always updated; persistence is skipped when context is null.
     */
    public static void saveCredentials(Context context, String userName, String password) {
        credentials[0] = userName;
        credentials[1] = password;
        if (context != null) {
            SpHelper.get(context).saveCredentials(userName, password);
        }
    }

    public static void clearCredentials(Context context) {
        credentials[0] = null;
        credentials[1] = null;

        if (context != null) {
            SpHelper.get(context).clearCredentials();
        }
    }

    public static String[] loadCredentials(Context context) {
        // Both slots must be non-empty for a cache hit. The shared array itself is returned, so a
        // caller writing into it changes the cache.
        if (!TextUtils.isEmpty(credentials[0]) && !TextUtils.isEmpty(credentials[1])) {
            return credentials;
        } else {
            if (context != null) {
                String[] data = SpHelper.get(context).loadCredentials();
                if (data != null) {
                    credentials[0] = data[0];
                    credentials[1] = data[1];
                    return credentials;
                }
            }
            // Reached when the cache is incomplete and either context is null or storage returned
            // nothing.
            return null;
        }
    }


}

/*
 * Reads and writes SDK settings (user name and password, channel and build number) in a private
 * SharedPreferences file. get builds a new wrapper on each call, but all instances use the same
 * file. Writes use apply, so they reach disk asynchronously while later reads in the process
 * already see them.
 */
package app.sdk.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK的本地配置：账号密码、渠道号、构建号
 */
public class SpHelper {
    private static final String PREFS_NAME = "sdk_config";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_BUILD_NUMBER = "build_number";

    private final SharedPreferences prefs;

    private SpHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SpHelper get(Context context) {
        return new SpHelper(context);
    }

    public void saveCredentials(String userName, String password) {
        // Both values are written in one edit, so they are stored together.
        prefs.edit().putString(KEY_USER_NAME, userName).putString(KEY_PASSWORD, password).apply();
    }

    public void clearCredentials() {
        prefs.edit().remove(KEY_USER_NAME).remove(KEY_PASSWORD).apply();
    }

    /**
     * @return [用户名, 密码]，没有保存过时为null
     */
    public String[] loadCredentials() {
        String userName = prefs.getString(KEY_USER_NAME, null);
        String password = prefs.getString(KEY_PASSWORD, null);
        // Returns null unless both values are present, for example after clearCredentials removes
        // both.
        if (userName == null || password == null) {
            return null;
        }
        return new String[]{userName, password};
    }

    public String getChannel() {
        // Empty string when no channel has been saved.
        return prefs.getString(KEY_CHANNEL, "");
    }

    public void setChannel(String channel) {
        prefs.edit().putString(KEY_CHANNEL, channel).apply();
    }

    public int getBuildNumber() {
        // 0 when no build number has been saved.
        return prefs.getInt(KEY_BUILD_NUMBER, 0);
    }

    public void setBuildNumber(int buildNumber) {
        prefs.edit().putInt(KEY_BUILD_NUMBER, buildNumber).apply();
    }
}

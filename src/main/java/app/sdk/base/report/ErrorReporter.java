/*
 * Writes an error code, level and message as one error-level log line.
 */
package app.sdk.base.report;

import android.util.Log;

/**
 * SDK内部错误上报：写入系统日志
 */
public class ErrorReporter {

    public static void report(String code, int level, String message) {
        Log.e("ErrorReporter", code + " [" + level + "] " + message);
    }
}

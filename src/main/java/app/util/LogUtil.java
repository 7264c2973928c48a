package app.util;

/**
 * Every method is a no-op, so these calls produce no log output.
 */
public class LogUtil{
    public static void logDebug(String tag,String msg){
        // no debug logging
    }
    public static void logInfo(String tag,String msg){
        // no info logging
    }
    public static void logWarn(String tag,String msg){
        // no warn logging
    }
    public static void logError(String tag,String msg){
        // no error logging
    }

}

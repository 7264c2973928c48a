package sdk.core;

public class Constants {

// -----------------系统常量------------------------------

    // 是否开启 LOG
    public static final boolean DEBUG = false;

    // Key 的最大长度
    public static final int MAX_KEY_LENGTH = 64;

    // 名称的最大长度
    public static final int MAX_NAME_LENGTH = 64;

    // Value 的最大长度
    public static final int MAX_VALUE_LENGTH = 32;

    // 单天时间
    public static final long ONE_DAY_MILLIS = 1000 * 24 * 60 * 60;


}

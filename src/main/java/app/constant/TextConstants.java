/*
 * Holds shared string literals in one place: a color hex, punctuation marks, small numbers written
 * as text, boolean words, placeholder words and the platform line separator.
 */
package app.constant;

/**
 * 一些使用的字符串使用常量，便于统一管理和修改
 */
public class TextConstants {

    public static final String WHITE_COLOR_HEX="#ffffff";

    public static final String EMPTY = "";
    public static final String SPACE = " ";
    public static final String COMMA = ",";
    public static final String SEMICOLON = ";";
    public static final String COLON = ":";
    public static final String HASH = "#";
    public static final String EQUALS = "=";
    public static final String QUOTE = "'";
    public static final String TRIPLE_COLON = ":::";
    public static final String DASH = "-";

    public static final String SLASH = "/";
    public static final String BACKSLASH = "\\";
    /** 方括号 **/
    public static final String BRACKETS = "[]";

    /**
     * These numbers are kept as strings, so they can be compared with or joined into text without
     * conversion.
     */
    public static final String ZERO = "0";
    public static final String ONE = "1";
    public static final String TWO = "2";
    public static final String THREE = "3";
    public static final String FIVE = "5";
    public static final String TEN = "10";
    public static final String TWENTY  = "20";

    public static final String FALSE_TEXT = "false";
    public static final String TRUE_TEXT = "true";
    public static final String NO_SCORE_TEXT = "无评分";
    public static final String NONE_TEXT = "无";

    public static final String NULL_TEXT = "null";
    /**
     * This is read from the system property when the class is initialized, so it holds the running
     * platform's separator rather than a fixed literal.
     */
    public final static String LINE_SEPARATOR = System.getProperty("line.separator");
}

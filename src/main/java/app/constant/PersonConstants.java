package app.constant;

/**
 * 一些使用的字段使用常量，便于统一管理和修改
 */
public class PersonConstants {

    public static final int FEMALE = 0;// 女性
    public static final int MALE = 1;// 男性
    public static final int UNKNOWN = 2;// 未知

    /**
     * String role labels, kept apart from the int gender codes above.
     */
    public static final String WOMAN="woman";//女人
    public static final String MAN="man";//男人
    public static final String GROOM="groom";//新郎
    public static final String BRIDE="bride";//新娘

}

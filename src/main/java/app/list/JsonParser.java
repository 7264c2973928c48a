package app.list;

import java.util.List;

/**
 * Json数据解析器
 * @see GsonHelper
 */
public abstract class JsonParser {

    private static JsonParser instance;

    /**
     * Creates one GsonHelper on the first call. Every caller then gets that same parser, so
     * replacing it means changing this line.
     */
    public static JsonParser getInstance() {
        if (instance == null) {
            instance = new GsonHelper();
        }
        return instance;
    }

    /**
     * 将Java对象转换成json字符串
     *
     * @param src 数据源
     * @return json串
     */
    public abstract String toJson(Object src);

    /**
     * 将 josn 数据转换为特定类型的java对象list
     *
     * @param json json串
     * @param cls  实体类
     * @return 实体对象
     */
    public abstract <T> List<T> fromJsonList(String json, Class<T> cls);

    /**
     * 将 josn 数据转换为特定类型的java对象
     *
     * @param json json串
     * @param cls  实体类
     * @return 实体对象
     */
    public abstract <T> T fromJson(String json, Class<T> cls);

    /**
     * 将 josn 字节数据转换为特定类型的java对象
     *
     * @param byteData 字节数据
     * @param cls      实体类
     * @return 实体对象
     */
    public abstract <T> T fromBytes(byte[] byteData, Class<T> cls);

}

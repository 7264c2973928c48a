package app.list.json;

import java.util.List;

/**
 * Json值读取器
 *
 */
public interface JsonValueReader {

    /**
     * 读取Int类型字段值
     *
     * @param jsonObj json数据对象
     * @param key     字段键
     * @return
     */
    public int getInt(Object jsonObj, String key);

    /**
     * 读取Long类型字段值
     *
     * @param jsonObj json数据对象
     * @param key     字段键
     * @return
     */
    public long getLong(Object jsonObj, String key);

    /**
     * 读取Float类型字段值
     *
     * @param jsonObj json数据对象
     * @param key     字段键
     * @return
     */
    public float getFloat(Object jsonObj, String key);

    /**
     * 读取Double类型字段值
     *
     * @param jsonObj json数据对象
     * @param key     字段键
     * @return
     */
    public double getDouble(Object jsonObj, String key);

    /**
     * 读取字符串类型字段值
     *
     * @param jsonObj json数据对象
     * @param key     字段键
     * @return
     */
    public String getString(Object jsonObj, String key);

    /**
     * 转换Json对象集合为Json字符串
     *
     * @param listjsonObjs json数据对象集合
     * @return
     */
    public String toJsonString(List<?> listjsonObjs);

    /**
     * 判断Json对象是否包含指定的key
     *
     * @param jsonObj json数据对象
     * @param key     字段键
     * @return
     */
    public boolean hasKey(Object jsonObj, String key);


}

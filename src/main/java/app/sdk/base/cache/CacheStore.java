/*
 * Storage contract for objects saved under sequential indexes with a retry count and read back by
 * index as JSON.
 */
package app.sdk.base.cache;

import org.json.JSONObject;

/**
 * 按序号存取的本地记录
 */
public interface CacheStore {
    void saveWithIndex(Object object, int retry);

    void save(Object object);

    JSONObject loadRecord(long index);
}

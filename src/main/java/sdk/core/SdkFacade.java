/*
 * Singleton CacheStore that forwards each save and load to CacheManager, using the application
 * context captured by the first getInstance call that supplied one.
 */
package sdk.core;

import android.content.Context;

import org.json.JSONObject;

import app.sdk.base.cache.CacheStore;
import app.sdk.core.storage.CacheManager;

public class SdkFacade implements CacheStore {
    public static Context appContext;

    public static SdkFacade getInstance(Context context) {
        // Set only once, so later contexts are ignored; until it is set, the delegating methods
        // pass null to CacheManager.
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
        return SingletonHolder.getInstance();
    }

    public SdkFacade() {
    }

    /**
     * INSTANCE is created when this holder class is first used, and class initialization makes
     * that creation lazy and thread-safe.
     */
    public static class SingletonHolder {
        public static final SdkFacade INSTANCE = new SdkFacade();

        public static SdkFacade getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public void saveWithIndex(Object object, int retry) {
        CacheManager.getInstance(appContext).saveWithIndex(object, retry);
    }


    @Override
    public void save(Object object) {
        CacheManager.getInstance(appContext).save(object);
    }

    @Override
    public JSONObject loadRecord(long index) {
        return CacheManager.getInstance(appContext).loadRecord(index);
    }
}

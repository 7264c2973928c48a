package app.location;

import com.amap.api.location.AMapLocation;

/**
 * 位置信息回调
 */

public interface LocationCallback {
    /**
     * Called once for each result delivered to LocationHelper's listener.
     */
    void onLocation(AMapLocation mapLocation);
}

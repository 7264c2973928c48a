package app.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位助手类
 */
public class LocationHelper {

    public LocationCallback callback;
    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption clientOption = null;
    //声明定位回调监听器
    public AMapLocationListener locationListener = null;

    /**
     * The client is built here, so start, stop and destroy always have one.
     */
    public LocationHelper(Context ctx) {
        setupClient(ctx);
    }

    public void startLocation() {
        this.locationClient.startLocation();
    }

    public void stopLocation() {
        this.locationClient.stopLocation();
    }

    public void setCallback(LocationCallback cb) {
        this.callback = cb;
    }

    public void setupClient(Context context) {
        this.locationClient = new AMapLocationClient(context);
        this.clientOption = new AMapLocationClientOption();
        this.clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); //设置定位模式
        this.clientOption.setNeedAddress(true);
        this.clientOption.setMockEnable(true);
        // One-shot mode: each startLocation yields a single result, and the latest option asks for
        // the most recent one.
        this.clientOption.setOnceLocation(true);
        this.clientOption.setOnceLocationLatest(true);
        locationClient.setLocationOption(this.clientOption); //设置定位参数
        this.locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // setCallback must run before a result arrives, or this throws
                // NullPointerException.
                callback.onLocation(aMapLocation);
            }
        }; //高德定位回调监听
        this.locationClient.setLocationListener(locationListener);
    }

    /**
     * Nothing rebuilds the client afterwards; create a new helper to locate again.
     */
    public void destroy() {
        this.locationClient.onDestroy();
    }

}

/*
 * Builds one shared Retrofit instance whose OkHttp client stamps every outgoing request with a set
 * of common headers. These hold OS and device details, the user token, a timestamp and a signature
 * derived from it, the app version, location, screen size, and channel and city ids. The header
 * map is rebuilt inside the interceptor for each request, so the timestamp and signature differ
 * per call. getInstance lazily creates the singleton, and create turns a service interface into a
 * Retrofit proxy bound to this client.
 */
package app.net;

import android.os.Build;

import com.belmeno.app.GaudetenetApplication;
import com.belmeno.entity.CityEntity;

import app.util.AppCache;
import app.util.AppUtils;
import app.util.DeviceUtils;
import app.util.LogUtil;
import app.util.SignUtils;
import app.util.StringUtils;

import com.meituan.android.walle.WalleChannelReader;

import app.net.config.ApiConfig;
import app.net.convert.EmptyBodyConverterFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApiClient {
    private static ApiClient instance;

    private Retrofit retrofitService;

    private ApiClient() {
        OkHttpClient.Builder mClientBuilder = new OkHttpClient.Builder();
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder();

                // builder.header replaces any same-named header the service method already set
                // rather than adding a second one.
                Map<String, String> headers = getCommonParams(ApiClient.this);
                for (String key : headers.keySet()) {
                    builder.header(key, headers.get(key));
                }

                Request newRequest = builder.method(request.method(), request.body()).build();
                return chain.proceed(newRequest);
            }
        };

        mClientBuilder.addInterceptor(headerInterceptor);
        // Timeouts are 15 s to connect and 20 s each for reads and writes;
        // retryOnConnectionFailure lets OkHttp retry a route that failed to connect.
        mClientBuilder.connectTimeout(15L, TimeUnit.SECONDS);
        mClientBuilder.readTimeout(20L, TimeUnit.SECONDS);
        mClientBuilder.writeTimeout(20L, TimeUnit.SECONDS);
        mClientBuilder.retryOnConnectionFailure(true);
        OkHttpClient okHttpClient = mClientBuilder.build();

        // Retrofit asks converter factories in the order added, so EmptyBodyConverterFactory gets
        // the first chance at each body, then scalars for String and primitive types, with Gson
        // taking all other types.
        retrofitService = new Retrofit.Builder()
                .baseUrl(ApiConfig.baseUrl)
                .addConverterFactory(new EmptyBodyConverterFactory())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    public static Map<String, String> getCommonParams(ApiClient client) {
        return client.buildCommonParams();
    }

    /**
     * Null values become empty strings so every header value is non-null; the map is changed in
     * place and logged. Replacing the value of an existing key during iteration is not a
     * structural change to the HashMap.
     */
    private Map<String, String> sanitizeParams(Map<String, String> unformedParams) {
        try {
            for (Map.Entry<String, String> item : unformedParams.entrySet()) {
                if (item.getValue() == null) {
                    unformedParams.put(item.getKey(), "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.logInfo("http", unformedParams.toString());
        return unformedParams;
    }

    /**
     * The unlocked first check skips synchronization once the client exists; the second check
     * inside the lock stops two threads that both saw null from building two clients.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Matches the located city's name against the cached city list and returns the matching
     * entry's id. It falls back to "1" when there is no located city, no list, or no name match.
     */
    private String getLocCityId() {
        if (AppCache.getLocCurrCity() == null) {
            return "1";
        }
        String loc_city_name = AppCache.getLocCurrCity().getCity_name();
        ArrayList<CityEntity> citybaseinfoList = AppCache.getAllCity();
        if (citybaseinfoList == null)
            return "1";
        for (CityEntity item : citybaseinfoList) {
            String cityName = item.getCity_name();
            if (loc_city_name.equals(cityName)) {
                return item.getCity_id();
            }
        }
        return "1";
    }

    /**
     * 创建公共请求参数
     */
    private Map<String, String> buildCommonParams() {

        Map<String, String> commHttpParams = new HashMap<>(16);
        commHttpParams.put("os", "Android");
        commHttpParams.put("osv", "" + Build.VERSION.RELEASE);
        commHttpParams.put("phone_type", "" + Build.BRAND + "_" + Build.MODEL);
        commHttpParams.put("android_id", "" + DeviceUtils.getAndroidId(GaudetenetApplication.getAppContext()));
        commHttpParams.put("imei", "" + DeviceUtils.getPhoneDeviceId(GaudetenetApplication.getAppContext()));
        commHttpParams.put("did", "" + DeviceUtils.getDeviceUniqueId(GaudetenetApplication.getAppContext()));
        commHttpParams.put("access_token", "" + AppUtils.getUserUid());
        // The same millisecond value feeds both the timestamp header and the signature input, so
        // the signed value matches the header sent with it.
        long timeStamp = System.currentTimeMillis();
        commHttpParams.put("timestamp", "" + timeStamp);
        String did = DeviceUtils.getDeviceUniqueId(GaudetenetApplication.getAppContext());
        String userUid = "" + AppUtils.getUserUid();
        String secretWord = "YOUR_ACCESS_SECRET";
        // 时间戳先与固定数值相加，再拼接密钥、设备号和用户标识后签名
        String accessSecret = SignUtils.sign(timeStamp + 20171204L + secretWord + did + userUid);
        commHttpParams.put("access_secret", accessSecret);
        commHttpParams.put("ver_name", "" + AppUtils.getAppVersionName(GaudetenetApplication.getAppContext()));
        commHttpParams.put("platform", "Android");
        commHttpParams.put("childtype", "myqt");
        commHttpParams.put("lng", "" + GaudetenetApplication.longitude);
        commHttpParams.put("lat", "" + GaudetenetApplication.latitude);
        commHttpParams.put("width", "" + GaudetenetApplication.getInstance().getScreenWidth());
        commHttpParams.put("height", "" + GaudetenetApplication.getInstance().getScreenHeight());
        commHttpParams.put("push_id", "");
        String channel_id = WalleChannelReader.getChannel(GaudetenetApplication.getAppContext());
        // Falls back to "android" when Walle finds no channel value.
        channel_id = StringUtils.isObjectEmpty(channel_id) ? "android" : channel_id;
        commHttpParams.put("channel_id", channel_id);

        // city_id comes from the currently chosen city when it has a non-empty id, otherwise the
        // fixed default "13"; loc_city_id is resolved separately from the located city.
        if (AppCache.getNewCurrCity() != null && StringUtils.isStringNotEmpty(AppCache.getNewCurrCity().getCity_id())) {
            commHttpParams.put("city_id", "" + AppCache.getNewCurrCity().getCity_id());
        } else {
            commHttpParams.put("city_id", "13");
        }
        // 定位城市
        commHttpParams.put("loc_city_id", getLocCityId());
        return sanitizeParams(commHttpParams);
    }

    public <T> T create(final Class<T> service) {
        return retrofitService.create(service);
    }
}

/*
 * Describes one HTTP call. A Builder gathers URL, method, form params, headers, content type,
 * encoding, priority and a Volley retry policy, and HttpRequest2 exposes these through getters.
 * Creating a Builder immediately collects device, session, location and city values into the
 * header map, so every request built this way carries them. Later addHeader or addHeaders calls
 * add to that map or overwrite entries in it.
 */
package app.http;

import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.belmeno.app.GaudetenetApplication;
import com.meituan.android.walle.WalleChannelReader;
import com.belmeno.entity.CityEntity;

import app.util.AppCache;
import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.DeviceUtils;
import app.util.LogUtil;
import app.util.SignUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HttpRequest2 {

    /**
     * Same value as Volley's Request.Method.GET, which is also the builder's default method.
     */
    public static final int METHOD_GET = 0;

    public static final int METHOD_NONE = -1;

    /**
     * The getters read this live builder, not copies, so builder changes made after build() show
     * through the request.
     */
    public Builder builder;

    public HttpRequest2(Builder builder) {
        this.builder = builder;
    }

    public String getContentType() {
        return builder.contentType;
    }

    public Map<String, String> getHeaders() {
        return builder.headers;
    }

    public int getMethod() {
        return builder.method;
    }

    public Map<String, String> getParams() {
        return builder.params;
    }

    public String getEncoding() {
        return builder.encoding;
    }

    public Request.Priority getPriority() {
        return builder.priority;
    }

    public RetryPolicy getRetryPolicy() {
        return builder.retryPolicy;
    }

    public String getUrl() {
        return builder.url;
    }

    public static final class Builder {

        public String url;

        public String encoding = "UTF-8";

        public int method = METHOD_GET;

        public Request.Priority priority = Request.Priority.NORMAL;

        public String contentType = "application/x-www-form-urlencoded; charset=utf-8";

        public Map<String, String> headers = new HashMap<>();

        public Map<String, String> params = new HashMap<>();

        /**
         * Gives a 15000 ms first attempt and one retry. With multiplier 1.0, DefaultRetryPolicy
         * grows the timeout by 15000 × 1.0, so the retry waits 30000 ms, about 45 s in all.
         */
        public RetryPolicy retryPolicy = new DefaultRetryPolicy(15 * 1000, 1, 1.0f);

        /**
         * Headers are computed here, so the timestamp, token and location are fixed when the
         * builder is created, not when the request is sent.
         */
        public Builder(String url) {
            this.url = url;
            addCommonParams();
        }

        /**
         * Maps the located city's name to an id by exact name match against the cached city list,
         * and the first match wins. Returns "0" when there is no located city, no list, or no
         * matching name.
         */
        private String getLocCityId() {

            if (AppCache.getLocCurrCity() == null) {
                return "0";
            }

            String locCityName = AppCache.getLocCurrCity().getCity_name();

            ArrayList<CityEntity> cityEntities = AppCache.getAllCity();

            if (cityEntities == null) {
                return "0";
            }
            for (CityEntity cityEntity : cityEntities) {
                if (locCityName.equals(cityEntity.getCity_name())) {
                    return cityEntity.getCity_id();
                }
            }

            return "0";
        }

        // Common device and session parameters, sent as request headers
        private void addCommonParams() {

            Map<String, String> newHead = new HashMap<>(16);

            newHead.put("os", "Android");

            newHead.put("osv", "" + Build.VERSION.RELEASE);

            newHead.put("phone_type", Build.BRAND + "_" + Build.MODEL);

            // The "" + prefix turns a null result into the text "null", so nulls that reach
            // sanitizeParams come only from values added without it, such as getLocCityId's
            // result.
            newHead.put("android_id", "" + DeviceUtils.getAndroidId(GaudetenetApplication.getAppContext()));

            newHead.put("imei", "" + DeviceUtils.getPhoneDeviceId(GaudetenetApplication.getAppContext()));

            newHead.put("did", "" + DeviceUtils.getDeviceUniqueId(GaudetenetApplication.getAppContext()));

            newHead.put("access_token", "" + AppUtils.getUserUid());

            // One timestamp feeds both the "timestamp" header and the signature, so the two always
            // agree.
            long timestamp = System.currentTimeMillis();
            newHead.put("timestamp", "" + timestamp);

            String did = DeviceUtils.getDeviceUniqueId(GaudetenetApplication.getAppContext());
            String uId = "" + AppUtils.getUserUid();

            // The parentheses make timestamp + 20171204 a numeric sum before concatenation: a
            // timestamp of 1000 contributes "20172204". The sum is followed by the fixed salt
            // text, the device id and the user id, in that order. Changing any part or the order
            // changes every signature.
            String access_secret = SignUtils.sign("" + (timestamp + 20171204) + "YOUR_SIGN_SALT" + did + uId);

            newHead.put("access_secret", access_secret);

            newHead.put("ver_name", "" + AppUtils.getAppVersionName(GaudetenetApplication.getAppContext()));

            newHead.put("lng", "" + GaudetenetApplication.longitude);

            newHead.put("lat", "" + GaudetenetApplication.latitude);

            newHead.put("width", "" + GaudetenetApplication.getInstance().getScreenWidth());

            newHead.put("height", "" + GaudetenetApplication.getInstance().getScreenHeight());

            // push_id is always sent as an empty string.
            String pushId = "";
            newHead.put("push_id", pushId);

            String channelId = WalleChannelReader.getChannel(GaudetenetApplication.getAppContext());

            // The channel comes from the package, and "android" is used when it is empty.
            newHead.put("channel_id", CommonUtils.isObjectEmpty(channelId) ? "android" : channelId);

            if (AppCache.getNewCurrCity() != null && CommonUtils.isNotBlank(AppCache.getNewCurrCity().getCity_id())) {
                newHead.put("city_id", "" + AppCache.getNewCurrCity().getCity_id());
            } else {
                // This fixed default is used when there is no current city or its id is blank.
                newHead.put("city_id", "13");
            }

            newHead.put("loc_city_id", getLocCityId());

            // Must run after every put above, because it replaces the builder's headers map with
            // newHead.
            sanitizeParams(newHead);

            // The logged copy leaves out the token and the signature. The headers map itself still
            // has both.
            Map<String, String> loggedHead = new HashMap<>(newHead);
            loggedHead.remove("access_token");
            loggedHead.remove("access_secret");
            LogUtil.logError("http", loggedHead.toString());
        }

        /**
         * Replaces null values with "" in place. A put on an existing key does not change the
         * HashMap's structure, so the iteration continues safely. The map then becomes this
         * builder's headers, and the previous headers map is discarded.
         */
        private void sanitizeParams(Map<String, String> params) {
                   try{
                       for (Map.Entry<String, String> entry : params.entrySet()) {
                           if(entry.getValue() == null){
                               params.put(entry.getKey(),"");
                           }
                       }
                   }catch (Exception e){
                       e.printStackTrace();
                   }
            this.headers = params;
        }

        public Builder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        /**
         * String.valueOf stores a null value as the text "null", unlike addParams.
         */
        public Builder addParam(String key, Object value) {
            params.put(key, String.valueOf(value));
            return this;
        }

        /**
         * Each value is first stored through String.valueOf, so null becomes "null", and is then
         * overwritten with "". For example {a:null, b:5} gives a="" and b="5". A null map adds
         * nothing.
         */
        public Builder addParams(Map<String, Object> params) {
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    this.params.put(entry.getKey(), String.valueOf(entry.getValue()));
                    if(entry.getValue() == null){
                        this.params.put(entry.getKey(), "");
                    }
                }
            }
            return this;
        }

        /**
         * Overwrites any common header with the same key. headers must not be null.
         */
        public Builder addHeaders(Map<String, String> headers) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                this.headers.put(entry.getKey(), entry.getValue());
            }
            return this;
        }

        public Builder setPriority(Request.Priority priority) {
            this.priority = priority;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        /**
         * socketTimeout is in milliseconds, and the retry timeout grows by socketTimeout ×
         * backoffMultiplier.
         */
        public Builder setRetryPolicy(int socketTimeout, int maxNumRetries, float backoffMultiplier) {
            this.retryPolicy = new DefaultRetryPolicy(socketTimeout, maxNumRetries, backoffMultiplier);
            return this;
        }

        public HttpRequest2 build() {
            // The request shares this builder rather than copying it.
            return new HttpRequest2(this);
        }
    }
}

/*
 * Sends HTTP requests through RequestManager and turns each JSON response into an Android Handler
 * message or a toast. Each request's URL is a shared base URL plus a per-call address, and its
 * parameters come from a map. Every variant logs the URL and parameters, builds an HttpRequest2
 * and registers a ResponseListener. Its onSuccess parses the body and treats an "error" field
 * equal to "0" as success. On success the raw body can also be handed to PrefsCache when cache is
 * true. The variants differ in what they put in msg.what and msg.obj, and in whether a network
 * error or an empty body produces a message at all.
 */
package app.http;

import android.os.Handler;
import android.os.Message;

import com.belmeno.R;
import com.belmeno.app.GaudetenetApplication;

import com.android.volley.VolleyError;
import app.util.ApiConstants;
import app.util.LoadingManager;
import app.util.LogUtil;
import app.util.PrefsCache;
import app.util.ResourceUtils;
import app.util.SmsCodeTimer;
import app.util.StringUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 请求帮助类
 */
public class HttpRequestHelper {

    /**
     * Every URL below is this value joined directly to the address, with no separator added.
     * Because it is public, static and not final, reassigning it changes the target of all
     * requests made afterwards.
     */
    public static String baseUrl= ApiConstants.api6BaseUrl;

    /**
     * 取消网络请求
     */
    public static  void cancelRequests(String tag){
        // Forwards the tag to RequestManager's cancel. Each request method below passes its
        // cache_name as the last argument of requestString, while sendRequest passes an empty
        // string.
        RequestManager.getInstance().cancel(tag);
    }

    /**
     * 网络请求数据解析返回json 不返回data
     */
    public static void requestWithHandler(Map maps, String address, int method, final Handler handler,
                                          final int sucessCode, final int failCode, final String cache_name, final boolean cache) {

        // Logs the full URL and, when a map is given, the map's toString before the request is
        // built.
        LogUtil.logDebug("http", baseUrl + address);
        if (maps != null) {
            LogUtil.logDebug("http", maps + "");
        }
        // The caller's method value and map go to the builder as given; the map is passed even
        // when it is null.
        HttpRequest2 request = new HttpRequest2.Builder(baseUrl + address).setMethod(method).addParams(maps).build();
        // 请求回来的消息
        final Message msg = handler.obtainMessage();

        RequestManager.getInstance().requestString(request, new ResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                if(handler==null){
                    return;
                }
                // An empty or missing body sends no message, only a toast, so a caller waiting for
                // sucessCode or failCode gets no reply in that case.
                if (StringUtils.isStringNotEmpty(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // optString returns an empty string for a missing key and the text form of
                        // any other value. So both {"error":"0"} and {"error":0} reach the success
                        // branch, while a missing error field goes to the failure branch.
                        String error = json.optString("error");
                        String message = json.optString("message");
                        if (StringUtils.isStringNotEmpty(error) && "0".equals(error)) {
                            // When caching is on, the whole raw body, not just a data part, goes
                            // to PrefsCache together with the fixed name "json_data_Cache" and
                            // cache_name.
                            if (cache) {
                                PrefsCache.getInstance().putString2(GaudetenetApplication.getAppContext(), "json_data_Cache", cache_name, result);
                            }
                            msg.what = sucessCode;
                            // Both success and server failure carry the full response text in obj,
                            // so the receiver has to parse it again.
                            msg.obj = result;
                            LogUtil.logDebug("http", result + "");
                        } else {
                            LogUtil.logDebug("http", result + "");
                            msg.what = failCode;
                            msg.obj = result;
                            // Shows the server's message field as a toast; if that field is
                            // missing, optString gives an empty string.
                            SmsCodeTimer.showToast(message, 1);
                        }
                    } catch (Exception e) {
                        // A body that is not valid JSON is also reported as failCode, with the raw
                        // text as obj.
                        msg.what = failCode;
                        msg.obj = result;
                        e.printStackTrace();
                    } finally {
                        // The finally block sends the message exactly once, whichever branch ran,
                        // including after a parse exception.
                        handler.sendMessage(msg);
                    }
                } else {
                    SmsCodeTimer.showToast(ResourceUtils.getStringFromContext(GaudetenetApplication.getAppContext(), R.string.tips_no_data), 1);

                }
            }

            @Override
            public void onError(VolleyError error) {
                // A transport failure shows the network-error toast and reports failCode with an
                // empty string as obj.
                SmsCodeTimer.showToast(ResourceUtils.getStringFromContext(GaudetenetApplication.getAppContext(),R.string.net_error), 1);
                LogUtil.logDebug("http", error + "");
                msg.what = failCode;
                msg.obj = "";
                handler.sendMessage(msg);

            }
        }, cache_name);

    }

    /**
     * 网络请求数据解析返回json 不返回data （失败时what为-1）
     */
    public static void requestWithHandlerCode(Map maps, String address, int method, final Handler handler, final int sucessCode, final String cache_name, final boolean cache) {

        // Unlike requestWithHandler, a server failure is reported with what set to -1 instead of a
        // caller code, and a fresh Message is obtained for each response. A network error sends no
        // message; it only shows a toast and dismisses the LoadingManager dialog.
        LogUtil.logDebug("http", baseUrl + address);
        if (maps != null) {
            LogUtil.logDebug("http", maps + "");
        }
        HttpRequest2 request = new HttpRequest2.Builder(baseUrl + address).setMethod(method).addParams(maps).build();

        RequestManager.getInstance().requestString(request, new ResponseListener<String>() {
            @Override
            public void onError(VolleyError error) {
                SmsCodeTimer.showToast(ResourceUtils.getStringFromContext(GaudetenetApplication.getAppContext(),R.string.net_error), 1);
                LogUtil.logDebug("http", error + "");
                // Dismissing the loading dialog is the only reaction to a network error here; the
                // Handler receives nothing.
                LoadingManager.getInstance().dismissLoading();
            }

            @Override
            public void onSuccess(String result) {

                if (StringUtils.isStringNotEmpty(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        String error = json.optString("error");
                        String message = json.optString("message");
                        if (StringUtils.isStringNotEmpty(error) && "0".equals(error)) {
                            if (cache) {
                                PrefsCache.getInstance().putString2(GaudetenetApplication.getAppContext(), "json_data_Cache", cache_name, result);
                            }
                            // Each branch obtains its own Message just before sending it, so
                            // nothing is shared with the error path.
                            Message msg = handler.obtainMessage();
                            msg.what = sucessCode;
                            msg.obj = result;
                            handler.sendMessage(msg);
                            LogUtil.logDebug("http", result + "");
                        } else {
                            Message msg = handler.obtainMessage();
                            // A server failure uses the fixed value -1, so a sucessCode of -1
                            // would make success and failure look the same to the Handler.
                            msg.what = -1;
                            msg.obj = result;
                            handler.sendMessage(msg);
                            LogUtil.logDebug("http", result + "");
                            SmsCodeTimer.showToast(message, 1);
                        }
                    } catch (Exception e) {
                        // A parse exception is only printed: no message is sent and no toast is
                        // shown.
                        e.printStackTrace();
                    }
                } else {
                    SmsCodeTimer.showToast(ResourceUtils.getStringFromContext(GaudetenetApplication.getAppContext(), R.string.tips_no_data), 1);

                }
            }
        }, cache_name);

    }

    /**
     * 请求成功返回code data 参数
     */
    public static void requestDataWithHandler(Map maps, String address, int method, final Handler handler, final int sucessCode, final String cache_name, final boolean cache) {

        // Sends only the response's "data" field as obj rather than the whole body, and uses -1 as
        // the failure what value. Network errors behave as in requestWithHandlerCode.
        LogUtil.logDebug("http", baseUrl + address);
        if (maps != null) {
            LogUtil.logDebug("http", maps + "");
        }
        HttpRequest2 request = new HttpRequest2.Builder(baseUrl + address).setMethod(method).addParams(maps).build();

        RequestManager.getInstance().requestString(request, new ResponseListener<String>() {
            @Override
            public void onError(VolleyError error) {
                SmsCodeTimer.showToast(ResourceUtils.getStringFromContext(GaudetenetApplication.getAppContext(),R.string.net_error), 1);
                LogUtil.logDebug("http", error + "");
                LoadingManager.getInstance().dismissLoading();
            }

            @Override
            public void onSuccess(String result) {

                if (StringUtils.isStringNotEmpty(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        String error = json.optString("error");
                        String message = json.optString("message");
                        // optString turns a nested object or array into its JSON text and a
                        // missing field into an empty string, so obj is always a String. For
                        // example, {"error":"0","data":{"id":5}} yields the text {"id":5}.
                        String data = json.optString("data");
                        // A null handler ends the callback after parsing and before caching, so no
                        // cache write happens in that case either.
                        if(handler==null){
                            return;
                        }
                        if (StringUtils.isStringNotEmpty(error) && "0".equals(error)) {
                            if (cache && StringUtils.isStringNotEmpty(result)) {
                                PrefsCache.getInstance().putString2(GaudetenetApplication.getAppContext(), "json_data_Cache", cache_name, result);
                            }
                            Message msg = handler.obtainMessage();
                            msg.what = sucessCode;
                            msg.obj = data;
                            handler.sendMessage(msg);
                            LogUtil.logDebug("http", result + "");
                        } else {
                            Message msg = handler.obtainMessage();
                            msg.what = -1;
                            // On failure obj is still the data field, which is an empty string
                            // when the server sends none.
                            msg.obj = data;
                            handler.sendMessage(msg);
                            LogUtil.logDebug("http", result + "");
                            SmsCodeTimer.showToast(message, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    SmsCodeTimer.showToast(ResourceUtils.getStringFromContext(GaudetenetApplication.getAppContext(), R.string.tips_no_data), 1);

                }
            }
        }, cache_name);

    }

    /**
     * 网络请求既要返回code ,又要返回data
     */
    public static void requestDataWithCodes(Map maps, String address, int method, final Handler handler,
                                          final int sucessCode, final int failCode, final String cache_name, final boolean cache) {

        // Combines the caller-chosen success and fail codes of requestWithHandler with the
        // data-only obj of requestDataWithHandler. As in requestWithHandler, one Message obtained
        // in advance is shared by both paths.
        LogUtil.logDebug("http", baseUrl + address);
        if (maps != null) {
            LogUtil.logDebug("http", maps + "");
        }
        HttpRequest2 request = new HttpRequest2.Builder(baseUrl + address).setMethod(method).addParams(maps).build();
        //请求回来的消息
         final Message msg = handler.obtainMessage();

        RequestManager.getInstance().requestString(request, new ResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                if(handler==null){
                    return;
                }
                if (StringUtils.isStringNotEmpty(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        String error = json.optString("error");
                        String message = json.optString("message");
                        String data = json.optString("data");
                        if (StringUtils.isStringNotEmpty(error) && "0".equals(error)) {
                            if (cache) {
                                PrefsCache.getInstance().putString2(GaudetenetApplication.getAppContext(), "json_data_Cache", cache_name, result);
                            }
                            msg.what = sucessCode;
                            msg.obj = data;
                            LogUtil.logDebug("http", result + "");
                        } else {
                            LogUtil.logDebug("http", result + "");
                            msg.what = failCode;
                            msg.obj = data;
                            SmsCodeTimer.showToast(message, 1);
                        }
                    } catch (Exception e) {
                        // Here a parse failure sends failCode with an empty string as obj, not the
                        // raw body as requestWithHandler does.
                        msg.what = failCode;
                        msg.obj = "";
                        e.printStackTrace();
                    }finally {
                        handler.sendMessage(msg);
                    }
                } else {
                    // An empty body again sends nothing to the Handler and only shows the no-data
                    // toast.
                    SmsCodeTimer.showToast(ResourceUtils.getStringFromContext(GaudetenetApplication.getAppContext(), R.string.tips_no_data), 1);

                }
            }

            @Override
            public void onError(VolleyError error) {
                SmsCodeTimer.showToast(ResourceUtils.getStringFromContext(GaudetenetApplication.getAppContext(),R.string.net_error), 1);
                LogUtil.logDebug("http", error + "");
                msg.what = failCode;
                msg.obj = "";
                handler.sendMessage(msg);

            }
        }, cache_name);

    }
    /**
     * 发送请求，不处理返回结果
     */
    public static void sendRequest(Map maps, final String address) {

        // Sends a request with no Handler. It uses the fixed method value 0 instead of a
        // caller-chosen one, does no parsing or caching, and only shows a toast on a network error
        // or an empty body.
        LogUtil.logDebug("http", baseUrl + address);
        if (maps != null) {
            LogUtil.logDebug("http", maps + "");
        }
        HttpRequest2 request = new HttpRequest2.Builder(baseUrl + address).setMethod(0).addParams(maps).build();

        RequestManager.getInstance().requestString(request, new ResponseListener<String>() {

            @Override
            public void onError(VolleyError error) {
                SmsCodeTimer.showToast(ResourceUtils.getStringFromContext(GaudetenetApplication.getAppContext(),R.string.net_error), 1);
                LogUtil.logDebug("http", error + "");
                // After the error, the address is logged a second time on its own.
                LogUtil.logDebug("http", address);
            }

            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isStringNotEmpty(result)) {
                    SmsCodeTimer.showToast(ResourceUtils.getStringFromContext(GaudetenetApplication.getAppContext(), R.string.tips_no_data), 1);
                }
            }

        }, "");

    }
    /**
     * 网络请求数据解析（只监听一个code）
     */
    public static void requestWithSingleCode(Map maps, String address, int method, final Handler handler,
                                            final int code, final String cache_name, final boolean cache) {
        // Both server success and server failure send the same code with the full body, so the
        // receiver must read the error field itself to tell them apart. No toast is shown for a
        // server failure.
        LogUtil.logDebug("http", baseUrl + address);
        if (maps != null) {
            LogUtil.logDebug("http", maps + "");
        }
        HttpRequest2 request = new HttpRequest2.Builder(baseUrl + address).setMethod(method).addParams(maps).build();
        RequestManager.getInstance().requestString(request, new ResponseListener<String>() {
            @Override
            public void onError(VolleyError error) {
                // A network error only shows a toast; the Handler receives nothing.
                SmsCodeTimer.showToast(ResourceUtils.getStringFromContext(GaudetenetApplication.getAppContext(),R.string.net_error), 1);
                LogUtil.logDebug("http", error + "");
            }

            @Override
            public void onSuccess(String result) {
                if (StringUtils.isStringNotEmpty(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        String error = json.optString("error");
                        String message = json.optString("message");
                        if (StringUtils.isStringNotEmpty(error) && "0".equals(error)) {
                            if (cache) {
                                PrefsCache.getInstance().putString2(GaudetenetApplication.getAppContext(), "json_data_Cache", cache_name, result);
                            }
                            Message msg = handler.obtainMessage();
                            msg.what = code;
                            msg.obj = result;
                            handler.sendMessage(msg);
                            LogUtil.logDebug("http", result + "");
                        } else {
                            Message msg = handler.obtainMessage();
                            msg.what = code;
                            msg.obj = result;
                            handler.sendMessage(msg);
                            LogUtil.logDebug("http", result + "");
                        }
                    } catch (Exception e) {
                        // Invalid JSON is only printed, with no message or toast, and an empty
                        // body is ignored without any feedback.
                        e.printStackTrace();
                    }
                }
            }
        }, cache_name);
    }
}

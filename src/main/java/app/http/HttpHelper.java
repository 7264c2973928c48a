/*
 * Wraps the shared RequestManager queue in helpers that build an HttpRequest2 for
 * AppConfig.baseUrl plus a relative path, log the URL and params, and turn the string response
 * into a Message posted to an android Handler. Each helper parses the body as JSON and treats an
 * "error" field equal to "0" as success. The helpers differ in which what code and obj they post
 * for success, server error, parse failure and network error, in whether they toast or dismiss the
 * loading indicator, and in whether a successful body is stored under currCacheTag. currCacheTag
 * also becomes the queue tag, which is what cancelRequest must be given.
 */
package app.http;

import android.os.Handler;
import android.os.Message;

import com.android.volley.VolleyError;
import com.belmeno.R;
import com.belmeno.app.GaudetenetApplication;

import app.util.AppConfig;
import app.util.CommonUtils;
import app.util.LoadingManager;
import app.util.LogUtil;
import app.util.PreferenceStore;
import app.util.ResourceUtils;
import app.util.SmsCodeCountdown;

import java.util.Map;

import org.json.JSONObject;

public class HttpHelper {

    /**
     * Cancels queued requests whose tag matches the argument. The helpers tag with currCacheTag,
     * or with an empty string in requestDataNoResponse, not with the URL, so passing a URL only
     * cancels a request whose cache tag is that same string.
     */
    public static void cancelRequest(String requsest_url) {
        RequestManager.getInstance().cancel(requsest_url);
    }

    /**
     * Posts `type` with the whole raw body on success, and -1 with the raw body plus a toast of
     * the server "message" when the code is not "0". A JSON parse failure or a blank body posts
     * nothing. A network error only toasts and dismisses the loading indicator, so a caller
     * waiting on its Handler receives no message in those three cases.
     */
    public static void requestData(Map params, final String requsest_url, final int method, final Handler handle, final int type,
                                    final String currCacheTag, final boolean isCache) {
        LogUtil.logError("http", AppConfig.baseUrl + requsest_url);
        if(params!=null){
            LogUtil.logError("http", params.toString());
        }
        // The final URL is the base plus the relative path. addParams turns each value into a
        // string and replaces null values with "".
        HttpRequest2 httpRequest =  new HttpRequest2.Builder(AppConfig.baseUrl + requsest_url).setMethod(method).addParams(params).build();
        // The listener runs later, when the queue finishes the request, so handle, type and the
        // cache settings are captured as finals for that call.
        RequestManager.getInstance().requestString(httpRequest, new ResponseListener<String>() {
            @Override
            public void onError(VolleyError error) {
                SmsCodeCountdown.showToast(ResourceUtils.getStringFromContext(GaudetenetApplication.getAppContext(), R.string.net_error), 1 );
                LogUtil.logError("http", error.toString());
                LoadingManager.getInstance().dismissLoading();
            }

            @Override
            public void onSuccess(String responseContent) {
                if (CommonUtils.isNotBlank(responseContent)) {
                    try {
                        JSONObject res = new JSONObject(responseContent);
                        String errorCode = res.optString("error");
                        String errorMessage = res.optString("message");
                        // optString returns "" for a missing field, which fails isNotBlank and
                        // takes the error branch. A numeric field is converted, so {"error":0}
                        // gives "0" and succeeds, while {"error":"1"} posts -1.
                        if (CommonUtils.isNotBlank(errorCode) && "0".equals(errorCode)) {
                            if (isCache) {
                                // Only the success branch writes the cache, so a failed call never
                                // stores its body under currCacheTag. The write happens before the
                                // message is posted.
                                PreferenceStore.getInstance().putString2(GaudetenetApplication.getAppContext(), "json_data_Cache", currCacheTag, responseContent);
                            }
                            // obtainMessage takes a pooled Message already targeted at handle, so
                            // sendMessage delivers it to that Handler's handleMessage.
                            Message msg = handle.obtainMessage();
                            msg.what = type;
                            msg.obj = responseContent;
                            handle.sendMessage(msg);
                            LogUtil.logError("http", responseContent);
                        } else {
                            Message msg = handle.obtainMessage();
                            msg.what = -1;
                            msg.obj = responseContent;
                            handle.sendMessage(msg);
                            LogUtil.logError("http", responseContent.toString());
                            SmsCodeCountdown.showToast(errorMessage,1);
                        }

                    } catch (Exception e) {
                        // A body that is not valid JSON ends here: the stack trace is printed and
                        // the Handler gets no message.
                        e.printStackTrace();
                    }
                } else {
                    // A blank body only shows the no-data toast. Nothing is posted and the loading
                    // indicator is not dismissed.
                    SmsCodeCountdown.showToast(ResourceUtils.getStringFromContext(GaudetenetApplication.getAppContext(), R.string.tips_no_data), 1);
                }
            }
        }, currCacheTag);
    }
    /**
     * Unlike requestData, this helper posts only the "data" field, which optString gives as ""
     * when absent, instead of the whole body. It returns quietly when handle is null, and on a
     * network error it also posts -1. Under what == -1, obj may therefore be a String (the data
     * field) or an Integer (a resource id).
     */
    public static void requestData2(Map params, final String requsest_url, final int method, final Handler handle, final int type,
                                   final String currCacheTag, final boolean isCache) {
        LogUtil.logError("http", AppConfig.baseUrl + requsest_url);
        if(params!=null){
            LogUtil.logError("http", params.toString());
        }
        HttpRequest2 httpRequest = new HttpRequest2.Builder(AppConfig.baseUrl + requsest_url).setMethod(method).addParams(params).build();
        RequestManager.getInstance().requestString(httpRequest, new ResponseListener<String>() {
            @Override
            public void onSuccess(String responseContent) {
                if (CommonUtils.isNotBlank(responseContent)) {
                    try {
                        JSONObject res = new JSONObject(responseContent);
                        String errorCode = res.optString("error");
                        String errorMessage = res.optString("message");
                        String data = res.optString("data");
                        // The null check comes after parsing, so a null handle still parses the
                        // body but skips caching, posting and the error toast.
                        if(handle == null)
                            return;
                        if (CommonUtils.isNotBlank(errorCode) && "0".equals(errorCode)) {
                            if (isCache) {
                                PreferenceStore.getInstance().putString2(GaudetenetApplication.getAppContext(), "json_data_Cache", currCacheTag, responseContent);
                            }
                            Message msg = handle.obtainMessage();
                            msg.what = type;
                            msg.obj = data;
                            handle.sendMessage(msg);
                            LogUtil.logError("http", responseContent);
                        } else {
                            Message msg = handle.obtainMessage();
                            msg.what = -1;
                            // A server error also delivers the "data" field, which is often ""
                            // when the server sent none, so the receiver cannot rely on obj to
                            // explain the failure.
                            msg.obj = data;
                            handle.sendMessage(msg);
                            LogUtil.logError("http", responseContent.toString());
                            SmsCodeCountdown.showToast(errorMessage,1);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    SmsCodeCountdown.showToast(ResourceUtils.getStringFromContext(GaudetenetApplication.getAppContext(), R.string.tips_no_data), 1);
                }
            }

            @Override
            public void onError(VolleyError error) {
                SmsCodeCountdown.showToast(ResourceUtils.getStringFromContext(GaudetenetApplication.getAppContext(), R.string.net_error), 1);
                LogUtil.logError("http", error.toString());
                LoadingManager.getInstance().dismissLoading();
                // dismissLoading and the toast above still run when handle is null. Only the
                // message is skipped.
                if(handle == null)
                    return;
                Message msg = handle.obtainMessage();
                msg.what = -1;
                // obj is the Integer resource id of the error text, not the text itself, so
                // receivers must check its type before casting.
                msg.obj = R.string.net_error;
                handle.sendMessage(msg);
            }
        }, currCacheTag);
    }


    /**
     * Lets the caller choose the failure code. Success posts `type` with the "data" field, a
     * server error posts errortype with "data", and a parse failure or network error posts
     * errortype with "". A blank body posts nothing. One Message, obtained before queuing, is
     * filled in and sent by whichever callback runs.
     */
    public static void requestDataHasError(Map params, final String requsest_url, final int method, final Handler handle, final int type, final int errortype,
                                           final String currCacheTag, final boolean isCache) {
        LogUtil.logError("http", AppConfig.baseUrl + requsest_url);
        if(params!=null){
            LogUtil.logError("http", params.toString());
        }
        HttpRequest2 httpRequest = new HttpRequest2.Builder(AppConfig.baseUrl + requsest_url).setMethod(method).addParams(params).build();
        // This Message is shared by both callbacks. Each callback sends it at most once, after
        // setting what and obj.
        final Message msg = handle.obtainMessage();
        RequestManager.getInstance().requestString(httpRequest,new ResponseListener<String>() {
            @Override
            public void onSuccess(String responseContent) {
                if(handle == null)
                    return;
                if (CommonUtils.isNotBlank(responseContent)) {
                    try {
                        JSONObject res = new JSONObject(responseContent);
                        String errorCode = res.optString("error");
                        String errorMessage = res.optString("message");
                        String data = res.optString("data");
                        if (CommonUtils.isNotBlank(errorCode) && "0".equals(errorCode)) {
                            if (isCache) {
                                PreferenceStore.getInstance().putString2(GaudetenetApplication.getAppContext(), "json_data_Cache", currCacheTag, responseContent);
                            }
                            // Success delivers the "data" field as a string, not the whole body,
                            // and the cache still stores the whole body.
                            msg.what = type;
                            msg.obj = data;
                            LogUtil.logError("http", responseContent);
                        } else {
                            LogUtil.logError("http", responseContent.toString());
                            msg.what = errortype;
                            msg.obj = data;
                            SmsCodeCountdown.showToast(errorMessage,1);
                        }

                    } catch (Exception e) {
                        // A parse failure reports errortype with an empty string, without a toast.
                        msg.what = errortype;
                        msg.obj = "";
                        e.printStackTrace();
                    } finally {
                        // Because the send sits in finally, every non-blank body leads to one
                        // message, whether the try block set it or the catch did.
                        handle.sendMessage(msg);
                    }
                } else {
                    // A blank body skips the try block, so the shared Message is never sent.
                    SmsCodeCountdown.showToast(ResourceUtils.getStringFromContext(GaudetenetApplication.getAppContext(), R.string.tips_no_data), 1);
                }
            }

            @Override
            public void onError(VolleyError error) {
                SmsCodeCountdown.showToast(ResourceUtils.getStringFromContext(GaudetenetApplication.getAppContext(), R.string.net_error), 1);
                LogUtil.logError("http", error.toString());
                // A network error fills the same pre-obtained Message, but does not dismiss the
                // loading indicator here.
                msg.what = errortype;
                msg.obj = "";
                handle.sendMessage(msg);
            }
        },currCacheTag);


    }

    /**
     * Fire-and-forget GET: the body is never parsed or delivered. A blank body only toasts, and a
     * network error is only logged together with the relative URL. The request is tagged with an
     * empty string.
     */
    public static void requestDataNoResponse(Map params, final String requsest_url) {
        LogUtil.logError("http", AppConfig.baseUrl + requsest_url);
        if (params != null) {
            LogUtil.logError("http", params.toString());
        }
        // The method is fixed to GET, so params go wherever the request class puts GET parameters.
        HttpRequest2 httpRequest = new HttpRequest2.Builder(AppConfig.baseUrl + requsest_url).setMethod(HttpRequest2.METHOD_GET)
                .addParams(params)
                .build();
        RequestManager.getInstance().requestString(httpRequest, new ResponseListener<String>() {
            @Override
            public void onSuccess(String responseContent) {
                if (!CommonUtils.isNotBlank(responseContent)) {
                    SmsCodeCountdown.showToast(ResourceUtils.getStringFromContext(GaudetenetApplication.getAppContext(), R.string.tips_no_data), 1);
                }
            }

            @Override
            public void onError(VolleyError error) {
                LogUtil.logError("http", error.toString());
                LogUtil.logError("http", requsest_url);
            }
        }, "");
    }

    /**
     * Posts `type` for both success and server error, always with the raw body, so the receiver
     * must read "error" itself to tell them apart. Server errors and blank bodies show no toast,
     * while a network error toasts and posts nothing.
     */
    public static void requestDataNoToast(Map params, final String requsest_url, final int method, final Handler handle, final int type,
                                  final String currCacheTag, final boolean isCache) {

        LogUtil.logError("http", AppConfig.baseUrl + requsest_url);
        if(params!=null){
            LogUtil.logError("http", params.toString());
        }
        HttpRequest2 httpRequest = new HttpRequest2.Builder(AppConfig.baseUrl + requsest_url).setMethod(method).addParams(params).build();
        RequestManager.getInstance().requestString(httpRequest, new ResponseListener<String>() {

            @Override
            public void onError(VolleyError e) {
                SmsCodeCountdown.showToast(ResourceUtils.getStringFromContext(GaudetenetApplication.getAppContext(), R.string.net_error), 1 );
                LogUtil.logError("http", e.toString());
            }

            @Override
            public void onSuccess(String responseContent) {
                if (CommonUtils.isNotBlank(responseContent)) {
                    try {
                        JSONObject res = new JSONObject(responseContent);
                        String errorCode = res.optString("error");
                        String errorMessage = res.optString("message");
                        if (CommonUtils.isNotBlank(errorCode) && "0".equals(errorCode)) {
                            if (isCache) {
                                PreferenceStore.getInstance().putString2(GaudetenetApplication.getAppContext(),"json_data_Cache", currCacheTag, responseContent);
                            }
                            Message msg = handle.obtainMessage();
                            msg.what = type;
                            msg.obj = responseContent;
                            handle.sendMessage(msg);
                            LogUtil.logError("http",responseContent);

                        } else {
                            Message msg = handle.obtainMessage();
                            // The failure branch uses the same what code as success. This helper
                            // has no separate error code.
                            msg.what = type;
                            msg.obj = responseContent;
                            handle.sendMessage(msg);
                            LogUtil.logError("http", responseContent.toString());
                        }

                    } catch (Exception e) {
                        // Parse failures are only printed, and nothing is posted.
                        e.printStackTrace();
                    }
                }
            }
        }, currCacheTag);
    }


    /**
     * Takes caller-chosen success and error codes and never caches. Success and server error post
     * the raw body, and a server error also toasts. A parse failure or network error posts `error`
     * with "". A blank body toasts and posts nothing. Each branch obtains its own Message.
     */
    public static void requestData(Map params, final String requsest_url, final int method, final Handler handle, final int success, final int error,
                                   final String currCacheTag) {
        LogUtil.logError("http", AppConfig.baseUrl + requsest_url);
        if(params!=null){
            LogUtil.logError("http", params.toString());
        }
        HttpRequest2 httpRequest = new HttpRequest2.Builder(AppConfig.baseUrl + requsest_url).setMethod(method).addParams(params).build();
        RequestManager.getInstance().requestString(httpRequest, new ResponseListener<String>() {
            @Override
            public void onError(VolleyError e) {
                // A network error here posts `error` without a toast and without dismissing the
                // loading indicator.
                Message msg = handle.obtainMessage();
                msg.what = error;
                msg.obj = "";
                handle.sendMessage(msg);
                LogUtil.logError("http",e.toString());
            }

            @Override
            public void onSuccess(String responseContent) {
                if (CommonUtils.isNotBlank(responseContent)) {
                    try {
                        JSONObject res = new JSONObject(responseContent);
                        String errorCode = res.optString("error");
                        String errorMessage = res.optString("message");
                        if (CommonUtils.isNotBlank(errorCode) && "0".equals(errorCode)) {
                            Message msg = handle.obtainMessage();
                            msg.what = success;
                            msg.obj = responseContent;
                            handle.sendMessage(msg);
                            LogUtil.logError("http",responseContent);
                        } else {
                            Message msg = handle.obtainMessage();
                            msg.what = error;
                            msg.obj = responseContent;
                            handle.sendMessage(msg);
                            LogUtil.logError("http",responseContent.toString());
                            SmsCodeCountdown.showToast(errorMessage,1);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure still reaches the Handler as `error` with an empty
                        // string, so callers see every non-blank response.
                        Message msg = handle.obtainMessage();
                        msg.what = error;
                        msg.obj = "";
                        handle.sendMessage(msg);

                    }
                } else {
                    SmsCodeCountdown.showToast(ResourceUtils.getStringFromContext(GaudetenetApplication.getAppContext(), R.string.tips_no_data), 1);

                }
            }
        }, currCacheTag);
    }

    public static void requestDataHasError(Map params, final String requsest_url, final int method, final Handler handle, final int success, final int error,
                                           final String currCacheTag) {

        // Caching is off, and the eight-argument requestDataHasError posts only the "data" field,
        // not the raw body, so this is not interchangeable with the requestData overload of the
        // same shape.
        requestDataHasError(params,requsest_url,method,handle,success,error, currCacheTag, false);
    }

    /**
     * Uses one Message, obtained before queuing and sent once from finally or from onError. A
     * server error or a parse failure sends `error` with the raw body. A network error sends
     * `error` with "".
     */
    public static void requestData(Map params, final String requsest_url, final int method, final Handler handle, final int success, final int error,
                                   final String currCacheTag, final boolean isCache) {
        LogUtil.logError("http", AppConfig.baseUrl + requsest_url);
        if(params!=null){
            LogUtil.logError("http", params.toString());
        }
        HttpRequest2 httpRequest = new HttpRequest2.Builder(AppConfig.baseUrl + requsest_url).setMethod(method).addParams(params).build();
        final Message msg = handle.obtainMessage();
        RequestManager.getInstance().requestString(httpRequest,  new ResponseListener<String>() {
            @Override
            public void onSuccess(String responseContent) {
                if(handle == null)
                    return;
                if (CommonUtils.isNotBlank(responseContent)) {
                    try {
                        JSONObject res = new JSONObject(responseContent);
                        String errorCode = res.optString("error");
                          String errorMessage = res.optString("message");
                        if (CommonUtils.isNotBlank(errorCode) && "0".equals(errorCode)) {
                            if (isCache) {
                                PreferenceStore.getInstance().putString2(GaudetenetApplication.getAppContext(), "json_data_Cache", currCacheTag, responseContent);
                            }
                            // Success posts the whole raw body, not the "data" field. The cache
                            // write above happens only when isCache is true.
                            msg.what = success;
                            msg.obj = responseContent;
                            LogUtil.logError("http", responseContent);
                        } else {
                            msg.what = error;
                            msg.obj = responseContent;
                            LogUtil.logError("http", responseContent.toString());
                            SmsCodeCountdown.showToast(errorMessage,1);
                            // This is the only helper that dismisses the loading indicator on a
                            // server error.
                            LoadingManager.getInstance().dismissLoading();
                        }

                    } catch (Exception e) {
                        msg.what = error;
                        msg.obj = responseContent;
                        e.printStackTrace();
                    } finally {
                        handle.sendMessage(msg);
                    }
                } else {
                    // A blank body toasts, and the pre-obtained Message is never sent.
                    SmsCodeCountdown.showToast(ResourceUtils.getStringFromContext(GaudetenetApplication.getAppContext(), R.string.tips_no_data), 1);
                }
            }

            @Override
            public void onError(VolleyError e) {
                SmsCodeCountdown.showToast(ResourceUtils.getStringFromContext(GaudetenetApplication.getAppContext(), R.string.net_error), 1);

                LogUtil.logError("http",  e.toString());

                // The network path sets the shared Message and sends it, and does not call
                // dismissLoading.
                msg.what = error;
                msg.obj = "";
                handle.sendMessage(msg);
            }
        },currCacheTag);


    }

}

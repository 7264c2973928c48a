/*
 * Uploads local files to object storage through the COS transfer SDK, signing requests with
 * temporary session credentials. A caller goes through upload2 or uploadFromPath. These check the
 * token cached in AppCache and either build the CosXmlService at once or first fetch and cache a
 * fresh token. uploadFile then derives an object key and starts a TransferManager upload, with
 * progress and result listeners kept in singleton fields. The other private methods each run a
 * fixed sample upload on the same cosService, so createService must have run before runAllSamples.
 */
package app.upload;

import android.content.Context;
import android.net.Uri;

import com.belmeno.app.GaudetenetApplication;
import com.belmeno.entity.TencentUploadBean;
import com.mjhttplibrary.base.MJBaseHttpResult;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectResult;
import com.tencent.cos.xml.transfer.COSXMLTask;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import app.util.AppCache;
import app.util.DateUtils;
import app.util.LogUtil;
import app.util.StringUtils;
import app.net.ApiCallback;
import invitation.service.InvitationModel;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Calendar;

public class CosUploader {

    /**
     * Lazily created shared instance, so every caller shares the fields below, including the
     * listeners and the prefix that each upload2 call overwrites.
     */
    private static CosUploader instance = null;
    /**
     * Key prefix placed directly before the date digits with no separator, so upload2 callers must
     * include any trailing slash in their path.
     */
    private String pathPrefix = "app";

    /**
     * Set only by createService, and replaced on every call; every upload method dereferences it,
     * so it must be built first.
     */
    private CosXmlService cosService;
    /**
     * Assigned in createService and read later by the sample methods that resolve paths under the
     * cache directory.
     */
    private Context context;
    /**
     * Copied from the upload2 arguments; uploadFile attaches it to the new task only when it is
     * non-null.
     */
    private CosXmlResultListener resultListener;
    private CosXmlProgressListener progressListener;

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both saw
     * null from each building an instance.
     */
    public static CosUploader getInstance() {
        if (null == instance) {
            synchronized (CosUploader.class) {
                if (null == instance) {
                    instance = new CosUploader();
                }
            }
        }
        return instance;
    }

    /**
     * 使用临时密钥创建 CosXmlService
     */
    private void createService(TencentUploadBean tencentUploadBean) {
        //创建 CosXmlServiceConfig 对象，根据需要修改默认的配置参数
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion("ap-guangzhou")
                .isHttps(true) // 使用 HTTPS 请求
                .builder();


        // The application context is used for both the service and later cache-directory lookups.
        context = GaudetenetApplication.getAppContext();

        // A new CredentialProvider wraps the given token bean, and the SDK asks it for credentials
        // when it signs requests.
        cosService = new CosXmlService(context, serviceConfig, new CredentialProvider(tencentUploadBean));
    }

    /**
     * 上传缓存目录 exampleDirectory 下的所有文件
     */
    private void uploadDirectory() {
        /**
         * TransferConfig 适用于对分块上传进行配置
         */
        TransferConfig transferConfig = new TransferConfig.Builder().build();

        /**
         * 初始化 TransferManager
         */
        TransferManager transferManager = new TransferManager(cosService, transferConfig);


        File path = new File(context.getCacheDir(), "exampleDirectory");
        // Each file in the cache subdirectory gets its own task from the same manager.
        for (File file : path.listFiles()) {
            COSXMLUploadTask cosxmlUploadTask = transferManager.upload("YOUR_BUCKET-YOUR_APPID", "exampleobject", file.getAbsolutePath(), null);
            cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                @Override
                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                    COSXMLUploadTask.COSXMLUploadTaskResult cOSXMLUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                }

                @Override
                public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                    // A failure carries either a client-side or a service-side exception; the
                    // client one is checked first and printed when present.
                    if (exception != null) {
                        exception.printStackTrace();
                    } else {
                        serviceException.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 通过 byte[] 上传
     */
    private void uploadBytes() {
        // 初始化 TransferConfig
        TransferConfig transferConfig = new TransferConfig.Builder().build();

        // 初始化 TransferManager
        TransferManager transferManager = new TransferManager(cosService, transferConfig);

        String bucket = "YOUR_BUCKET-YOUR_APPID"; //存储桶，格式：BucketName-APPID
        String cosPath = "exampleobject"; //对象在存储桶中的位置，即称对象键
        String content = "this is a test";
        byte[] sourceBytes = content.getBytes(Charset.forName("UTF-8"));

        COSXMLUploadTask uploadTask = transferManager.upload(bucket, cosPath, sourceBytes);
        uploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                COSXMLUploadTask.COSXMLUploadTaskResult cOSXMLUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                if (exception != null) {
                    exception.printStackTrace();
                } else {
                    serviceException.printStackTrace();
                }
            }
        });
    }

    /**
     * 上传本地文件，对象键为：前缀 + 日期 + "/" + 时间戳 + "-" + 序号 + 后缀
     */
    private void uploadFile(int index,String localPath) {
        LogUtil.logDebug("transferUploadFile", localPath);
        /**
         * 后缀
         */
        String sufix = localPath.substring(localPath.lastIndexOf('.'));
        /**
         * TransferConfig 适用于对分块上传进行配置
         */
        TransferConfig transferConfig = new TransferConfig.Builder().build();

        /**
         * 初始化 TransferManager
         */
        TransferManager transferManager = new TransferManager(cosService, transferConfig);

        // With prefix "avatar/", index 2 and suffix ".jpg", the key is "avatar/" + eight yyyyMMdd
        // digits + "/" + current millis + "-2.jpg"; the index keeps files started in the same
        // millisecond apart.
        String cosPath = pathPrefix + DateUtils.formatDate(Calendar.getInstance().getTime(), "yyyyMMdd") + "/" + System.currentTimeMillis() + "-" + index + sufix;

        LogUtil.logDebug("cosPath",cosPath);

        // The returned task is already queued, so the listeners are attached right after it is
        // created.
        COSXMLTask cosxmlUploadTask = transferManager.upload("YOUR_BUCKET-YOUR_APPID", cosPath, localPath, null);

        // Set even when null, so callers that pass no progress listener get no progress callbacks.
        cosxmlUploadTask.setCosXmlProgressListener(progressListener);

        // The result and state listeners are attached only together, and only when upload2
        // received a result listener.
        if (resultListener != null) {
            cosxmlUploadTask.setCosXmlResultListener(resultListener);

            cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
                @Override
                public void onStateChanged(TransferState state) {
                }
            });

        }

    }

    /**
     * 暂停、恢复并取消上传任务
     */
    private void pauseAndResumeUpload() {
        // 初始化 TransferConfig
        TransferConfig transferConfig = new TransferConfig.Builder().build();

        // 初始化 TransferManager
        TransferManager transferManager = new TransferManager(cosService, transferConfig);

        String bucket = "YOUR_BUCKET-YOUR_APPID"; //存储桶，格式：BucketName-APPID
        String cosPath = "exampleobject"; //对象在存储桶中的位置，即称对象键
        String localPath = new File(context.getCacheDir(), "exampleobject").toString(); //本地文件路径

        COSXMLUploadTask uploadTask = transferManager.upload(bucket, cosPath, localPath, null);

        // pauseSafely reports whether the pause took effect; resume runs only then, and cancel
        // runs in both cases, so the task always ends cancelled.
        boolean isPauseSuccess = uploadTask.pauseSafely();
        if (isPauseSuccess) uploadTask.resume();
        uploadTask.cancel();
    }

    /**
     * 使用输入流上传
     */
    private void uploadStream() {
        /**
         * TransferConfig 适用于对分块上传进行配置
         */
        TransferConfig transferConfig = new TransferConfig.Builder().build();

        /**
         * 初始化 TransferManager
         */
        TransferManager transferManager = new TransferManager(cosService, transferConfig);
        String bucket = "YOUR_BUCKET-YOUR_APPID"; //存储桶，格式：BucketName-APPID
        String cosPath = "exampleobject"; //对象在存储桶中的位置，即称对象键
        String content = "this is a test";
        byte[] sourceBytes = content.getBytes(Charset.forName("UTF-8"));

        InputStream inputStream = new ByteArrayInputStream(sourceBytes);
        COSXMLUploadTask uploadTask = transferManager.upload(bucket, cosPath, inputStream);
        uploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                COSXMLUploadTask.COSXMLUploadTaskResult cOSXMLUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                if (exception != null) {
                    exception.printStackTrace();
                } else {
                    serviceException.printStackTrace();
                }
            }
        });
    }

    /**
     * 将分块上传的分块阈值设置为 2M
     */
    private void configureDivision() {
        // 初始化 TransferConfig
        TransferConfig transferConfig = new TransferConfig.Builder().setDivisionForUpload(2 * 1024 * 1024).build();

        // 初始化 TransferManager
        TransferManager transferManager = new TransferManager(cosService, transferConfig);
    }

    /**
     * 使用 Uri 上传
     */
    private void uploadUri() {
        /**
         * TransferConfig 适用于对分块上传进行配置
         */
        TransferConfig transferConfig = new TransferConfig.Builder().build();

        /**
         * 初始化 TransferManager
         */
        TransferManager transferManager = new TransferManager(cosService, transferConfig);

        String bucket = "YOUR_BUCKET-YOUR_APPID"; //存储桶，格式：BucketName-APPID

        String cosPath = "exampleobject"; //对象在存储桶中的位置，即称对象键
        Uri uri = Uri.parse("exampleObject"); //示例 Uri

        COSXMLUploadTask uploadTask = transferManager.upload(bucket, cosPath, uri, null);
        uploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                COSXMLUploadTask.COSXMLUploadTaskResult cOSXMLUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                if (exception != null) {
                    exception.printStackTrace();
                } else {
                    serviceException.printStackTrace();
                }
            }
        });
    }

    /**
     * 使用传输流控、监听进度上传
     */
    private void uploadWithProgress() {
        /**
         * TransferConfig 适用于对分块上传进行配置
         */
        TransferConfig transferConfig = new TransferConfig.Builder().build();

        /**
         * 初始化 TransferManager
         */
        TransferManager transferManager = new TransferManager(cosService, transferConfig);


        String localPath = new File(context.getCacheDir(), "exampleobject").toString(); //本地文件路径

        // Unlike the other samples, this one builds the PutObjectRequest itself so it can set
        // options such as the traffic limit before handing it to the manager.
        PutObjectRequest putObjectRequest = new PutObjectRequest("YOUR_BUCKET-YOUR_APPID", "exampleobject", localPath);

        /**
         * 设置传输流控
         */
        long trafficLimit = 1024 * 1024 * 8; //传输限速
        // 1024 * 1024 * 8 = 8,388,608, passed to the request as its traffic limit.
        putObjectRequest.setTrafficLimit(trafficLimit);

        // The request already holds bucket, key and path, so only the request is passed.
        COSXMLTask cosxmlUploadTask = transferManager.upload(putObjectRequest, null);
        /**
         * 设置上传进度回调
         */
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
            }
        });

        /**
         * 设置返回结果回调
         */
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                COSXMLUploadTask.COSXMLUploadTaskResult cOSXMLUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                if (exception != null) {
                    exception.printStackTrace();
                } else {
                    serviceException.printStackTrace();
                }
            }
        });

        /**
         * 设置任务状态回调, 可以查看任务过程
         */
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
            }
        });
    }

    /**
     * 创建空目录
     */
    private void uploadEmptyObject() {
        // A key ending in "/" with a zero-length body produces an empty directory-like object; it
        // goes through cosService directly, not a TransferManager.
        PutObjectRequest putObjectRequest = new PutObjectRequest("YOUR_BUCKET-YOUR_APPID", "exampleobject/", new byte[0]);
        // putObjectAsync returns at once, and the result arrives only through this listener.
        cosService.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                PutObjectResult putObjectResult = (PutObjectResult) result;
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                if (exception != null) {
                    exception.printStackTrace();
                } else {
                    serviceException.printStackTrace();
                }
            }
        });
    }


    /**
     * Static nested, so it holds only the token bean, not the uploader; createService builds one
     * per service.
     */
    public static  class CredentialProvider extends BasicLifecycleCredentialProvider {

        private TencentUploadBean bean = null;

        public CredentialProvider(TencentUploadBean tencentUploadBean) {
            bean = tencentUploadBean;
        }

        @Override
        public QCloudLifecycleCredentials fetchNewCredentials() {

            // With no bean, the provider returns null instead of credentials.
            if (bean == null) return null;

            String tmpSecretId = bean.getCredentials().getTmpSecretId();
            String tmpSecretKey = bean.getCredentials().getTmpSecretKey();
            String sessionToken = bean.getCredentials().getSessionToken();
            // Both times are parsed as long seconds, the same unit upload2 compares against; a
            // non-numeric string throws NumberFormatException here.
            long expiredTime = Long.parseLong(bean.getExpiredTime());
            long startTime = Long.parseLong(bean.getStartTime());

            // The start time precedes the expiry time in the constructor arguments, the reverse of
            // the order in which they were parsed.
            return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken, startTime, expiredTime);
        }
    }

    /**
     * 运行所有的上传示例
     * <p>
     * 注意：须先初始化 CosXmlService
     */
    public void runAllSamples() {
        // Each sample builds its own TransferManager on cosService and starts its own task, so
        // these calls do not wait for each other.
        uploadBytes();
        uploadStream();
        uploadUri();

        // pause 接口
        pauseAndResumeUpload();

        // 普通上传
        uploadDirectory();

        // 普通上传
        uploadWithProgress();

        uploadEmptyObject();
    }


    /**
     * Uploads one local file under a key built from path, index and the file's extension, reusing
     * a cached token when possible; the listeners receive the SDK's progress and final result
     * callbacks.
     */
    public void upload2(int index,String localPath,String path,CosXmlProgressListener cosXmlProgressListener,CosXmlResultListener cosXmlResultListener) {

        // These are singleton fields that uploadFile reads; when the token is fetched first, its
        // callback sets them again for this call, since another call may have replaced them.
        resultListener = cosXmlResultListener;
        progressListener = cosXmlProgressListener;
        pathPrefix = path;

        // May be null when no token has been saved yet; a null bean falls through to the network
        // fetch.
        TencentUploadBean bean = AppCache.getUploadToken();
        // Seconds since the epoch, to match the expiredTime string in the token.
        long currentSeconds = System.currentTimeMillis() / 1000;

        // 缓存的临时密钥未过期则直接使用，否则重新获取
        if (bean != null
                && StringUtils.isStringNotEmpty(bean.getExpiredTime())
                && currentSeconds < Long.parseLong(bean.getExpiredTime())
        ) {
            // Reached only when the cached expiry is non-empty and later than now: with an expiry
            // of 1000, a time of 999 reuses the cache, while 1000 fetches a new token.
            createService(bean);
            uploadFile(index, localPath);
        } else {
            // The token request is asynchronous, so upload2 returns before this upload starts and
            // before any callback runs.
            InvitationModel.Companion.getInstance(GaudetenetApplication.getAppContext()).getTemporaryToken(new ApiCallback<MJBaseHttpResult<TencentUploadBean>>() {
                @Override
                public void onFailure(String errorResponse) {
                    // A failed token request is logged and reported to the result listener
                    // passed to upload2.
                    LogUtil.logError("onFailure", String.valueOf(errorResponse));
                    if (cosXmlResultListener != null) {
                        // A PutObjectRequest is built from path and localPath only so the listener
                        // receives a request object; the service exception is passed as null.
                        cosXmlResultListener.onFail(new PutObjectRequest("YOUR_BUCKET-YOUR_APPID", path, localPath),
                                new CosXmlClientException(String.valueOf(errorResponse), null), null);
                    }
                }

                @Override
                public void onSuccess(MJBaseHttpResult<TencentUploadBean> response, String url) {

                    // The response data is logged through the error logger even on success.
                    LogUtil.logError("onSuccess", String.valueOf(response.getData()));
                    TencentUploadBean responseBean = response.getData();
                    // Null data (a server error) ends here. No upload starts, and the failure goes
                    // to the caller's result listener.
                    if (responseBean == null) {
                        // A missing payload is routed through the same failure path, using the
                        // response message as the error text.
                        onFailure(response.getMessage());
                        return;
                    }
                    // Saved before uploading, so a later upload2 call can reuse this token until
                    // it expires.
                    AppCache.saveUploadToken(responseBean);

                    resultListener = cosXmlResultListener;
                    progressListener = cosXmlProgressListener;
                    pathPrefix = path;
                    // The service is built from the fresh bean, not from the stale cache entry,
                    // before uploadFile reads cosService.
                    createService(responseBean);
                    uploadFile(index, localPath);
                }
            });
        }
    }


    public void uploadFromPath(String url,String path,CosXmlProgressListener cosXmlProgressListener,CosXmlResultListener cosXmlResultListener) {
        // The url is passed as upload2's local file path, with index fixed at 0, so every key from
        // this method ends in "-0" plus the extension.
        upload2(0,url,path,cosXmlProgressListener,cosXmlResultListener);
    }

}

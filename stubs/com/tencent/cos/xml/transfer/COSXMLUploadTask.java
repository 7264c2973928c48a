// Stand-in for the COS SDK's COSXMLUploadTask (com.tencent.cos.xml.transfer), which no registry
// serves: one object uploaded by the COS stand-in's HTTP PUT (see CosXmlService) on a thread of
// its own. Pausing stops the PUT; resuming sends the object again from its start.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;

import okhttp3.Call;

public class COSXMLUploadTask extends COSXMLTask {
    private final CosXmlService service;
    private final PutObjectRequest request;
    /** A failure found before the transfer could start (e.g. an unreadable source). */
    private final CosXmlClientException sourceFailure;
    private Call call;
    private int run;

    COSXMLUploadTask(CosXmlService service, PutObjectRequest request, CosXmlClientException sourceFailure) {
        this.service = service;
        this.request = request;
        this.sourceFailure = sourceFailure;
    }

    synchronized void start() {
        final int thisRun = ++run;
        new Thread(new Runnable() {
            @Override
            public void run() {
                transfer(thisRun);
            }
        }, "cos-upload").start();
    }

    private void transfer(int thisRun) {
        synchronized (this) {
            if (thisRun != run) {
                return;
            }
            state = TransferState.IN_PROGRESS;
        }
        notifyState(TransferState.IN_PROGRESS);
        COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
        try {
            if (sourceFailure != null) {
                throw sourceFailure;
            }
            Call newCall = service.newPutCall(request, new CosXmlProgressListener() {
                @Override
                public void onProgress(long complete, long target) {
                    reportProgress(complete, target);
                }
            });
            synchronized (this) {
                if (thisRun != run || state != TransferState.IN_PROGRESS) {
                    return;
                }
                call = newCall;
            }
            CosXmlService.execute(newCall, result);
        } catch (CosXmlClientException e) {
            if (isCurrent(thisRun)) {
                end(request, null, e, null);
            }
            return;
        } catch (CosXmlServiceException e) {
            if (isCurrent(thisRun)) {
                end(request, null, null, e);
            }
            return;
        }
        if (isCurrent(thisRun)) {
            end(request, result, null, null);
        }
    }

    /** False once this run was paused or cancelled. */
    private synchronized boolean isCurrent(int thisRun) {
        return thisRun == run && state == TransferState.IN_PROGRESS;
    }

    public boolean pauseSafely() {
        synchronized (this) {
            if (state != TransferState.WAITING && state != TransferState.IN_PROGRESS) {
                return false;
            }
            run++;
            if (call != null) {
                call.cancel();
            }
        }
        changeState(TransferState.PAUSED);
        return true;
    }

    public void resume() {
        synchronized (this) {
            if (state != TransferState.PAUSED) {
                return;
            }
            state = TransferState.WAITING;
        }
        start();
    }

    public void cancel() {
        synchronized (this) {
            if (state == TransferState.COMPLETED || state == TransferState.FAILED || state == TransferState.CANCELED) {
                return;
            }
            run++;
            if (call != null) {
                call.cancel();
            }
        }
        changeState(TransferState.CANCELED);
    }

    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }
}

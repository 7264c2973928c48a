// Stand-in for the COS SDK's COSXMLTask (com.tencent.cos.xml.transfer), which no registry serves:
// a transfer running in the background that reports progress, state and its outcome. A result
// listener set after the transfer ended still gets the outcome, once.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

public abstract class COSXMLTask {
    private volatile CosXmlProgressListener progressListener;
    private volatile TransferStateListener stateListener;
    private CosXmlResultListener resultListener;
    protected TransferState state = TransferState.WAITING;

    private boolean ended;
    private boolean delivered;
    private CosXmlRequest request;
    private CosXmlResult result;
    private CosXmlClientException clientException;
    private CosXmlServiceException serviceException;

    public void setCosXmlProgressListener(CosXmlProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setTransferStateListener(TransferStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setCosXmlResultListener(CosXmlResultListener resultListener) {
        boolean deliverNow;
        synchronized (this) {
            this.resultListener = resultListener;
            deliverNow = ended && !delivered && resultListener != null;
            delivered |= deliverNow;
        }
        if (deliverNow) {
            deliver(resultListener);
        }
    }

    protected void reportProgress(long complete, long target) {
        CosXmlProgressListener listener = progressListener;
        if (listener != null) {
            listener.onProgress(complete, target);
        }
    }

    protected void changeState(TransferState newState) {
        synchronized (this) {
            state = newState;
        }
        notifyState(newState);
    }

    protected void notifyState(TransferState newState) {
        TransferStateListener listener = stateListener;
        if (listener != null) {
            listener.onStateChanged(newState);
        }
    }

    protected void end(CosXmlRequest request, CosXmlResult result,
                       CosXmlClientException clientException, CosXmlServiceException serviceException) {
        CosXmlResultListener listener;
        synchronized (this) {
            this.request = request;
            this.result = result;
            this.clientException = clientException;
            this.serviceException = serviceException;
            ended = true;
            listener = resultListener;
            delivered = listener != null;
        }
        changeState(result != null ? TransferState.COMPLETED : TransferState.FAILED);
        if (listener != null) {
            deliver(listener);
        }
    }

    private void deliver(CosXmlResultListener listener) {
        if (result != null) {
            listener.onSuccess(request, result);
        } else {
            listener.onFail(request, clientException, serviceException);
        }
    }
}

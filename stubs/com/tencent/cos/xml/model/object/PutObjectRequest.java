// Stand-in for the COS SDK's PutObjectRequest (com.tencent.cos.xml.model.object), which no
// registry serves: uploads one object from a local file or from bytes.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlRequest;

public class PutObjectRequest extends CosXmlRequest {
    private final String srcPath;
    private final byte[] data;
    /** Bits per second; 0 means no limit. */
    private long trafficLimit;

    public PutObjectRequest(String bucket, String cosPath, String srcPath) {
        super(bucket, cosPath);
        this.srcPath = srcPath;
        this.data = null;
    }

    public PutObjectRequest(String bucket, String cosPath, byte[] data) {
        super(bucket, cosPath);
        this.srcPath = null;
        this.data = data;
    }

    public void setTrafficLimit(long trafficLimit) {
        this.trafficLimit = trafficLimit;
    }

    public long getTrafficLimit() {
        return trafficLimit;
    }

    /** The local file to upload, or null when the body is {@link #getData()}. */
    public String getSrcPath() {
        return srcPath;
    }

    public byte[] getData() {
        return data;
    }
}

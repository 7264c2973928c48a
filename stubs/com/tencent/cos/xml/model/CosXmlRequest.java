// Stand-in for the COS SDK's CosXmlRequest (com.tencent.cos.xml.model), which no registry serves:
// a request on one object (bucket and key).
package com.tencent.cos.xml.model;

public abstract class CosXmlRequest {
    private final String bucket;
    private final String cosPath;

    protected CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCosPath() {
        return cosPath;
    }
}

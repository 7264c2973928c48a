// Stand-in for the COS SDK's CosXmlResult (com.tencent.cos.xml.model), which no registry serves:
// the result of a transfer, with the URL of the stored object.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String accessUrl;
}

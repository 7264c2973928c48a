// Stand-in for the COS SDK's CosXmlProgressListener (com.tencent.cos.xml.listener), which no
// registry serves: bytes sent so far and bytes in all.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}

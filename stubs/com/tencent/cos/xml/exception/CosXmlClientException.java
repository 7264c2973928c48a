// Stand-in for the COS SDK's CosXmlClientException (com.tencent.cos.xml.exception), which no
// registry serves: a transfer that failed on the client side (no credentials, file unreadable,
// connection failed).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    /**
     * Takes only a message and a cause; the SDK's client exception also carries an error code.
     */
    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}

// Stand-in for the COS SDK's CosXmlServiceException (com.tencent.cos.xml.exception), which no
// registry serves: the storage server answered the transfer with an error status.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    private final int statusCode;

    public CosXmlServiceException(int statusCode, String message) {
        // Keeps only the HTTP status and reason phrase; the error code and request ID that the
        // SDK's service exception reads from the response are not parsed here.
        super("HTTP " + statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}

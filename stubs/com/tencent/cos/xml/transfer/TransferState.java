// Stand-in for the COS SDK's TransferState (com.tencent.cos.xml.transfer), which no registry
// serves: the states a transfer task of the stand-in passes through.
package com.tencent.cos.xml.transfer;

public enum TransferState {
    /**
     * Lacks the SDK's RESUMED_WAITING and UNKNOWN states; a task resumed here goes back to
     * WAITING.
     */
    WAITING, IN_PROGRESS, PAUSED, COMPLETED, FAILED, CANCELED
}

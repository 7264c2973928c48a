// Stand-in for Tiny's FileCallback (com.zxy.tiny.callback), which no registry serves: the outcome
// of compressing into a file (the output path on success, the cause on failure).
package com.zxy.tiny.callback;

public interface FileCallback {
    void callback(boolean isSuccess, String outfile, Throwable t);
}

// Stand-in for the Tencent Cloud SDK's QCloudLifecycleCredentials (com.tencent.qcloud.core.auth),
// which no registry serves: credentials with a lifetime, handed to the COS stand-in.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
    /** True while the current time (seconds) lies inside the credentials' lifetime. */
    boolean isValid();
}

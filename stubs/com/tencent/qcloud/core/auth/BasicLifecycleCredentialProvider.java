// Stand-in for the Tencent Cloud SDK's BasicLifecycleCredentialProvider
// (com.tencent.qcloud.core.auth), which no registry serves: the app subclasses it to hand its
// temporary credentials to the COS stand-in, which asks for them before each transfer.
package com.tencent.qcloud.core.auth;

public abstract class BasicLifecycleCredentialProvider {

    private QCloudLifecycleCredentials credentials;

    /**
     * Declares no checked exception, unlike the SDK, where fetching and getting credentials may
     * throw a client exception.
     */
    protected abstract QCloudLifecycleCredentials fetchNewCredentials();

    /** The cached credentials while they are valid, else freshly fetched ones (null if none). */
    public synchronized QCloudLifecycleCredentials getCredentials() {
        if (credentials == null || !credentials.isValid()) {
            credentials = fetchNewCredentials();
        }
        return credentials;
    }
}

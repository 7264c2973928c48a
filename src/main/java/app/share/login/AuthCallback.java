package app.share.login;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * Receives the outcome of a platform authorization.
 */
public interface AuthCallback {
    /**
     * Called when authentication fails.
     */
    void onAuthError(Platform platform, Throwable t);

    /**
     * Called when authentication succeeds.
     */
    boolean onAuthComplete(Platform platform, HashMap<String, Object> data);
}

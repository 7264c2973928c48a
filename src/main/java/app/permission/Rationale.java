/*
 * Lets the code that shows an explanation continue or abandon a pending permission request.
 */
package app.permission;

/**
 * 权限申请说明：用户看过说明后继续申请(resume)或放弃(cancel)
 */
public interface Rationale {
    void resume();

    void cancel();
}

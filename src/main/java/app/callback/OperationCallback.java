/*
 * Single callback that receives an operation's outcome as a key-value map.
 */
package app.callback;

import java.util.Map;

/**
 * 操作结果回调（分享结果、控件操作等），结果以Map的形式返回
 */
public interface OperationCallback {
    void onOperation(Map<String, Object> map);
}

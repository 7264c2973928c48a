/*
 * Receives loading-indicator toggles and the final UCropResult from UCropFragment.
 */
package com.yalantis.ucrop;

/**
 * 嵌入 {@link UCropFragment} 的界面实现：加载提示与裁剪结果。
 */
public interface UCropFragmentCallback {

    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}

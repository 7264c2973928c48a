/*
 * Builder that writes each picker option straight into the shared SelectionSpec singleton, then
 * launches MatisseActivity. Its constructor resets that singleton, so creating a second creator
 * wipes options set through the first, and every option must be set before forResult. The launch
 * Intent carries no extras; settings reach the picker only through SelectionSpec.
 */
package com.ralrafen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.editor.ReplaceRequest;
import com.belmeno.entity.invitation.XitieShapeBeanH5Respons;
import com.ralrafen.engine.ImageEngine;
import com.ralrafen.filter.Filter;
import com.ralrafen.internal.entity.CaptureStrategy;
import com.ralrafen.internal.entity.SelectionSpec;
import com.ralrafen.ui.MatisseActivity;

import java.util.Set;

/**
 * 逐项写入 {@link SelectionSpec}，最后用 forResult 打开选择器。
 */
public final class SelectionCreator {

    /** forResult() 不带请求码时使用的请求码 */
    public static final int DEFAULT_REQUEST_CODE = 1000;

    private final Matisse matisse;
    private final SelectionSpec selectionSpec;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        // getCleanInstance resets the shared object in place; any reference to it taken earlier
        // sees the reset values.
        selectionSpec = SelectionSpec.getCleanInstance();
        selectionSpec.mimeTypeSet = mimeTypes;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        selectionSpec.showSingleMediaType = showSingleMediaType;
        return this;
    }

    /**
     * 多选时在勾选框里显示选中的次序。
     */
    public SelectionCreator countable(boolean countable) {
        selectionSpec.countable = countable;
        return this;
    }

    public SelectionCreator showPreview(boolean showPreview) {
        selectionSpec.showPreview = showPreview;
        return this;
    }

    /**
     * Not checked here; resolveDefaults raises values below 1 to 1, and 1 means single selection.
     */
    public SelectionCreator maxSelectable(int maxSelectable) {
        selectionSpec.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        // Filters accumulate in call order in the list the reset created.
        selectionSpec.filters.add(filter);
        return this;
    }

    /**
     * 在“全部”相册的第一格显示拍照，需要同时设置 captureStrategy。
     */
    public SelectionCreator capture(boolean enable) {
        selectionSpec.captureEnabled = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        selectionSpec.captureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        selectionSpec.orientation = orientation;
        return this;
    }

    /**
     * Defaults to 3; applyTheme replaces values below 1 with 3.
     */
    public SelectionCreator spanCount(int spanCount) {
        selectionSpec.spanCount = spanCount;
        return this;
    }

    /**
     * 缩略图的期望边长（像素），按屏幕宽度算出列数；设置后 spanCount 不再起作用。
     */
    public SelectionCreator gridExpectedSize(int size) {
        selectionSpec.gridExpectedSize = size;
        return this;
    }

    /**
     * 缩略图按格子大小的比例加载，取值 (0, 1]。
     */
    public SelectionCreator thumbnailScale(float scale) {
        // Stored as given; applyTheme replaces values outside the range with 0.5.
        selectionSpec.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        selectionSpec.imageEngine = imageEngine;
        return this;
    }

    /**
     * 选好后由选择器自己裁剪图片或剪辑视频，不直接返回选中的列表。
     */
    public SelectionCreator xitieMode(boolean xitieMode) {
        selectionSpec.xitieMode = xitieMode;
        return this;
    }

    /**
     * 要换图的请帖图形，裁剪界面按它上传。
     */
    public SelectionCreator xitieShape(XitieShapeBeanH5Respons xitieShape) {
        selectionSpec.xitieShape = xitieShape;
        return this;
    }

    /**
     * 裁剪结果的宽（像素），视频剪辑时作为画面比例的宽。
     */
    public SelectionCreator videoWidth(float width) {
        // The cast truncates toward zero: 720.9 becomes 720.
        selectionSpec.cropWidth = (int) width;
        return this;
    }

    public SelectionCreator videoHeight(float height) {
        selectionSpec.cropHeight = (int) height;
        return this;
    }

    public SelectionCreator customCropDir(String dir) {
        selectionSpec.customCropDir = dir;
        return this;
    }

    /**
     * 交给视频剪辑界面的附加参数。
     */
    public SelectionCreator addExtras(Bundle extras) {
        selectionSpec.trimBundle = extras;
        // Whichever of addExtras and uploadBean runs last decides trimMode.
        selectionSpec.trimMode = 3;
        return this;
    }

    /**
     * 被替换的请帖元素，交给视频剪辑界面上传。
     */
    public SelectionCreator uploadBean(ReplaceRequest uploadBean) {
        selectionSpec.uploadBean = uploadBean;
        // Overwrites the trimMode addExtras set if that ran earlier, and the reverse.
        selectionSpec.trimMode = 2;
        return this;
    }

    public void forResult() {
        // The result then arrives with request code 1000.
        forResult(DEFAULT_REQUEST_CODE);
    }

    public void forResult(int requestCode) {
        Activity activity = matisse.getActivity();
        // The Activity may already be collected; the launch is then dropped with no callback or
        // error.
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, MatisseActivity.class), requestCode);
    }
}

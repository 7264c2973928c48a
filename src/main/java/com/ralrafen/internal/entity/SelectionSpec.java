/*
 * Holds the settings of one picker session in a single process-wide mutable object.
 * SelectionCreator calls getCleanInstance, which resets it to defaults, then writes fields
 * directly; picker screens read it through getInstance. resolveDefaults and applyTheme repair
 * missing or out-of-range values, and the query methods derive the mode from mimeTypeSet,
 * xitieShape and maxSelectable.
 */
package com.ralrafen.internal.entity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import app.editor.ReplaceRequest;
import com.belmeno.entity.invitation.XitiePageBean;
import com.belmeno.entity.invitation.XitieShapeBeanH5Respons;
import com.ralrafen.MimeType;
import com.ralrafen.engine.ImageEngine;
import com.ralrafen.engine.impl.GlideEngine;
import com.ralrafen.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 一次选择的全部设置，由 {@link com.ralrafen.SelectionCreator} 写入，选择器各界面读取。
 */
public final class SelectionSpec {

    public Set<MimeType> mimeTypeSet;
    public boolean showSingleMediaType;
    public boolean countable;
    public boolean showPreview;
    public int maxSelectable;
    public List<Filter> filters;
    public boolean captureEnabled;
    public CaptureStrategy captureStrategy;
    public int spanCount;
    public int gridExpectedSize;
    public int orientation;
    public float thumbnailScale;
    public ImageEngine imageEngine;

    /** 请帖模式：选好后由选择器自己裁剪图片或剪辑视频 */
    public boolean xitieMode;
    /** 请帖模式下一次要选满 maxSelectable 张（批量换图） */
    public boolean multiSelect;
    public XitieShapeBeanH5Respons xitieShape;
    public int cropWidth;
    public int cropHeight;
    public String customCropDir;
    /** 视频剪辑的用途，交给 VideoTrimmerActivity：1 仅裁剪，2 裁剪后上传，3 请帖视频上传 */
    public int trimMode;
    public Bundle trimBundle;
    public ReplaceRequest uploadBean;
    public ArrayList<XitieShapeBeanH5Respons> imageList;
    public ArrayList<XitiePageBean> pageList;
    public List<Item> preselectedItems;

    private SelectionSpec() {
    }

    /**
     * Always the same object, so a change is seen by every holder.
     */
    public static SelectionSpec getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static SelectionSpec getCleanInstance() {
        SelectionSpec selectionSpec = getInstance();
        selectionSpec.reset();
        return selectionSpec;
    }

    /**
     * Defaults: preview on, single selection, 3 columns, thumbnail scale 0.5, a new GlideEngine
     * and an empty filter list; everything else cleared.
     */
    private void reset() {
        mimeTypeSet = null;
        showSingleMediaType = false;
        countable = false;
        showPreview = true;
        maxSelectable = 1;
        filters = new ArrayList<>();
        captureEnabled = false;
        captureStrategy = null;
        spanCount = 3;
        gridExpectedSize = 0;
        orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        thumbnailScale = 0.5f;
        imageEngine = new GlideEngine();
        xitieMode = false;
        multiSelect = false;
        xitieShape = null;
        cropWidth = 0;
        cropHeight = 0;
        customCropDir = null;
        trimMode = 0;
        trimBundle = null;
        uploadBean = null;
        imageList = null;
        pageList = null;
        preselectedItems = null;
    }

    /**
     * 选择器打开时补齐未设置的值。
     */
    public void resolveDefaults() {
        if (imageEngine == null) {
            imageEngine = new GlideEngine();
        }
        if (maxSelectable < 1) {
            maxSelectable = 1;
        }
        // Recomputed from current fields, so it must run after all setters: xitieMode with
        // maxSelectable 4 gives true; maxSelectable 0 is first raised to 1, giving false.
        multiSelect = xitieMode && maxSelectable > 1;
    }

    /**
     * 预览界面用到的显示参数超出范围时回到默认值。
     */
    public void applyTheme() {
        if (spanCount < 1) {
            spanCount = 3;
        }
        // Accepts (0, 1]: 1.0 is kept, while 1.5 or 0 becomes 0.5.
        if (thumbnailScale <= 0f || thumbnailScale > 1f) {
            thumbnailScale = 0.5f;
        }
    }

    public boolean isSingleSelectionMode() {
        return maxSelectable == 1;
    }

    /**
     * 要选的只有图片，相册里只列出图片。
     */
    public boolean onlyShowImages() {
        // containsAll is true for an empty set, so an empty mimeTypeSet counts as images-only and
        // as videos-only; null counts as neither, and a mixed set fails both.
        return mimeTypeSet != null && MimeType.ofImage().containsAll(mimeTypeSet);
    }

    /**
     * 要选的只有视频，相册里只列出视频。
     */
    public boolean onlyShowVideos() {
        return mimeTypeSet != null && MimeType.ofVideo().containsAll(mimeTypeSet);
    }

    public boolean isSingleMediaType() {
        return showSingleMediaType && (onlyShowImages() || onlyShowVideos());
    }

    /**
     * 选的是图片且不是请帖图形：按 cropWidth x cropHeight 裁剪。
     */
    public boolean isCropImage() {
        // Excludes isXitie, which needs a non-null xitieShape.
        return xitieShape == null && onlyShowImages();
    }

    /**
     * 选的是视频：交给视频剪辑。
     */
    public boolean isVideoTrim() {
        return onlyShowVideos();
    }

    /**
     * 给请帖的某个图形换图：按图形裁剪并上传。
     */
    public boolean isXitie() {
        return xitieShape != null;
    }

    /**
     * The holder class makes the JVM create the instance once, on first getInstance, with
     * class-initialization thread safety.
     */
    private static final class InstanceHolder {
        private static final SelectionSpec INSTANCE = new SelectionSpec();

        static {
            // Defaults are applied at creation, so getInstance gives usable values even before any
            // getCleanInstance.
            INSTANCE.reset();
        }
    }
}

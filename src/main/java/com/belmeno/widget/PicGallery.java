/*
 * Gallery subclass with only the three standard view constructors: one for code, one for XML
 * inflation and one with a default style. All behaviour is Gallery's.
 */
package com.belmeno.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Horizontal picture gallery; MyPicGallery adds its own fling and touch handling on top.
 */
@SuppressWarnings("deprecation")
public class PicGallery extends Gallery {

    public PicGallery(Context context) {
        super(context);
    }

    public PicGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PicGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

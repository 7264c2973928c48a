/*
 * Plain state object for the two range bar handles, created only through initThumbs. Each handle
 * gets an index, a width of 12 dp and a white rounded bitmap as tall as the frames_video_height
 * dimension. The static helpers read the width from the first handle, which equals the second's.
 * value, pos and the last touch point start at 0 and are changed through the setters.
 */
package app.video.thumb;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;

import com.belmeno.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One of the two handles of the trimmer's range bar: index 0 is the left handle, 1 the right one.
 * pos is where it is drawn and value the position it stands for, both in pixels; lastTouchX/Y keep
 * the finger's last point while it is dragged.
 */
public class Thumb {
    private int index;
    private float value;
    private float pos;
    private Bitmap bitmap;
    private int width;
    private float lastTouchX;
    private float lastTouchY;

    private Thumb() {
    }

    /**
     * The left and right handle, drawn as white bars as high as the frames strip.
     */
    public static List<Thumb> initThumbs(Resources resources) {
        // 12 dp, e.g. 36 px at density 3, truncated by the int cast.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                resources.getDisplayMetrics());
        int height = resources.getDimensionPixelOffset(R.dimen.frames_video_height);
        List<Thumb> thumbs = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Thumb thumb = new Thumb();
            thumb.index = i;
            thumb.width = width;
            // Each handle gets its own bitmap, although both are drawn the same way.
            thumb.bitmap = createHandle(width, height);
            thumbs.add(thumb);
        }
        return thumbs;
    }

    private static Bitmap createHandle(int width, int height) {
        // createBitmap rejects a zero width or height, so both are raised to at least 1 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // The corner radius is a third of the width: 12 px for a 36 px handle.
        canvas.drawRoundRect(new RectF(0, 0, width, height), width / 3f, width / 3f, paint);
        paint.setColor(Color.parseColor("#999999"));
        // A grey grip 2 px wide is centered on the handle over the middle third of its height. For
        // a 36 x 150 px handle that is x 17 to 19 and y 50 to 100.
        canvas.drawRect(width / 2f - 1, height / 3f, width / 2f + 1, height * 2 / 3f, paint);
        return bitmap;
    }

    public static int getThumbWidth(List<Thumb> thumbs) {
        // Both handles share one width, so the first handle's width is used. The list must not be
        // empty.
        return thumbs.get(0).getWidth();
    }

    /**
     * The timeline starts half a handle in from the left.
     */
    public static float getStartOffset(List<Thumb> thumbs) {
        // E.g. a 36 px handle gives an 18 px offset.
        return getThumbWidth(thumbs) / 2f;
    }

    public int getIndex() {
        return index;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getPos() {
        return pos;
    }

    public void setPos(float pos) {
        this.pos = pos;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return width;
    }

    public float getLastTouchX() {
        return lastTouchX;
    }

    public void setLastTouchX(float lastTouchX) {
        this.lastTouchX = lastTouchX;
    }

    public float getLastTouchY() {
        return lastTouchY;
    }

    public void setLastTouchY(float lastTouchY) {
        this.lastTouchY = lastTouchY;
    }
}

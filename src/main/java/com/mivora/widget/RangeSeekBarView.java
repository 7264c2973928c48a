/*
 * Draws a two-thumb range selector over a strip of video frames, shading the parts outside the
 * chosen range and reporting thumb changes to registered listeners. Touch events pick a thumb by
 * its x position and drag it within clamps, then setThumbValue copies the thumb's position into
 * its value, fires onValueChanged and redraws. While a thumb moves freely, pushThumbs may drag the
 * other thumb so their distance stays within minThumbGap, which refreshThumbs records. onDraw
 * paints the shading first and the thumb bitmaps on top, both from each Thumb's pos.
 */
package com.mivora.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belmeno.R;

import app.trim.listener.OnRangeSeekBarListener;
import app.video.thumb.Thumb;
import app.video.util.Dimens;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class RangeSeekBarView extends View {
	public static final String TAG = RangeSeekBarView.class.getSimpleName();

	public int measuredWidth;
	public int videoIndex;
	public long startTimeMs = 0;
	public long endTimeMs = 0;

	public long durationMs;

	public List<Thumb> thumbs;
	/**
	 * Computed once when the class loads, from the screen width less the horizontal margin on both
	 * sides; it caps the right thumb's position and bounds the right shaded area.
	 */
	public static final int maxSeekWidth = ScreenUtils.getScreenWidth() - Dimens.HORIZONTAL_MARGIN * 2;
	public final Paint paint = new Paint();
	public float thumbWidth;
	public int frameHeight;
	public float startOffset;
	// largest allowed distance between the two thumbs, taken in refreshThumbs()
	public float minThumbGap;

	public RangeSeekBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RangeSeekBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		thumbs = Thumb.initThumbs(getResources());
		thumbWidth = Thumb.getThumbWidth(thumbs);
		startOffset = Thumb.getStartOffset(thumbs);
		frameHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.frames_video_height);
		setFocusable(true);
		setFocusableInTouchMode(true);
		int shadow = getContext().getResources().getColor(R.color.shadow_color);
		paint.setAntiAlias(true);
		paint.setColor(shadow);
	}

	private float getThumbValue(int index) {
		return (thumbs.get(index).getValue());
	}

	/**
	 * Setting the position also makes it the value through updateThumb and notifies onValueChanged
	 * listeners, so dragging keeps pos and value equal.
	 */
	private void setThumbValue(int index, float value) {
		thumbs.get(index).setPos(value);
		updateThumb(index);
		invalidate();
	}

	private List<Thumb> getThumbs() {
		return thumbs;
	}

	/**
	 * If a thumb is selected, listeners get onSeek with its current value, so they can react to
	 * the new duration; with no selection (-1) nothing is sent.
	 */
	public void setVideoDuration(int videoIndex, long durationMs) {
		this.videoIndex = videoIndex;
		this.durationMs = durationMs;
		if (selectedThumb == -1) return;
		notifyThumbMoved(this, selectedThumb, getThumbValue(selectedThumb));
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.drawRanges(canvas); //画阴影
		this.drawThumbs(canvas); //画左右两边的取景框
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The requested width only needs room for one thumb beyond padding and minimum width;
		// resolveSizeAndState lets the parent's spec decide the final size.
		int desiredWidth = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth() + (int) thumbWidth;
		int measureWidth = resolveSizeAndState(desiredWidth, widthMeasureSpec, 1);
		measuredWidth = measureWidth;
		int desired = getPaddingBottom() + getPaddingTop() + frameHeight + Dimens.VERTICAL_PADDING * 2 + Dimens.TOP_OFFSET;
		int measureHeight = resolveSizeAndState(desired, heightMeasureSpec, 1);
		this.setMeasuredDimension(measureWidth, measureHeight);
		// Each measure pass resets the left thumb's lower bound to 0.
		minPosition = 0;
	}

	/**
	 * Starts at 0, so a move event with no prior down drags the left thumb; becomes -1 when a down
	 * lands outside both thumbs.
	 */
	public int selectedThumb = 0;
	public float minPosition;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				selectedThumb = getThumbIndexAt(x);
				// Returning false here rejects the gesture, so later move and up events of it are
				// not delivered to this view.
				if (selectedThumb == -1) return false;
				Thumb thumb = thumbs.get(selectedThumb);
				thumb.setLastTouchX(x);
				thumb.setLastTouchY(y);
				notifyTouchDown(this, selectedThumb, thumb.getValue());
				return true;
			case MotionEvent.ACTION_UP:
				if (selectedThumb == -1) return false;
				thumb = thumbs.get(selectedThumb);
				notifyTouchUp(this, selectedThumb, thumb.getValue());
				return true;
			case MotionEvent.ACTION_MOVE:
				thumb = thumbs.get(selectedThumb);
				Thumb otherThumb = thumbs.get((selectedThumb == 0) ? 1 : 0);
				float mX = x - thumb.getLastTouchX();
				float target = thumb.getPos() + mX;
				if (selectedThumb == 0) {
					// The left thumb may not pass the right thumb's left edge less its own width;
					// the last touch x is not updated in the clamped cases, so the next move is
					// measured from the older anchor.
					if (target + thumb.getWidth() >= otherThumb.getPos()) {
						thumb.setPos(otherThumb.getPos() - thumb.getWidth());
					} else if (target <= minPosition) {
						thumb.setPos(minPosition);
					} else {
						pushThumbs(thumb, otherThumb, mX, true);
						thumb.setPos(thumb.getPos() + mX);
						thumb.setLastTouchX(x);
						thumb.setLastTouchY(y);
					}
				} else {
					// The right thumb's position is capped first by maxSeekWidth, then by
					// durationMs, both compared with the same pixel target.
					if (target <= otherThumb.getPos() + otherThumb.getWidth()) {
						thumb.setPos(otherThumb.getPos() + thumb.getWidth());
					} else if (target >= maxSeekWidth) {
						thumb.setPos(maxSeekWidth);
					} else if (target >= durationMs) {
						thumb.setPos(durationMs);
					} else {
						pushThumbs(otherThumb, thumb, mX, false);
						thumb.setPos(thumb.getPos() + mX);
						thumb.setLastTouchX(x);
						thumb.setLastTouchY(y);
					}
				}
				// Copies the settled position into the value and notifies listeners, even when a
				// clamp set the position.
				setThumbValue(selectedThumb, thumbs.get(selectedThumb).getPos());
				invalidate();
				return true;
			default:
				return false;
		}
	}

	// drag the other thumb along so the selected range never gets wider than minThumbGap
	private void pushThumbs(Thumb leftThumb, Thumb rightThumb, float delta, boolean left) {
		// Example with minThumbGap 150: left at 100, right at 300, delta -10 gives 300 - 90 = 210
		// > 150, so the right thumb moves to 90 + 150 = 240 before the left thumb itself moves.
		if (left && delta < 0) {
			if (rightThumb.getPos() - (leftThumb.getPos() + delta) > minThumbGap) {
				rightThumb.setPos(leftThumb.getPos() + delta + minThumbGap);
				setThumbValue(1, rightThumb.getPos());
			}
		} else if (!left
				&& delta > 0
				&& rightThumb.getPos() + delta - leftThumb.getPos() > minThumbGap) {
			leftThumb.setPos(rightThumb.getPos() + delta - minThumbGap);
			setThumbValue(0, leftThumb.getPos());
		}
	}

	private void updateThumb(int index) {
		// Out-of-range or empty-list indexes are ignored, so callers need not check them.
		if (index >= thumbs.size() || thumbs.isEmpty()) return;
		final Thumb thumb = thumbs.get(index);
		final float limitation = limitValue(index, thumb.getPos());
		thumb.setValue(limitation);
		notifyThumbChanged(this, index, thumb.getValue());
	}

	/**
	 * Turns a value back into a position; no listeners are notified, unlike updateThumb.
	 */
	private void updateThumbPosition(int index) {
		if (index >= thumbs.size() || thumbs.isEmpty()) return;
		final Thumb thumb = thumbs.get(index);
		final float initLimit = offsetValue(index, thumb.getValue());
		thumb.setPos(initLimit);

	}

	/**
	 * Positions a thumb from code, for example when restoring a range, without firing any listener
	 * callback.
	 */
	public void setThumbPosition(int index, float value) {
		final Thumb thumb = thumbs.get(index);
		thumb.setValue(value);
		updateThumbPosition(index);
		invalidate();
	}

	private float limitValue(int index, float value) {
		return value;
	}

	private float offsetValue(int index, float value) {
		// Both offsets are zero, so position equals value for either thumb.
		if (index == 0) return value - 0; // left offset
		else return value + 0; // right offset
	}

	/**
	 * Hit testing uses the shared thumbWidth; if the two hit ranges overlap the later thumb in the
	 * list wins, and the result is the thumb's own index rather than its list slot.
	 */
	private int getThumbIndexAt(float x) {
		int index = -1;
		if (!thumbs.isEmpty()) {
			for (int i = 0; i < thumbs.size(); i++) {
				float left = thumbs.get(i).getPos();
				float right = left + thumbWidth;
				if (x >= left && x <= right) index = thumbs.get(i).getIndex();
			}
		}
		return index;
	}

	/**
	 * Integer division keeps whole seconds, for example 5500 ms becomes 5.
	 */
	public void setTimeRange(long startVideoTimeMs, long endVideoTimeMs) {
		this.startTimeMs = startVideoTimeMs / 1000;
		this.endTimeMs = endVideoTimeMs / 1000;
	}

	// Draw unselected area
	private void drawRanges(Canvas canvas) {
		Rect redRect;
		if (!this.thumbs.isEmpty()) {
			for (Thumb thumb : this.thumbs) {
				if (thumb.getIndex() == 0) {
					float minValue = thumb.getPos();
					// The left shade is drawn only once the left thumb has moved past minPosition,
					// covering from near the strip's start up to just after the thumb.
					if (minValue > this.minPosition) {
						redRect = new Rect(
								(int) thumbWidth / 2 + Dimens.THUMB_INSET / 2,
								Dimens.TOP_OFFSET,
								(int) (thumbWidth / 2 + minValue) + Dimens.RANGE_END_OFFSET / 2,
								Dimens.TOP_OFFSET + this.frameHeight);
						canvas.drawRect(redRect, this.paint);
					}
				}
				else {
					redRect = null;
					float selectedValue = thumb.getPos() + Dimens.HORIZONTAL_MARGIN / 2;
					// When durationMs is below maxSeekWidth the right shade ends at the duration
					// value; otherwise it ends at maxSeekWidth plus the margin, starting
					// VERTICAL_PADDING further right.
					if (this.durationMs < maxSeekWidth) {
						redRect = new Rect((int) selectedValue, Dimens.TOP_OFFSET,  (int) this.durationMs,
								   Dimens.TOP_OFFSET + this.frameHeight);
					} else if (this.durationMs >= maxSeekWidth) {
						redRect = new Rect((int) selectedValue + Dimens.VERTICAL_PADDING, Dimens.TOP_OFFSET,  RangeSeekBarView.maxSeekWidth + Dimens.HORIZONTAL_MARGIN,
							   Dimens.TOP_OFFSET + this.frameHeight);
					}
					if(redRect != null) {
						canvas.drawRect(redRect, this.paint);
					}

				}
			}
		}
	}

	//Draw thumbnails (left and right)
	private void drawThumbs(Canvas canvas) {
		if (!thumbs.isEmpty()) {
			for (Thumb thumb : thumbs) {
				if (thumb.getIndex() == 0) {
					// Thumbs are drawn after the shading, so they sit on top of it; the right
					// thumb is shifted by three insets from its position.
					canvas.drawBitmap(thumb.getBitmap(), this.getPaddingLeft() + thumb.getPos(), Dimens.TOP_OFFSET, null);
				} else {
					canvas.drawBitmap(thumb.getBitmap(), getPaddingRight() + thumb.getPos() + Dimens.THUMB_INSET * 3, Dimens.TOP_OFFSET, null);
				}
			}
		}
	}

	/**
	 * Each notify method copies the field to a local and returns early when no listener has been
	 * added yet.
	 */
	private void notifyTouchDown(RangeSeekBarView barView, int thumbIndex, float thumbValue) {
		List<OnRangeSeekBarListener> listeners = this.listeners;
		if (listeners == null) return;
		for (OnRangeSeekBarListener event : listeners) {
			event.onSeekStart(barView, thumbIndex, thumbValue);
		}
	}

	private void notifyThumbMoved(RangeSeekBarView barView, int thumbIndex, float thumbValue) {
		List<OnRangeSeekBarListener> listeners = this.listeners;
		if (listeners == null) return;
		for (OnRangeSeekBarListener event : listeners) {
			event.onSeek(barView, thumbIndex, thumbValue);
		}
	}

	/**
	 * Records the current distance between the thumbs as the limit used by pushThumbs, then sends
	 * onSeekStop for both thumbs so listeners pick up the current range.
	 */
	public void refreshThumbs() {
		minThumbGap = thumbs.get(1).getPos() - thumbs.get(0).getPos();
		notifyTouchUp(this, 0, thumbs.get(0).getValue());
		notifyTouchUp(this, 1, thumbs.get(1).getValue());
	}


	private void notifyThumbChanged(RangeSeekBarView barView, int thumbIndex, float thumbValue) {
		List<OnRangeSeekBarListener> listeners = this.listeners;
		if (listeners == null) return;
		for (OnRangeSeekBarListener event : listeners) {
			event.onValueChanged(barView, thumbIndex, thumbValue);
		}
	}

	private void notifyTouchUp(RangeSeekBarView barView, int thumbIndex, float thumbValue) {
		List<OnRangeSeekBarListener> listeners = this.listeners;
		if (listeners == null) return;
		for (OnRangeSeekBarListener event : listeners) {
			event.onSeekStop(barView, thumbIndex, thumbValue);
		}
	}


	public List<OnRangeSeekBarListener> listeners;

	/**
	 * The list is created on first use; adding the same listener twice makes it receive every
	 * callback twice.
	 */
	public void addListener(OnRangeSeekBarListener event) {
		if (this.listeners == null) this.listeners = new ArrayList<>();
		this.listeners.add(event);
	}

}

/*
 * Hosts a video trimming screen: it plays a chosen video, shows a strip of thumbnails under a
 * two-handle range bar, and tracks the selected start and end times in milliseconds. `setVideoURI`
 * starts playback loading and thumbnail extraction. When the player reports it is prepared,
 * `layoutForVideo` sizes the views and then either sets the default range or applies a saved one.
 * Scrolling the thumbnails or dragging a handle goes through `moveHandle`, which converts pixel
 * positions to times using the shared `totalWidth`/`videoDuration` scale. A handler polls the
 * playback position so play stops at `endTime`, and the finish button passes the range to
 * `TrimVideoUtils`.
 */
package com.mivora.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belmeno.R;
import com.belmeno.utils.TextureVideoView;

import app.trim.callback.ResultCallback;
import app.trim.executor.BackgroundExecutor;
import app.trim.executor.UiThreadExecutor;
import app.trim.listener.OnProgressVideoListener;
import app.trim.listener.OnRangeSeekBarListener;
import app.trim.listener.OnTrimVideoListener;
import app.util.ScreenUtils;
import app.trim.utils.TrimVideoUtils;
import app.trim.utils.VideoUtils;
import app.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class VideoTrimmerView extends FrameLayout {
	public static final String TAG = VideoTrimmerView.class.getSimpleName();
	public static final int MSG_PROGRESS = 2;
	public Context context;
	public FrameLayout playContainer;//视频内容容器
	public VideoCropView cropView;//视频裁剪图层
	public FrameLayout surfaceContainer;
	public TextView finishBtn;//完成
	public TextView noticeText;//视频长度提示
	public TextureVideoView videoView;//播放视频
	public ImageView playIcon, whiteCorner;
	public RangeSeekBarView rangeSeekBar;
	public OnProgressVideoListener seekListener;
	public TextureVideoView.ScaleType scaleType;
	public VideoUtils videoUtils;

	public OnTrimVideoListener trimListener;

	/**
	 * Maximum selectable span in milliseconds; `setMaxDuration` takes seconds and multiplies by
	 * 1000, so 15 becomes 15000.
	 */
	public long maxDuration = 20 * 1000;

	/**
	 * Set in `layoutForVideo` to the player duration rounded down to whole seconds; while it is 0,
	 * both pixel/time conversions return 0 and `seekToCurrent` does nothing.
	 */
	public int videoDuration = 0;
	public long cropDuration = 0;
	public long startTime = 0;
	public long endTime = 0;
	/**
	 * Horizontal pixels the thumbnail strip has been scrolled, kept at 0 or above; it is added to
	 * handle positions so times account for the scrolled part of the video.
	 */
	public int scrollOffset;
	/**
	 * Handle positions in pixels relative to the visible bar; `initCropRange` and
	 * `restoreCropRange` reset them to 0 and the pixel width of the default span.
	 */
	public float leftHandle;    //左侧
	public float rightHandle;     //右侧
	public int handleOffset;
	public Uri videoUri;
	public boolean restoreState = false;
	public static boolean debugMode;
	/**
	 * Computed once when the class loads, from the screen width minus the margin on both sides.
	 */
	public final static int timelineWidth = ScreenUtils.getScreenWidth() - VideoUtils.TIMELINE_MARGIN * 2;//进度条的宽度
	public final static int screenWidth = ScreenUtils.getScreenWidth();//屏幕的宽度
	public String videoPath;

	public static boolean isDebugMode() {
		return debugMode;
	}

	public static void setIsDebugMode(boolean debugMode) {
		VideoTrimmerView.debugMode = debugMode;
	}

	public static String getTAG() {
		return TAG;
	}


	/**
	 * Holds the view only weakly, so a queued message does not keep a detached view alive; once
	 * the view is gone, messages are dropped.
	 */
	public static class PlayerHandler extends Handler {
		public final WeakReference<VideoTrimmerView> viewRef;

		public PlayerHandler(VideoTrimmerView view) {
			viewRef = new WeakReference<VideoTrimmerView>(view);
		}

		@Override
		public void handleMessage(Message message) {
			VideoTrimmerView view = viewRef.get();
			if (view == null || view.videoView == null) return;
			view.seekToCurrent();
			// While playing, it reposts itself every 10 ms, so the position check keeps running
			// until playback pauses.
			if (view.videoView.isPlaying()) sendEmptyMessageDelayed(0, 10);
		}
	}

	public final PlayerHandler playHandler = new PlayerHandler(this);
	public VideoThumbHorizontalListView thumbList;
	public ThumbAdapter thumbAdapter;

	/**
	 * Supplies one thumbnail bitmap per list item, inflating the item layout only when there is no
	 * recycled view and caching its `ImageView` in a holder tag.
	 */
	public class ThumbAdapter extends ArrayAdapter<Bitmap> {
		public ThumbAdapter(Context context) {
			super(context, 0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ThumbHolder mHolder;
			View v;
			if (convertView == null) {
				mHolder = new ThumbHolder();
				v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_thumb_itme_layout, null);
				mHolder.thumbView = (ImageView) v.findViewById(R.id.thumb);
				v.setTag(mHolder);
			} else {
				v = convertView;
				mHolder = (ThumbHolder) v.getTag();
			}
			mHolder.thumbView.setImageBitmap(getItem(position));
			return v;
		}
	}

	public static class ThumbHolder {
		public ImageView thumbView;
	}

	/**
	 * Pixel width of the whole video on the timeline, scaled so that `maxDuration` fills
	 * `timelineWidth`; it is the shared scale for `pixelsToMs` and `msToPixels`.
	 */
	public long totalWidth;

	/**
	 * Turns thumbnail strip scrolling into a shift of both handles' times; every scroll state is
	 * handled the same way.
	 */
	public VideoThumbHorizontalListView.OnScrollStateChangedListener scrollListener = new VideoThumbHorizontalListView.OnScrollStateChangedListener() {
		@Override
		public void onScrollStateChanged(VideoThumbHorizontalListView.OnScrollStateChangedListener.ScrollState scrollState, int dx) {
			// While the strip sits at its left edge, the event is ignored.
			if (thumbList.getCurrentX() == 0) return;

			switch (scrollState) {
				case SCROLL_STATE_FLING:
				case SCROLL_STATE_IDLE:
				case SCROLL_STATE_TOUCH_SCROLL:
					// A leftward `dx` lowers the offset, clamped at 0; a rightward `dx` adds to it
					// only while the time at the right edge of the visible bar has not passed the
					// video's end.
					if (dx < 0) {
						scrollOffset -= Math.abs(dx);
						if (scrollOffset <= 0) {
							scrollOffset = 0;
						}
					} else {
						// 仅在未滚动到视频末尾时继续向右滚动
						if (pixelsToMs((float) (scrollOffset + timelineWidth)) <= videoDuration) {
							scrollOffset += dx;
						}
					}
					// Playback is paused and both handles are re-applied with the new offset, so
					// `startTime` and `endTime` both move by the scrolled amount.
					pausePlayer();
					moveHandle(0, scrollOffset + leftHandle);
					moveHandle(1, scrollOffset + rightHandle);
					rangeSeekBar.invalidate();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * constructor
	 */
	public VideoTrimmerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoTrimmerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * init view
	 */
	private void initView(Context context) {
		this.context = context;
		// Inflates the layout into this view itself, so every `findViewById` below searches that
		// layout.
		LayoutInflater.from(context).inflate(R.layout.video_trimmer_view, this, true);
		rangeSeekBar = (RangeSeekBarView) findViewById(R.id.timeLineBar);
		surfaceContainer = (FrameLayout) findViewById(R.id.layout_surface_view);
		playContainer = (FrameLayout) findViewById(R.id.frameplay);
		cropView = (VideoCropView) findViewById(R.id.videocropview);
		noticeText = (TextView) findViewById(R.id.txtnotice);
		videoView = (TextureVideoView) findViewById(R.id.video_loader);
		playIcon = (ImageView) findViewById(R.id.icon_video_play);
		whiteCorner = (ImageView) findViewById(R.id.ivwhitecorner);
		finishBtn = (TextView) findViewById(R.id.finishBtn);
		thumbList = (VideoThumbHorizontalListView) findViewById(R.id.video_thumb_listview);
		thumbAdapter = new ThumbAdapter(context);
		thumbList.setAdapter(thumbAdapter);
		thumbList.setOnScrollStateChangedListener(scrollListener);
		initListeners();
	}

	/**
	 * listener
	 */
	private void initListeners() {
		// Receives playback positions from `seekToCurrent` and only checks them against `endTime`.
		seekListener = new OnProgressVideoListener() {
			@Override
			public void updateProgress(int time, int max, float scale) {
				checkPlaybackEnd(time);
			}
		};
		findViewById(R.id.cancelBtn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				notifyCancel();
			}
		});
		finishBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				trimVideo();
			}
		});

		rangeSeekBar.addListener(new OnRangeSeekBarListener() {
			@Override
			public void onSeekStart(RangeSeekBarView rangeSeekBar, int index, float value) {
				VideoTrimmerView.this.onSeekStart();
			}

			@Override
			public void onValueChanged(RangeSeekBarView rangeSeekBar, int index, float value) {
			}

			@Override
			public void onSeekStop(RangeSeekBarView rangeSeekBar, int index, float value) {

			}

			@Override
			public void onSeek(RangeSeekBarView rangeSeekBar, int index, float value) {
				if (index == 0) {
					leftHandle = value;
				} else {
					rightHandle = value;
				}
				// The handle's pixel value is stored unscrolled, but the time is computed with the
				// scroll offset added, so a handle at 100 px with 300 px scrolled maps to the time
				// at 400 px.
				moveHandle(index, (value + Math.abs(scrollOffset)));
			}
		});

		videoView.setListener(new TextureVideoView.VideoPlaybackListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

			}

			@Override
			public void onCompletion() {
				// When playback reaches the end of the file, the player rewinds to the selected
				// start and shows the play icon again.
				resetToStart();
			}

			@Override
			public void onPrepared() {
				// Sizing and range setup wait for preparation because they need the player's
				// duration.
				layoutForVideo();
			}
		});

		playIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				togglePlayPause();
			}
		});
	}

	/**
	 * Dragging a handle pauses playback so the seek to the new start is not overridden by playing
	 * frames.
	 */
	private void onSeekStart() {playHandler.removeMessages(MSG_PROGRESS);
		pausePlayer();

	}

	private void resetToStart() {
		seekTo(startTime);
		setPlayPauseViewIcon(false);
	}

	/**
	 * 现在重新排列视频视图的大小。
	 */
	private void layoutForVideo() {
		// Fits the play container, crop overlay and video view to the crop aspect ratio inside the
		// surface container, less 30 dp, scaling by the longer crop side. For example, a 1920x1080
		// crop with 1020 px available gives a rate of 0.53125 and a height of 573 px. Nothing is
		// resized until `setCropWidth` and `setCropHeight` have set non-zero values.
		ViewGroup.LayoutParams pp = playContainer.getLayoutParams();
		if (cropWidth != 0d && cropHeight != 0d) {
			int containerViewHeight = surfaceContainer.getWidth() - ScreenUtils.dpToPx(context, 30);
			int containerViewWidth = surfaceContainer.getHeight() - ScreenUtils.dpToPx(context, 30);
			if (cropWidth > cropHeight) {
				float rate = containerViewHeight / cropWidth;
				pp.width = containerViewHeight;
				pp.height = (int) (cropHeight * rate);
				cropView.setCropViewHeigth((int) (cropHeight * rate));
				cropView.setCropViewWidth(containerViewHeight);
				ViewGroup.LayoutParams p = videoView.getLayoutParams();
				p.height = (int) (cropHeight * rate);
				p.width = containerViewHeight;
				videoView.setLayoutParams(p);
			} else {
				float rate = containerViewWidth / cropHeight;
				pp.width = (int) (cropWidth * rate);
				pp.height = containerViewWidth;
				cropView.setCropViewHeigth(containerViewWidth);
				cropView.setCropViewWidth((int) (cropWidth * rate));
				ViewGroup.LayoutParams p = videoView.getLayoutParams();
				p.height = containerViewWidth;
				p.width = (int) (cropWidth * rate);
				videoView.setLayoutParams(p);

			}

			playContainer.setLayoutParams(pp);

			cropView.setVideoViewWidth(surfaceContainer.getWidth());
			cropView.setVideoViewHeigth(surfaceContainer.getHeight());
		}


		// Integer division drops the partial second: 12345 ms becomes 12 and then 12000.
		videoDuration = videoView.getDuration() / 1000;
		videoDuration = videoDuration * 1000;
		// A restore request applies once: the flag is cleared here, so later preparations use the
		// default range.
		if (!getRestoreState()) {
			initCropRange();
		} else {

			setRestoreState(false);
			restoreCropRange();
		}
	}

	private void pausePlayer() {
		videoView.pause();
		setPlayPauseViewIcon(false);
	}

	/**
	 * Called every 10 ms by the handler while playing; the two zero arguments are ignored by the
	 * listener defined here.
	 */
	private void seekToCurrent() {
		if (videoDuration == 0)
			return;
		int pos = videoView.getCurrentPosition();
		seekListener.updateProgress(pos, 0, 0);
	}

	private void seekTo(long millisecond) {
		videoView.seekTo((int) millisecond);
	}

	/**
	 * 设置播放暂停视图图标的适当值
	 */
	private void setPlayPauseViewIcon(boolean isPlaying) {
		playIcon.setImageResource(isPlaying ? R.drawable.icon_video_pause_black : R.drawable.icon_video_play_white);
		playIcon.setVisibility(isPlaying ? View.INVISIBLE : View.VISIBLE);
	}

	private void notifyCancel() {
		trimListener.onCancel();
	}

	/**
	 * Starting playback also starts the handler's polling, so `checkPlaybackEnd` can stop playback
	 * at `endTime`.
	 */
	private void togglePlayPause() {
		if (videoView.isPlaying()) {
			videoView.pause();
			playHandler.removeMessages(MSG_PROGRESS);
		} else {
			videoView.start();
			playHandler.sendEmptyMessage(MSG_PROGRESS);
		}
		setPlayPauseViewIcon(videoView.isPlaying());
	}

	/**
	 * 修改视频
	 */
	private void trimVideo() {
		// Start and end are each truncated to whole seconds before subtracting: 1900 ms and 4100
		// ms give 4 - 1 = 3, which passes. A span under that shows a toast instead of trimming. An
		// `IOException` from the trim call is only printed, and the listener is not told.
		if (endTime / 1000 - startTime / 1000 < 3) {
			Toast.makeText(context, "视频长不足3秒,无法上传", Toast.LENGTH_SHORT).show();
		} else {
			try {
				TrimVideoUtils.trim(new File(VideoUtils.getPath(context, videoUri)), startTime, endTime, trimListener);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void setWhiteCornerVisiblity(int visibility) {
		if (whiteCorner != null) {
			whiteCorner.setVisibility(visibility);
		}
	}

	/**
	 * Sets Maximum crop duration
	 */
	public void setMaxDuration(int duration) {
		maxDuration = duration * 1000;
	}

	/**
	 * Initializes cropping range
	 */
	private void initCropRange() {
		seekTo(startTime);
		// With `timelineWidth` 1000, `videoDuration` 30000 and `maxDuration` 20000, `totalWidth`
		// is 1500 px, so the strip scrolls past the visible bar.
		totalWidth = (long) timelineWidth * videoDuration / maxDuration;
		rangeSeekBar.setVideoDuration(videoDuration, totalWidth);
		// The default range starts at `startTime` and is the whole video, capped at `maxDuration`.
		if (videoDuration >= maxDuration) {
			endTime = maxDuration;
			cropDuration = maxDuration;
		} else {
			endTime = videoDuration;
			cropDuration = videoDuration;
		}
		// The notice shows the cropped seconds, highlighting characters 3 to 5, when the video is
		// shorter than the maximum and longer than 2 seconds; otherwise it shows the maximum
		// seconds with characters 3 to 6 highlighted.
		if ((int) (cropDuration / 1000) < maxDuration / 1000 && (int) (cropDuration / 1000) > 2) {
			String text = String.format(context.getResources().getString(R.string.str_crop_handle_notice), (int) (cropDuration / 1000));
			setHighlightText(context.getResources().getColor(R.color.color_e94653), noticeText, text, 3, 5);
		} else {
			String text = String.format(context.getResources().getString(R.string.str_crop_handle_notice), (maxDuration / 1000));
			setHighlightText(context.getResources().getColor(R.color.color_e94653), noticeText, text, 3, 6);
		}
		// Continuing the example above, `endTime` 20000 maps to 1500 * 20000 / 30000 = 1000 px,
		// which is the right edge of the bar.
		updateHandleOffset(VideoUtils.TIMELINE_MARGIN, screenWidth - (int) msToPixels(endTime) - VideoUtils.TIMELINE_MARGIN);
		rangeSeekBar.setThumbPosition(0, 0);
		rangeSeekBar.setThumbPosition(1, (float) msToPixels(endTime));

		videoView.pause();

		rangeSeekBar.refreshThumbs();

		rangeSeekBar.setTimeRange(startTime, endTime);

		// These handle pixels stay in step with the thumb positions just set, so later scrolls and
		// drags start from the default range.
		leftHandle = 0;

		if (videoDuration <= maxDuration) {
			rightHandle = msToPixels(videoDuration);

		} else
			rightHandle = msToPixels(maxDuration);
	}

	/**
	 * 恢复裁剪范围
	 */
	private void restoreCropRange() {
		// Keeps the `startTime` and `endTime` already held by this view and uses the handle pixels
		// from before the restore for the offset, then resets the handles to their defaults.
		seekTo(startTime);
		updateHandleOffset((int) leftHandle, (int) (screenWidth - rightHandle - VideoUtils.TIMELINE_MARGIN));
		rangeSeekBar.setTimeRange(startTime, endTime);
		leftHandle = 0;
		if (videoDuration <= maxDuration) {
			rightHandle = msToPixels(videoDuration);

		} else
			rightHandle = msToPixels(maxDuration);

	}

	public void setClipClickable(boolean clipClickable) {
		findViewById(R.id.finishBtn).setClickable(clipClickable);
	}

	public float cropWidth = 0;
	public float cropHeight = 0;

	/**
	 * Index 0 sets `startTime` and index 1 sets `endTime` from a pixel position that already
	 * includes the scroll. After that, the player seeks to the start, `cropDuration` and the
	 * notice text are updated, and the handle offset is recomputed from the unscrolled handle
	 * pixels.
	 */
	private void moveHandle(int index, float value) {
		if (index == 0) {
			startTime = pixelsToMs(value);
		} else if (index == 1) {
			endTime = pixelsToMs(value);
			// Only the end is clamped to the video length; the start is not checked against the
			// end.
			if (endTime > videoDuration)
				endTime = videoDuration;
		}
		rangeSeekBar.setTimeRange(startTime, endTime);
		// Every handle move seeks to the start, so the preview shows the first frame of the
		// selection.
		seekTo(startTime);
		cropDuration = endTime - startTime;

		String text = String.format(context.getResources().getString(R.string.str_crop_handle_notice), (int) (cropDuration / 1000));
		if ((int) (cropDuration / 1000) < maxDuration) {
			setHighlightText(context.getResources().getColor(R.color.color_e94653), noticeText, text, 3, 5);
		} else
			setHighlightText(context.getResources().getColor(R.color.color_e94653), noticeText, text, 3, 6);
		updateHandleOffset((int) leftHandle, (int) (screenWidth - rightHandle - VideoUtils.TIMELINE_MARGIN));
	}

	private void updateHandleOffset(int leftOffset, int rightOffset) {
		// A left offset of 0 is treated as the timeline margin, so `handleOffset` is the screen
		// width less that margin and the right offset.
		if (leftOffset == 0) {
			leftOffset = VideoUtils.TIMELINE_MARGIN;
		}
		handleOffset = screenWidth - leftOffset - rightOffset;
	}

	/**
	 * Set up the video URI
	 *
	 * @param videoURI the Uri of the video
	 */
	public void setVideoURI(final Uri videoURI) {
		videoUri = videoURI;

		videoView.setVideoURI(context, videoUri);
		videoView.requestFocus();

		// Thumbnails are requested with the maximum span in seconds; the result is applied to the
		// adapter on the UI thread, because the callback's thread is not fixed here.
		VideoUtils.loadThumbnails(context, (int) maxDuration / 1000, videoUri, new ResultCallback<ArrayList<Bitmap>, Integer>() {
			@Override
			public void onResult(final ArrayList<Bitmap> bitmapList, Integer taskRunTimes) {
				UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						thumbAdapter.addAll(bitmapList);
						thumbAdapter.notifyDataSetChanged();
					}
				}, 0);
			}
		});
	}

	private boolean getRestoreState() {
		return restoreState;
	}

	public void setRestoreState(boolean isRestoring) {
		this.restoreState = isRestoring;
	}

	private void checkPlaybackEnd(int time) {
		if (videoView == null) {
			return;
		}

		// Reaching `endTime` stops polling, pauses, rewinds to `startTime` and shows the play
		// icon, so playback stays within the selection.
		if (time >= endTime) {
			playHandler.removeMessages(MSG_PROGRESS);
			videoView.pause();
			seekTo(startTime);
			setPlayPauseViewIcon(false);
		}
	}

	// 进度条上的像素位置换算为视频时间（毫秒）
	private long pixelsToMs(float pixels) {
		// Maps linearly by `videoDuration / totalWidth`: with 30000 ms over 1500 px, 500 px gives
		// 10000 ms. A zero scale or zero input returns 0.
		return totalWidth == 0 || pixels == 0 || videoDuration == 0 ? 0 : (long) (videoDuration * pixels / totalWidth);
	}

	// 视频时间（毫秒）换算为进度条上的像素位置
	private long msToPixels(long ms) {
		// This is the inverse of `pixelsToMs`, using integer arithmetic: with the same scale,
		// 10000 ms gives 1500 * 10000 / 30000 = 500 px.
		return totalWidth == 0 || ms == 0 || videoDuration == 0 ? 0 : totalWidth * ms / videoDuration;
	}

	public void onPause() {
		// Runs only when playing: it stops polling and rewinds to the selection start, so resuming
		// begins there.
		if (videoView.isPlaying()) {
			playHandler.removeMessages(MSG_PROGRESS);
			videoView.pause();
			seekTo(startTime);
			LogUtil.logWarn("onPause ======startposition", startTime + "");
			setPlayPauseViewIcon(false);
		}
	}

	public void releaseResources() {
		// Cancels the tasks queued under the same identifier used by `runTask` above.
		BackgroundExecutor.cancelAll("", true);
		UiThreadExecutor.cancelAll("");
	}

	public static void setHighlightText(int color, TextView text, String str, int start, int end) {
		Spannable spannable = new SpannableStringBuilder(str);
		ForegroundColorSpan span = new ForegroundColorSpan(color);
		// `SPAN_EXCLUSIVE_INCLUSIVE` colors characters from `start` up to `end`, exclusive; both
		// indices must fall within `str`, or `setSpan` throws.
		spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		text.setText(spannable);
	}
	//------------------------getters && setters---------------------------------------//

	public float getCropWidth() {
		return cropWidth;
	}

	public void setCropWidth(float cropWidth) {
		this.cropWidth = cropWidth;
	}

	public float getCropHeight() {
		return cropHeight;
	}

	public void setCropHeight(float cropHeight) {
		this.cropHeight = cropHeight;
	}

	public void setOnTrimVideoListener(OnTrimVideoListener onTrimVideoListener) {
		trimListener = onTrimVideoListener;
	}

	public TextView getFinishBtn() {
		return finishBtn;
	}

	public void setFinishBtn(TextView finishBtn) {
		this.finishBtn = finishBtn;
	}

	/**
	 * Applies the scale type directly to the video view; no field keeps it.
	 */
	public void setmScaleType(TextureVideoView.ScaleType mScaleType) {
		videoView.setScaleType(mScaleType);
	}
}

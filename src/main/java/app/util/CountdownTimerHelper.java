/*
 * Wraps Android's CountDownTimer so callers receive ticks split into days, hours, minutes and
 * seconds. startUntil counts down to a deadline built from a start timestamp plus a number of
 * minutes, while start counts down a given duration. Both first cancel and replace the timer held
 * in the shared field, and both call onFinish at once instead of starting when no time is left.
 */
package app.util;

import android.os.CountDownTimer;

public class CountdownTimerHelper {
	public CountDownTimer timer;
	public int tickInterval = 1000;

	public void startUntil(long timeMillis, int minute,
			final TimerCallback callback) {
		// The product is computed in int before widening; with the default tick of 1000, 5 minutes
		// gives 300000 ms.
		long timeout = (minute * 60 * tickInterval);
		// a timestamp without 13 digits is taken as seconds
		if (String.valueOf(timeMillis).length() != 13) {
			timeMillis *= tickInterval;
		}
		long endTime = timeMillis + timeout;
		long current = System.currentTimeMillis();
		long countDown = endTime - current;

		cancel();
		timer = createTimer(countDown, tickInterval, callback);
		// A start timestamp more than the window away from now, in either direction, finishes at
		// once; for example, a start 10 minutes ago with a 5-minute window calls onFinish, and the
		// unstarted timer stays stored.
		if (Math.abs(current - timeMillis) > timeout) {
			if (callback != null)
				callback.onFinish();
		} else {
			timer.start();
		}
	}

	private CountDownTimer createTimer(long totalTime, long tickInterval,
			final TimerCallback callback) {
		CountDownTimer timer = new CountDownTimer(totalTime, tickInterval) {
			public void onTick(long millisUntilFinished) {
				int days = 0;
				int hours;
				// For example, 3725000 ms gives 62 minutes and 5 seconds; the next step turns that
				// into 1 hour and 2 minutes.
				int mins = (int) (millisUntilFinished / tickInterval / 60);
				int secs = (int) (millisUntilFinished / tickInterval % 60);
				if (mins > 60) {
					hours = mins / 60;
					mins = mins % 60;
				} else {
					hours = 0;
				}
				if (hours > 24) {
					days = hours / 24;
					hours = hours % 24;
				}
				if (callback != null) {
					callback.onTick2(days, hours, mins, secs);
				}
			}

			public void onFinish() {
				if (callback != null)
					callback.onFinish();
			}
		};
		return timer;
	}

	public void start(long countDown, final TimerCallback callback) {
		cancel();
		timer = createTimer(countDown, tickInterval, callback);
		// A duration shorter than one tick finishes immediately, without starting the timer.
		if (countDown < tickInterval) {
			if (callback != null)
				callback.onFinish();
		} else {
			this.timer.start();
		}
	}

	public void cancel() {
		if (this.timer != null) {
			this.timer.cancel();
			timer = null;
		}
	}

	public static interface TimerCallback {
		public void onFinish();

		public void onTick2(int days, int hour, int minute, int seconds);
	}
}

/*
 * Runs an SMS code button countdown and shows toasts, all through static shared state.
 * startCountdown stores the seconds, disables the button and schedules a java.util.Timer. Each
 * second the timer task posts a message to a Handler, which saves the current count, decrements it
 * and updates the button's text, tag and colour. stopTicking and resetButton cut in from outside
 * through the same static fields. The toast helpers show text on the current activity only while
 * the app is in the foreground and the flag is FLAG_ON.
 */
package app.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.Toast;

import com.belmeno.R;
import com.belmeno.app.GaudetenetApplication;

import app.lifecycle.ActivityStackTracker;

import java.util.Timer;
import java.util.TimerTask;

public class SmsCodeCountdown {
	public static Button codeButton;
	public static String buttonStr = "向我发送验证码";

	public static final int FLAG_OFF = 0;
	public static final int FLAG_ON = 1;

	public static int second;

	public static Timer timer;
	public static Handler msgHandler;

	/**
	 * 发送验证码倒计时
	 */
	public static void startCountdown(int msg, Button button, String strBtn) {

		buttonStr = strBtn;
		codeButton = button;
		second = msg;
		// The tag mirrors the enabled state as the string "false" or "true".
		button.setEnabled(false);
		button.setTag("false");
		// 取消定时器
		if (timer != null)
			timer.cancel();
		// 重新初始化定时器
		timer = new Timer();
		// A Handler built without a Looper binds to the calling thread's looper, so this method
		// must be called from a looper thread, normally the UI thread, for the button updates.
		msgHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The count is saved before it is decremented, so the stored value is one above
				// the number shown.
				AppCache.saveVerificationCode(getSecond());
				decrement();
				// Starting from 60, the first message comes at delay 0 and shows "59s". When the
				// count reaches 0 the button is restored, and the next message takes it to -1 and
				// cancels the timer.
				if (getSecond() > 0) {

					button.setText(String.valueOf(getSecond()) + "s");
					if (ActivityStackTracker.getInstance().currentActivity() != null) {
						button.setTextColor(ActivityStackTracker.getInstance().currentActivity()
								.getResources().getColor(R.color.color_cccccc));
					}
				} else if (getSecond() == 0) {

					button.setEnabled(true);
					button.setTag("true");
					button.setText(strBtn);
					if (ActivityStackTracker.getInstance().currentActivity() != null) {
						button.setTextColor(ActivityStackTracker.getInstance().currentActivity()
								.getResources().getColor(R.color.color_ff4a5f));
					}

				} else {
					button.setEnabled(true);
					button.setTag("true");
					button.setText(strBtn);
					timer.cancel();
					if (ActivityStackTracker.getInstance().currentActivity() != null) {
						button.setTextColor(
								ActivityStackTracker.getInstance().currentActivity().getResources().getColor(R.color.color_ff4a5f));
					}
				}
			}
		};

		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The field is copied to a local because this task runs on the timer thread, while
				// stopTicking may null the field in between.
				Handler handler = msgHandler;
				if(handler == null)
					return;
				Message message = handler.obtainMessage();
				handler.sendMessage(message);
			}
		}, 0, 1000);
	}

	public static int decrement() {
		// The post-decrement returns the value from before the decrement.
		return second--;
	}

	public static int getSecond() {
		return second;
	}

	public static void clearButton() {
		if (codeButton != null) {
			// This only drops the static reference, which makes resetButton a no-op; the handler
			// still holds the button it captured.
			codeButton = null;
		}
	}

	/**
	 * 重置按钮状态
	 */
	public static void resetButton() {
		if (codeButton != null) {
			// Setting the count to 0 makes the next handler message take it to -1, which cancels
			// the timer.
			second = 0;
			codeButton.setTag("true");
			codeButton.setText(buttonStr);
			if (ActivityStackTracker.getInstance().currentActivity() != null) {
				codeButton.setBackgroundResource(R.drawable.ico_btn_msg_code_get);
				codeButton.setTextColor(ActivityStackTracker.getInstance().currentActivity().getResources()
						.getColor(R.color.color_ff4a5f));
			}
		}
	}

	/**
	 * 显示 Toast
	 * 
	 * @param flag
	 *            是否显示在当前界面
	 */

	public static void showToast(String text, int flag) {
		if (GaudetenetApplication.isAppInForeground()) {
			if (CommonUtils.isNullOrEmpty(text))
				return;
			// FLAG_OFF shows nothing.
			if (flag == FLAG_OFF) {
			} else if (flag == FLAG_ON) {
				if (ActivityStackTracker.getInstance().currentActivity() != null) {
					Toast.makeText(ActivityStackTracker.getInstance().currentActivity(), text, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	public static void showLongToast(String text, int flag) {
		if (GaudetenetApplication.isAppInForeground()) {
			if (flag == FLAG_OFF) {
			} else if (flag == FLAG_ON) {
				if (ActivityStackTracker.getInstance().currentActivity() != null) {
					Toast.makeText(ActivityStackTracker.getInstance().currentActivity(), text, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	public static void stopTicking() {
		// cancel pending messages
		if (msgHandler != null) {
			// A null token removes every pending message. Nulling the field makes the timer task
			// return early, but the Timer itself keeps running.
			msgHandler.removeCallbacksAndMessages(null);
			msgHandler = null;
		}
	}
}

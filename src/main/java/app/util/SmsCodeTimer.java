/*
 * Runs a verification-code button countdown using process-wide static state. A java.util.Timer
 * fires every second on its own thread and posts a message to a Handler, which updates the button
 * on the Handler's thread. Only one countdown exists at a time, because starting again cancels the
 * previous Timer and replaces the stored button and handler. The toast helpers show nothing
 * outside the main process or when the type is not STATE_SHOW.
 */
package app.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.Toast;

import com.belmeno.R;
import com.belmeno.app.GaudetenetApplication;

import java.util.Timer;
import java.util.TimerTask;

public class SmsCodeTimer {

    public static final int STATE_HIDE = 0;
    public static final int STATE_SHOW = 1;

    public static Timer countdownTimer;
    public static Handler countdownHandler;
    private static Button countdownButton;
    private static int countdownSeconds = 0;
    private static String idleText = "向我发送验证码";


    public static int getCountdown() {
        return countdownSeconds;
    }

    /**
     * Post-decrement: returns the value before lowering it, so a caller that needs the new count
     * must read getCountdown afterwards.
     */
    public static int decrementCountdown() {

        return countdownSeconds--;
    }

    /**
     * Removing pending messages and nulling the handler stops further button updates, because the
     * timer task finds no handler and posts nothing; the Timer itself keeps running.
     */
    public static void clearHandler() {
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
    }

    public static void clearButton() {
        if (countdownButton != null) {
            countdownButton = null;
        }
    }

    public static void showToast(String msg, int type) {
        if(!GaudetenetApplication.isMainProcess()) return;

        if (StringUtils.isStringEmpty(msg)) return;
        if (type == STATE_SHOW && GaudetenetApplication.getAppContext() != null) {
            Toast.makeText(GaudetenetApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastLong(String msg, int type) {
        if(!GaudetenetApplication.isMainProcess()) return;
        if (type == STATE_SHOW && GaudetenetApplication.getAppContext() != null) {
            Toast.makeText(GaudetenetApplication.getAppContext(), msg, Toast.LENGTH_LONG).show();
        }
    }

    public static void startCountdown(int seconds, final Button button, final String idle) {
        countdownButton = button;
        idleText = idle;
        countdownSeconds = seconds;
        button.setEnabled(false);
        // The tag mirrors the enabled state, using the strings "false" and "true".
        button.setTag("false");
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        countdownTimer = new Timer();


        // The no-argument Handler binds to the calling thread's Looper, so startCountdown must be
        // called from a thread that has one, normally the UI thread that owns the button.
        countdownHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                super.handleMessage(msg);
                // Each tick passes the current count to AppCache before decrementing it. With
                // seconds = 60, the first tick runs at delay 0, stores 60 and shows "59s".
                AppCache.saveVerificationCode(getCountdown());

                decrementCountdown();

                if (getCountdown() > 0) {
                    button.setText(getCountdown() + "s");

                    if (GaudetenetApplication.getAppContext() != null) {
                        button.setTextColor(GaudetenetApplication.getAppContext().getResources().getColor(R.color.color_cccccc));
                    }
                } else if (getCountdown() == 0) {
                    button.setEnabled(true);
                    button.setTag("true");
                    button.setText(idle);

                    if (GaudetenetApplication.getAppContext() != null) {
                        button.setTextColor(GaudetenetApplication.getAppContext().getResources().getColor(R.color.color_ff4a5f));
                    }

                } else {
                    button.setEnabled(true);
                    button.setTag("true");
                    button.setText(idle);
                    countdownTimer.cancel();

                    if (GaudetenetApplication.getAppContext() != null) {
                        button.setTextColor(GaudetenetApplication.getAppContext().getResources().getColor(R.color.color_ff4a5f));
                    }

                }

            }

        };

        countdownTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Read into a local once, so a clearHandler call between the null check and the
                // send cannot cause a null dereference.
                Handler handler = countdownHandler;
                if (handler == null) return;
                Message message = handler.obtainMessage();
                handler.sendMessage(message);
            }

        }, 0, 1000);
    }

    /**
     * Sets the count to 0 without cancelling the Timer, so the next tick takes it to -1, restores
     * the button again and cancels the Timer.
     */
    public static void resetButton() {
        if (countdownButton != null) {
            countdownSeconds = 0;
            countdownButton.setTag("true");
            countdownButton.setText(idleText);
            if (GaudetenetApplication.getAppContext() != null) {
                countdownButton.setBackgroundResource(R.drawable.ico_btn_msg_code_get);
                countdownButton.setTextColor(GaudetenetApplication.getAppContext().getResources().getColor(R.color.color_ff4a5f));
            }
        }
    }

}

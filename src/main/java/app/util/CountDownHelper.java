/*
 * Wraps Android's CountDownTimer so callers can run either a countdown of a given length in
 * milliseconds or one that ends a fixed number of minutes after a start timestamp. Each start
 * cancels the previous timer, so one helper runs at most one countdown, and every tick is split
 * into days, hours, minutes and seconds before it reaches the callback.
 */
package app.util;

import android.os.CountDownTimer;

/**
 * 倒计时
 *
 * @Description: 对CountDownTimer进行了封装
 */
public class CountDownHelper {

    private CountDownTimer timer;
    /**
     * Tick length in milliseconds, also used as the milliseconds-per-second factor when converting
     * minutes and when splitting ticks.
     */
    private int tickInterval = 1000;

    public interface CountDownCallback {

        void onTick2(int day, int hour, int minute, int second);

        void onFinish();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * @param startTime 开始指定时间，为时间戳（13位为毫秒，否则按秒处理）
     * @param duration  倒计时长度，单位分钟
     */
    public void startAtTime(long startTime, int duration, final CountDownCallback callBack) {

        long countMillis = duration * 60 * tickInterval;
        // A 13-digit value is treated as milliseconds and any other value as seconds, scaled by
        // 1000; for example, 1700000000 becomes 1700000000000.
        boolean isMillisecond = String.valueOf(startTime).length() == 13; //毫秒
        startTime = isMillisecond ? startTime : startTime * 1000;
        long endTime = startTime + countMillis;
        long current = System.currentTimeMillis();
        cancel();
        timer = createTimer(endTime - current, tickInterval, callBack);


        // If more time has passed than the duration allows, onFinish fires at once and the timer
        // just created is never started.
        long tm =  Math.abs(current - startTime);

        if (tm >countMillis) {
            if (callBack != null) callBack.onFinish();


        } else {
            timer.start();
        }


    }


    public void startCountdown(long millis, final CountDownCallback callBack) {

        cancel();
        timer = createTimer(millis, tickInterval, callBack);

        // With less than one tick left there is nothing to display, so onFinish is called
        // directly.
        if (millis < tickInterval) {
            if (callBack != null) callBack.onFinish();
        } else {
            timer.start();
        }




    }


    private CountDownTimer createTimer(long millis, final long countDownInterval, final CountDownCallback callback) {

        return new CountDownTimer(millis, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Works in whole seconds. For example, 90061000 ms left gives 90061 s, which is 1
                // second and 1501 minutes, then 25 hours and 1 minute, then 1 day and 1 hour.
                int second = (int) ((millisUntilFinished / countDownInterval) % 60);
                int minute = (int) ((millisUntilFinished / countDownInterval) / 60);

                int hour = 0;
                int day = 0;

                if (minute >= 60) {
                    hour = minute / 60;
                    minute = minute % 60;

                }
                if (hour >= 24) {

                    day = hour / 24;
                    hour = hour % 24;
                }


                if (callback != null) {
                    callback.onTick2(day, hour, minute, second);
                }
            }

            @Override
            public void onFinish() {

                if (callback != null) {
                    callback.onFinish();
                }


            }
        };
    }
}

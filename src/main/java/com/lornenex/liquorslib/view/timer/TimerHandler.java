/*
 * Counts elapsed time in whole seconds and reports it to the listener as an h:m:s string. A START
 * message adds 1000 ms, reports at once and reposts itself one second later, so a single START
 * keeps the ticks going. STOP zeroes the count and removes the pending tick.
 */
package com.lornenex.liquorslib.view.timer;

import android.os.Handler;
import android.os.Message;

public class TimerHandler extends Handler {

    public static final int START = 6666;
    public static final int STOP = 9999;

    private OnTimerListener onTimerListener;
    private long elapsedMillis = 0;

    public TimerHandler(OnTimerListener onTimerListener) {
        this.onTimerListener = onTimerListener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case START:
                elapsedMillis += 1000;
                onTimerListener.onTimer(getFormatHMS(elapsedMillis));
                sendEmptyMessageDelayed(START, 1000);
                break;
            case STOP:
                elapsedMillis = 0;
                removeMessages(START);
                break;
        }
    }

    public static String getFormatHMS(long time) {

        // E.g. 3725000 ms becomes 3725 s, which gives second 5, minute 2 and hour 1, returned as
        // "1:2:5" with no zero padding; hours do not wrap at 24.
        time = time / 1000;
        int second = (int) (time % 60); //秒

        int minute = (int) ((time / 60) % 60); //分

        int hour= (int) (time / 3600); // 时

        return String.valueOf(hour + ":" + minute + ":" + second);
    }
}

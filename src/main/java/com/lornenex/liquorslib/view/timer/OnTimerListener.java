/*
 * Callback that receives each elapsed-time string built by TimerHandler.getFormatHMS.
 */
package com.lornenex.liquorslib.view.timer;

public interface OnTimerListener {

    void onTimer(String formatHMS);
}

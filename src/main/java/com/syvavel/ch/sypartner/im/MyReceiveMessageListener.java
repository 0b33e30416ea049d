/*
 * Reacts to each incoming message by vibrating for one second and saving "1" under the message's
 * target id in the "TEST" preferences, which leaves a mark per conversation.
 */
package com.syvavel.ch.sypartner.im;

import android.content.Context;
import android.os.Vibrator;

import com.lornenex.liquorslib.utils.Utils_SharedPreferences;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * 收到消息时振动，并按会话 id 记录新消息标记
 */

public class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

    private Context context;
    private Utils_SharedPreferences TEST;

    public MyReceiveMessageListener(Context context) {
        this.context = context;
        TEST = new Utils_SharedPreferences(context, "TEST");
    }

    @Override
    public boolean onReceived(Message message, int left) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        long milliseconds = 1000;
        vibrator.vibrate(milliseconds);
        // Repeat messages from the same conversation rewrite the same key with the same value.
        TEST.putValue(message.getTargetId(),"1");
        // Returns false for every message.
        return false;
    }
}

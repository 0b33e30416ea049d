/*
 * Receives broadcasts from the JPush push SDK, logs each one with its action and its "info" extra,
 * and branches on the action string. Registration, custom message, notification received,
 * notification opened, rich push callback and connection change each get their own log line.
 * Custom messages are also passed to processCustomMessage, and any other action is logged as
 * unhandled.
 */
package com.syvavel.ch.sypartner.jpushapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // infoExtra reads only the "info" key, so extras stored under other keys do not appear in
        // this line.
        Log.d(TAG, "[JPushReceiver] onReceive - " + intent.getAction() + ", extras: " + infoExtra(bundle));

        // Calling equals on the literal keeps a null action from throwing; such an intent falls
        // through to the unhandled branch.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {//注册成功
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[JPushReceiver] 接收Registration Id : " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {//收到自定义消息
            Log.d(TAG, "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            processCustomMessage(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {//通知栏中收到
            Log.d(TAG, "[JPushReceiver] 接收到推送下来的通知");
            int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[JPushReceiver] 接收到推送下来的通知的ID: " + notificationId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {//用户点击打开
            Log.d(TAG, "[JPushReceiver] 用户点击打开了通知");

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {//连接状态
            // Read from the intent directly; an absent extra counts as disconnected because the
            // default is false.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[JPushReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[JPushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }

    // 取出 extras 中的 info 字段
    private static String infoExtra(Bundle bundle) {
        // Returns null when the key is missing, and the log line then prints it as "null".
        return bundle.getString("info");
    }
}

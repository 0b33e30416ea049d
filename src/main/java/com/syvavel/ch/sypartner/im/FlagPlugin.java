/*
 * Chat panel plugin for giving flags in the current conversation. A click reads the user's id,
 * nickname and team from the "user_npt" preferences and remembers the conversation, then a
 * SelectorFlag dialog supplies a count. giveFlag sends that count to the server, and on a "200"
 * reply a FlagMessage announcing the gift is posted into the conversation. Failures show up only
 * as toasts.
 */
package com.syvavel.ch.sypartner.im;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import ch.chtool.net.OkHttpClientManager;

import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.view.SelectorFlag;
import com.squareup.okhttp.Request;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.json.JSONException;
import org.json.JSONObject;

public class FlagPlugin implements IPluginModule {

    /**
     * Assigned in obtainDrawable. onClick and every toast depend on it, so obtainDrawable has to
     * have run first.
     */
    private Context mContext;
    /**
     * Reloaded from preferences on every click; each is an empty string when its key is absent.
     */
    private String userId = "";
    private String userName = "";
    private String team_id = "";

    /**
     * Set in onClick and used by sendMessage to address the announcement.
     */
    private String targetId;
    private Conversation.ConversationType conversationType;

    @Override
    public Drawable obtainDrawable(Context context) {
        this.mContext = context;
        return ContextCompat.getDrawable(context, R.drawable.zhanqi_new);
    }

    @Override
    public String obtainTitle(Context context) {
        return "送战旗";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        SharedPreferences userNameSp = mContext.getSharedPreferences("user_npt", Context.MODE_PRIVATE);
        userId = userNameSp.getString("userId", "");
        userName = userNameSp.getString("nick", "");
        team_id = userNameSp.getString("team_id", "");

        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();

        showInputDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void showInputDialog() {
        SelectorFlag selectorFlag = new SelectorFlag(mContext);
        selectorFlag.setOnNumListener(new SelectorFlag.OnNumListener() {
            @Override
            public void onNum(String num) {
                // The count arrives as a string and is passed on unchanged.
                giveFlag(num);
            }
        });
        selectorFlag.showDialog();
    }

    /**
     * num is final because the response callback uses it to build the message.
     */
    private void giveFlag(final String num) {
        // The query is built from the stored user and team ids and the chosen count.
        String url = "http://app.example/sy/index.php/index/index/giveFlag?" +
                "user_id=" + userId + "&team_id=" + team_id + "&give_num=" + num;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(mContext, "赠送失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // message is read before code is checked, so a reply lacking either key jumps
                    // to the catch, even when the code is "200".
                    String msg = jsonObject.getString("message");
                    if (code.equals("200")) {
                        // The reply's data is not read; the announcement uses the count chosen in
                        // the dialog.
                        sendMessage(userName, num);
                    } else {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed, with no toast.
                    e.printStackTrace();
                }
            }
        });
    }

    private void sendMessage(String userName, String num) {
        // The text is the nickname, a fixed phrase, the count and a unit; for example, nickname
        // "A" and count "3" give "A赠送战旗3枚".
        Message mMessage = Message.obtain(targetId, conversationType, FlagMessage.setData(userName + "赠送战旗" + num + "枚"));
        // Only the error callback reacts, with a toast.
        RongIM.getInstance().sendMessage(mMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Toast.makeText(mContext, "发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

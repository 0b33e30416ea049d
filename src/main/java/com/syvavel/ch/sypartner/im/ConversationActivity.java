/*
 * Group chat screen with a title bar and a menu popup. onCreate first swaps in the chat plugin
 * modules chosen by AccountFeatureToggles. It then reads the user from the "user_npt" preferences
 * and the title and targetId from the launching Uri, and asks RongIM for the group's notification
 * status. The disturb field holds the label of the popup's mute item: the status query and both
 * toggle methods rewrite it from the status RongIM reports, and showMorePopup reads it each time
 * it opens. The popup also offers team management or leaving the team, depending on user_type.
 */
package com.syvavel.ch.sypartner.im;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import ch.chtool.net.OkHttpClientManager;

import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.config.AccountFeatureToggles;
import com.syvavel.ch.sypartner.module.team.TeamManageActivity;
import com.squareup.okhttp.Request;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话页面
 */
public class ConversationActivity extends FragmentActivity {
    /**
     * user_type decides the popup's second item. "1" and "3" get team management; any other value,
     * including empty, gets leave team.
     */
    private String user_type = "";
    private String userId = "";
    private String titleText = "";
    private String targetId = "";
    private PopupWindow popupWindow;
    /**
     * Label of the mute item, and also the switch that decides which toggle runs on click. It
     * stays "屏蔽消息" until the status query answers.
     */
    private String disturb = "屏蔽消息";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the module set is settled before the layout is inflated.
        registerExtensionModules();
        setContentView(R.layout.conversation_activity);

        SharedPreferences userNameSp = getSharedPreferences("user_npt", Context.MODE_PRIVATE);
        userId = userNameSp.getString("userId", "");
        user_type = userNameSp.getString("user_type", "");
        // Requires a data Uri on the intent; title and targetId are null when their parameters are
        // missing.
        Uri uri = getIntent().getData();
        titleText = uri.getQueryParameter("title");
        targetId = uri.getQueryParameter("targetId");

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = findViewById(R.id.title);
        title.setText(titleText);
        ImageView more = findViewById(R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMorePopup(v);
            }
        });
        // The status query is asynchronous, so opening the menu before it answers shows the
        // default label.
        免打扰状态();
    }

    /**
     * 按账号功能开关注册聊天插件：赠送战旗、购买发放糖果
     */
    private void registerExtensionModules() {
        RongExtensionManager manager = RongExtensionManager.getInstance();
        // Iterates over a copy so that unregistering does not change the list being looped over.
        // Both module types are removed first, so a repeated onCreate registers each module at
        // most once.
        for (IExtensionModule module : new ArrayList<>(manager.getExtensionModules())) {
            if (module instanceof FlagExtensionModule || module instanceof CandyExtensionModule) {
                manager.unregisterExtensionModule(module);
            }
        }
        // Each toggle adds its module on its own; with both on, both modules are registered.
        if (AccountFeatureToggles.其他_赠送战旗) {
            manager.registerExtensionModule(new FlagExtensionModule());
        }
        if (AccountFeatureToggles.其他_购买发放糖果) {
            manager.registerExtensionModule(new CandyExtensionModule());
        }
    }

    private void showMorePopup(View moreImg) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_im, null);
        TextView close_tv = view.findViewById(R.id.close_tv);
        TextView exit_tv = view.findViewById(R.id.exit_tv);

        // A new PopupWindow is built on every tap and replaces the reference held in the field,
        // which the listeners below use.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches reach the popup and can close it.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(moreImg);

        // Dims the activity window to half opacity while the popup is shown. The dismiss listener
        // restores full opacity, so every path that closes the popup has to go through dismiss.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        // A touch outside the popup closes it only while it is not focusable; returning true
        // consumes that touch.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE
                        && !popupWindow.isFocusable()) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Manager types open TeamManageActivity and leave the popup open; everyone else leaves the
        // team and the popup closes.
        if (user_type.equals("1") || user_type.equals("3")) {
            exit_tv.setText("战队管理");
            exit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ConversationActivity.this, TeamManageActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            exit_tv.setText("退出战队");
            exit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitGroup();
                    popupWindow.dismiss();
                }
            });
        }
        // The label reflects the status known at the moment the popup opens.
        close_tv.setText(disturb);
        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The label picks the action: "屏蔽消息" turns do-not-disturb on and "取消屏蔽" turns it
                // off. Any other text does nothing.
                if (disturb.equals("屏蔽消息")) {
                    开启免打扰();
                } else if (disturb.equals("取消屏蔽")) {
                    关闭免打扰();
                }
            }
        });
    }

    /**
     * Asks the server to remove this user from the group chat identified by targetId.
     */
    private void exitGroup() {
        String url = "http://app.example/sy/index.php/index/index/exitGroup?" +
                "user_id=" + userId + "&imid=" + targetId;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            // A network failure is ignored without any message.
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("message");
                    // Success is judged only by the exact message text. On a match the activity
                    // closes and the text is shown as a toast; any other text is toasted and the
                    // screen stays open.
                    if (msg.equals("操作成功")) {
                        finish();
                        Toast.makeText(ConversationActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ConversationActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void 开启免打扰() {
        //type 对话类型 private, discussion, group
        //targetId //会话 id
        //NOTIFY 设置对指定会话设置新消息提醒      DO_NOT_DISTURB 设置对指定会话消息提醒状态为不提醒
        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, targetId, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // The label follows the status RongIM returns, not the one requested. A value of 1
                // gives "屏蔽消息" and anything else gives "取消屏蔽"; for example, a returned value of 1
                // makes the next tap call 开启免打扰 again.
                int status = conversationNotificationStatus.getValue();
                if (status == 1) {
                    disturb = "屏蔽消息";
                } else {
                    disturb = "取消屏蔽";
                }
                Toast.makeText(ConversationActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Toast.makeText(ConversationActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
            }

        });
    }

    private void 关闭免打扰() {
        //type 对话类型 private, discussion, group
        //targetId //会话 id
        //NOTIFY 设置对指定会话设置新消息提醒      DO_NOT_DISTURB 设置对指定会话消息提醒状态为不提醒
        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, targetId, Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                int status = conversationNotificationStatus.getValue();
                if (status == 1) {
                    disturb = "屏蔽消息";
                } else {
                    disturb = "取消屏蔽";
                }
                Toast.makeText(ConversationActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Toast.makeText(ConversationActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void 免打扰状态() {
        //type 对话类型 private, discussion, group
        //targetId //会话 id
        //NOTIFY 设置对指定会话设置新消息提醒      DO_NOT_DISTURB 设置对指定会话消息提醒状态为不提醒
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                int status = conversationNotificationStatus.getValue();
                if (status == 1) {
                    disturb = "屏蔽消息";
                } else {
                    disturb = "取消屏蔽";
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }

        });
    }
}

/*
 * Renders CandyMessage entries in the chat list. When one is tapped, it asks the server to hand
 * the red packet to the current user. newView inflates the row, bindView fills in the prompt text,
 * and onItemClick sends an asynchronous GET whose JSON reply is shown as a toast.
 */
package com.syvavel.ch.sypartner.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import ch.chtool.net.OkHttpClientManager;

import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.config.NetworkURL;
import com.squareup.okhttp.Request;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 糖果红包消息布局，点击领取红包
 */
@ProviderTag(messageContent = CandyMessage.class)
public class CandyProvider extends IContainerItemProvider.MessageProvider<CandyMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // Passing false for attachToRoot leaves attaching the row to the list container.
        return LayoutInflater.from(context).inflate(R.layout.im_item_candy, group, false);
    }

    @Override
    public void bindView(View v, int position, CandyMessage content, UIMessage message) {
        TextView textView_content = v.findViewById(R.id.textView_content);
        textView_content.setText(content.getContent());
    }

    @Override
    public void onItemClick(View view, int position, CandyMessage content, UIMessage message) {
        // Declared final so the anonymous callback below can use it for the toast.
        final Context context = view.getContext();
        // If no user id is stored under "user_npt"/"userId", the request goes out with an empty
        // user_id.
        String userId = context.getSharedPreferences("user_npt", Context.MODE_PRIVATE).getString("userId", "");
        // For example, user 12 tapping a message whose data is 34 requests
        // RECEIVERED?user_id=12&red_id=34.
        String url = NetworkURL.RECEIVERED + "?user_id=" + userId + "&red_id=" + content.getData();
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            // getString throws JSONException if "message" is absent or the body is not JSON. It is
            // caught, so in that case no toast is shown.
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

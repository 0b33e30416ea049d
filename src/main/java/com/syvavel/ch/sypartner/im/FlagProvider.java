/*
 * Renders FlagMessage entries in the chat list: newView inflates the row layout and bindView puts
 * the message text into textView_content.
 */
package com.syvavel.ch.sypartner.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvavel.ch.sypartner.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 战旗消息布局
 */
@ProviderTag(messageContent = FlagMessage.class)
public class FlagProvider extends IContainerItemProvider.MessageProvider<FlagMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // Passing false leaves attaching the row to the list container.
        return LayoutInflater.from(context).inflate(R.layout.im_item_flag, group, false);
    }

    @Override
    public void bindView(View v, int position, FlagMessage content, UIMessage message) {
        TextView textView_content = v.findViewById(R.id.textView_content);
        textView_content.setText(content.getContent());
    }

    /**
     * Intentionally empty, so tapping a flag message does nothing.
     */
    @Override
    public void onItemClick(View view, int position, FlagMessage content, UIMessage message) {
    }
}

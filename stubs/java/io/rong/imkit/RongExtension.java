/*
 * Stand-in for RongCloud's input bar: a row of plugin buttons for one conversation.
 */
package io.rong.imkit;

import android.content.Context;
import android.widget.LinearLayout;

import io.rong.imlib.model.Conversation;

/**
 * Unlike RongCloud's input bar, it has no text field or emoticon panel, only buttons added to it.
 */
public class RongExtension extends LinearLayout {

    private final Conversation.ConversationType conversationType;
    private final String targetId;

    public RongExtension(Context context, Conversation.ConversationType conversationType, String targetId) {
        super(context);
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }
}

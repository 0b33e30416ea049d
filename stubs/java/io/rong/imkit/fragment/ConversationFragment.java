/*
 * Stand-in for RongCloud's conversation screen, for the conversation named by the host
 * activity's rong:// address: the messages, each shown by the provider registered for its type
 * (a plain text line otherwise), and below them the plugin bar of the registered extension
 * modules (one button per plugin class).
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * Unlike RongCloud's conversation screen, this one has no text input or send button, so messages
 * arrive only through plugins or code that calls RongIM.
 */
public class ConversationFragment extends Fragment implements RongIM.MessageObserver {

    private Conversation.ConversationType type;
    private String targetId;
    private LinearLayout messageList;
    private final List<IPluginModule> plugins = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        Uri uri = getActivity().getIntent().getData();
        type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.ROOT));
        targetId = uri.getQueryParameter("targetId");

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        messageList = new LinearLayout(context);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(messageList);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(pluginBar(context));

        for (Message message : RongIM.getInstance().getMessages(type, targetId)) {
            onMessage(message);
        }
        RongIM.getInstance().addMessageObserver(this);
        return root;
    }

    private RongExtension pluginBar(Context context) {
        final RongExtension extension = new RongExtension(context, type, targetId);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        Set<Class<?>> shown = new HashSet<>();
        plugins.clear();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            for (final IPluginModule plugin : module.getPluginModules(type)) {
                if (!shown.add(plugin.getClass())) {
                    continue;
                }
                plugins.add(plugin);
                TextView button = new TextView(context);
                Drawable icon = plugin.obtainDrawable(context);
                icon.setBounds(0, 0, size, size);
                button.setCompoundDrawables(null, icon, null, null);
                button.setText(plugin.obtainTitle(context));
                button.setGravity(Gravity.CENTER);
                button.setPadding(size / 2, size / 4, size / 2, size / 4);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        plugin.onClick(ConversationFragment.this, extension);
                    }
                });
                extension.addView(button);
            }
        }
        return extension;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onMessage(final Message message) {
        if (message.getConversationType() != type || !message.getTargetId().equals(targetId)) {
            return;
        }
        final MessageContent content = message.getContent();
        final IContainerItemProvider.MessageProvider provider = RongIM.getMessageProvider(content);
        final int position = messageList.getChildCount();
        View row;
        // RongIM.init registers no providers in this stub, so a text, image or voice message shows
        // as a plain line (the text, or its type tag in brackets) unless the app registers one,
        // whereas RongCloud's kit ships providers for those types.
        if (provider == null) {
            TextView text = new TextView(getActivity());
            text.setText(content instanceof TextMessage ? ((TextMessage) content).getContent()
                    : "[" + content.getClass().getAnnotation(MessageTag.class).value() + "]");
            row = text;
        } else {
            final UIMessage uiMessage = UIMessage.obtain(message);
            // The provider's view is stacked as it is, with no portrait, name or left and right
            // alignment for sent and received messages, which RongCloud's screen puts around each
            // provider view.
            row = provider.newView(getActivity(), messageList);
            provider.bindView(row, position, content, uiMessage);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provider.onItemClick(v, position, content, uiMessage);
                }
            });
        }
        messageList.addView(row);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (IPluginModule plugin : plugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        RongIM.getInstance().removeMessageObserver(this);
        super.onDestroyView();
    }
}

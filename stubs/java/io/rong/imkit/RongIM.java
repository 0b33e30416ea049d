/*
 * Stand-in for RongCloud's IMKit (the chat SDK and its cloud can't be had here). It keeps the
 * conversations in this process: messages sent go through the send listener and the callbacks
 * into their conversation; receive(...) delivers a message from another member as received
 * (decoded through the registered message types, then handed to the receive listener).
 * startGroupChat/startPrivateChat open rong://<package>/conversation/<type>?targetId=&title=,
 * whose screen (fragment.ConversationFragment) shows the messages through the registered
 * providers and a plugin bar from the registered extension modules. Notification states are
 * kept per conversation.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class RongIM {

    private static RongIM instance;
    private static RongIMClient.OnReceiveMessageListener receiveListener;
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider> providers = new HashMap<>();

    private final Map<String, List<Message>> conversations = new HashMap<>();
    private final Map<String, Conversation.ConversationNotificationStatus> statuses = new HashMap<>();
    private final List<MessageObserver> observers = new ArrayList<>();
    private OnSendMessageListener sendListener;
    private String currentUserId;
    private boolean messageAttachedUserInfo;
    private boolean newComingMessageIcon;
    private boolean unreadMessageIcon;

    /** What the send listener is told when a message could not be sent. */
    public enum SentMessageErrorCode {
        NOT_IN_CHATROOM, NOT_IN_DISCUSSION, NOT_IN_GROUP, REJECTED_BY_BLACKLIST
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    /** Told of each message that enters a conversation (the conversation screen listens). */
    public interface MessageObserver {
        void onMessage(Message message);
    }

    /** Starts afresh: no conversations, the built-in message types, the default extension module. */
    public static void init(Context context) {
        instance = new RongIM();
        receiveListener = null;
        messageTypes.clear();
        providers.clear();
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(VoiceMessage.class);
        registerMessageType(RichContentMessage.class);
        RongExtensionManager.init();
    }

    public static RongIM getInstance() {
        // Null until init, whereas RongIM hands out its instance at any time.
        return instance;
    }

    /** Connects as the token's holder; in process the token is the user's id. */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            callback.onTokenIncorrect();
            return;
        }
        instance.currentUserId = token;
        callback.onSuccess(token);
    }

    public void logout() {
        currentUserId = null;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        messageTypes.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        providers.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    /** The provider registered for the content's type, or null. */
    public static IContainerItemProvider.MessageProvider getMessageProvider(MessageContent content) {
        return providers.get(content.getClass());
    }

    /**
     * Kept but never read in this class, where RongIM attaches the sender's user info to each
     * message.
     */
    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendListener = listener;
    }

    public void enableNewComingMessageIcon(boolean enable) {
        newComingMessageIcon = enable;
    }

    public void enableUnreadMessageIcon(boolean enable) {
        unreadMessageIcon = enable;
    }

    /**
     * Sends in process: the send listener may change or drop the message; a content type that
     * was never registered fails.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        // Everything below, the callbacks included, runs before sendMessage returns, where RongIM
        // calls back later, once the server answers.
        if (sendListener != null) {
            message = sendListener.onSend(message);
            if (message == null) {
                return;
            }
        }
        message.setSenderUserId(currentUserId);
        if (decode(message.getContent()) == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) {
                callback.onError(message, RongIMClient.ErrorCode.UNKNOWN_MESSAGE_TYPE);
            }
        } else {
            message.setSentStatus(Message.SentStatus.SENDING);
            add(message);
            if (callback != null) {
                callback.onAttached(message);
            }
            message.setSentStatus(Message.SentStatus.SENT);
            if (callback != null) {
                callback.onSuccess(message);
            }
        }
        if (sendListener != null) {
            sendListener.onSent(message, null);
        }
    }

    /**
     * Delivers a message from another member of the conversation as received: its content goes
     * out as bytes and comes back through the registered type; unregistered types are dropped.
     */
    public void receive(String senderUserId, Conversation.ConversationType type, String targetId, MessageContent content) {
        MessageContent decoded = decode(content);
        if (decoded == null) {
            return;
        }
        Message message = Message.obtain(targetId, type, decoded);
        message.setSenderUserId(senderUserId);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        add(message);
        if (receiveListener != null) {
            // The second argument, the count of messages still to come, is always 0 here.
            receiveListener.onReceived(message, 0);
        }
    }

    /** The conversation's messages, oldest first. */
    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> messages = conversations.get(key(type, targetId));
        return messages == null ? new ArrayList<Message>() : new ArrayList<>(messages);
    }

    public void addMessageObserver(MessageObserver observer) {
        observers.add(observer);
    }

    public void removeMessageObserver(MessageObserver observer) {
        observers.remove(observer);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        statuses.put(key(type, targetId), status);
        if (callback != null) {
            callback.onSuccess(status);
        }
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus status = statuses.get(key(type, targetId));
        callback.onSuccess(status == null ? Conversation.ConversationNotificationStatus.NOTIFY : status);
    }

    public void startGroupChat(Context context, String groupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, groupId, title);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    private void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = new Uri.Builder().scheme("rong").authority(context.getPackageName())
                .appendPath("conversation").appendPath(type.name().toLowerCase(Locale.ROOT))
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void add(Message message) {
        String key = key(message.getConversationType(), message.getTargetId());
        if (!conversations.containsKey(key)) {
            conversations.put(key, new ArrayList<Message>());
        }
        conversations.get(key).add(message);
        for (MessageObserver observer : new ArrayList<>(observers)) {
            observer.onMessage(message);
        }
    }

    /** The content as the other side reads it: encoded, then decoded by its registered type. */
    private static MessageContent decode(MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        Class<? extends MessageContent> type = tag == null ? null : messageTypes.get(tag.value());
        if (type == null) {
            return null;
        }
        try {
            return type.getConstructor(byte[].class).newInstance((Object) content.encode());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }
}

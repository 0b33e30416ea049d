/*
 * Hooks into RongIM message sending to log what was sent. onSend passes every message through
 * unchanged. onSent writes one debug line per sent message, chosen by the concrete content type,
 * and returns false.
 */
package com.syvavel.ch.sypartner.im;

import android.util.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class MySendMessageListener implements RongIM.OnSendMessageListener {

    @Override
    public Message onSend(Message message) {
        // Returning the same message lets it go out as built, with no rewriting.
        return message;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        if (message.getSentStatus() == Message.SentStatus.FAILED) {
            if ((sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM)) {
                //不在聊天室
            } else if ((sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION)) {
                //不在讨论组
            } else if ((sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP)) {
                //不在群组
            } else if ((sentMessageErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST)) {
                //你在他的黑名单中
            }
        }
        // The content is tested against each type in turn and the first match wins. FlagMessage
        // and CandyMessage are the custom types from this package.
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {//文本消息
            TextMessage textMessage = (TextMessage) messageContent;
            Log.d("MySendMessageListener", "onSent-TextMessage:" + textMessage.getContent());
        } else if (messageContent instanceof ImageMessage) {//图片消息
            ImageMessage imageMessage = (ImageMessage) messageContent;
            Log.d("MySendMessageListener", "onSent-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (messageContent instanceof VoiceMessage) {//语音消息
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            // Logs the voice file's Uri rather than any text.
            Log.d("MySendMessageListener", "onSent-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (messageContent instanceof RichContentMessage) {//图文消息
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            Log.d("MySendMessageListener", "onSent-RichContentMessage:" + richContentMessage.getContent());
        } else if (messageContent instanceof FlagMessage) {//战旗消息
            FlagMessage flagMessage = (FlagMessage) messageContent;
            Log.d("MySendMessageListener", "onSent-FlagMessage:" + flagMessage.getContent());
        }else if (messageContent instanceof CandyMessage) {//糖果消息
            CandyMessage candyMessage = (CandyMessage) messageContent;
            Log.d("MySendMessageListener", "onSent-CandyMessage:" + candyMessage.getContent());
        } else {
            // Any content type not listed above falls through to this generic log line.
            Log.d("MySendMessageListener", "onSent-其他消息，自己来判断处理");
        }

        // Returns false for every message, whatever its type or send status.
        return false;
    }
}

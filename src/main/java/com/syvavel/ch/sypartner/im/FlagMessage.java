/*
 * Carries a text-only chat message tagged "SY:FlagMsg" that holds a single content string. encode
 * writes it as {"content": ...} in UTF-8, and the byte constructor reads it back, falling back to
 * "" when the key is missing or the bytes cannot be parsed.
 */
package com.syvavel.ch.sypartner.im;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 战旗消息
 */
@MessageTag("SY:FlagMsg")
public class FlagMessage extends MessageContent {

    private String content = "";

    /**
     * Only setData uses this constructor.
     */
    private FlagMessage() {
    }

    /**
     * On malformed JSON the error is printed and content stays "", so a bad payload still produces
     * a message with empty text.
     */
    public FlagMessage(byte[] data) {
        try {
            content = new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static FlagMessage setData(String content) {
        FlagMessage message = new FlagMessage();
        message.content = content;
        return message;
    }

    public String getContent() {
        return content;
    }

    /**
     * The "content" key must stay in line with the byte constructor.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}

/*
 * Carries a red-packet chat message tagged "SY:CandyMsg" with two strings, a prompt text and a
 * red-packet id in data. The byte constructor and encode are mirror images: encode writes both
 * strings as a JSON object in UTF-8, and the byte constructor reads the same two keys back.
 */
package com.syvavel.ch.sypartner.im;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 糖果红包消息：content 是提示文字，data 是红包 red_id
 */
@MessageTag("SY:CandyMsg")
public class CandyMessage extends MessageContent {

    private String content = "";
    private String data = "";

    /**
     * Only setData uses this constructor, so outside code builds outgoing messages through the
     * factory.
     */
    private CandyMessage() {
    }

    /**
     * Keys missing from the JSON come back from optString as "". If the bytes are not valid JSON,
     * the exception is printed and both fields keep their "" initial values, so decoding never
     * throws.
     */
    public CandyMessage(byte[] bytes) {
        try {
            JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            content = json.optString("content");
            data = json.optString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Factory for outgoing messages. The values are stored exactly as given, with no check for
     * null or empty.
     */
    public static CandyMessage setData(String content, String data) {
        CandyMessage message = new CandyMessage();
        message.content = content;
        message.data = data;
        return message;
    }

    public String getContent() {
        return content;
    }

    public String getData() {
        return data;
    }

    /**
     * The key names here must match the ones read in the byte constructor, or a message that is
     * sent will not decode back to the same values.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}

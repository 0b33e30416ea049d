/*
 * Stand-in for RongCloud's text message.
 */
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("rong:text")
public class TextMessage extends MessageContent {

    private final String content;

    private TextMessage(String content) {
        this.content = content;
    }

    public TextMessage(byte[] data) {
        this(Json.decode(data).optString("content"));
    }

    public static TextMessage obtain(String content) {
        return new TextMessage(content);
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        // RongCloud also encodes extra here; this stub writes content only.
        return Json.encode("content", content);
    }
}

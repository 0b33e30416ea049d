/*
 * Stand-in for RongCloud's rich content message: a title and a text (the file plugin sends the
 * picked file's name and address this way).
 */
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("rong:rich")
public class RichContentMessage extends MessageContent {

    private final String title;
    private final String content;

    private RichContentMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public RichContentMessage(byte[] data) {
        this(Json.decode(data).optString("title"), Json.decode(data).optString("content"));
    }

    public static RichContentMessage obtain(String title, String content) {
        return new RichContentMessage(title, content);
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        return Json.encode("title", title, "content", content);
    }
}

/*
 * Stand-in for RongCloud's voice message: the recording's address. Nothing on this host records.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("rong:voice")
public class VoiceMessage extends MessageContent {

    private final Uri uri;

    public VoiceMessage(byte[] data) {
        uri = Uri.parse(Json.decode(data).optString("uri"));
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public byte[] encode() {
        return Json.encode("uri", uri.toString());
    }
}

/*
 * Stand-in for RongCloud's image message: the picture's address (in process, the picked Uri).
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("rong:image")
public class ImageMessage extends MessageContent {

    private final Uri remoteUri;

    private ImageMessage(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    public ImageMessage(byte[] data) {
        this(Uri.parse(Json.decode(data).optString("uri")));
    }

    /**
     * RongCloud's obtain takes thumbnail and local Uris; here one Uri is the remote one.
     */
    public static ImageMessage obtain(Uri uri) {
        return new ImageMessage(uri);
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    @Override
    public byte[] encode() {
        return Json.encode("uri", remoteUri.toString());
    }
}

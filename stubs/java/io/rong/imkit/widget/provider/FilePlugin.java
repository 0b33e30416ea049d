/*
 * Stand-in for RongCloud's file plugin: picks any file with the system picker and sends its name
 * and address to the conversation.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RichContentMessage;

public class FilePlugin extends ImagePlugin {

    @Override
    public Drawable obtainDrawable(Context context) {
        return new ColorDrawable(0xFF8F6FBF);
    }

    @Override
    public String obtainTitle(Context context) {
        return "文件";
    }

    @Override
    protected String mimeType() {
        return "*/*";
    }

    @Override
    protected int requestCode() {
        return 102;
    }

    @Override
    protected MessageContent content(Uri uri) {
        return RichContentMessage.obtain(uri.getLastPathSegment(), uri.toString());
    }
}

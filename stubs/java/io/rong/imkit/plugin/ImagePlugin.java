/*
 * Stand-in for RongCloud's image plugin: picks a picture with the system picker and sends it to
 * the conversation as an ImageMessage.
 */
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

public class ImagePlugin implements IPluginModule {

    private RongExtension extension;

    @Override
    public Drawable obtainDrawable(Context context) {
        return new ColorDrawable(0xFF3F7FBF);
    }

    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        this.extension = extension;
        // RongCloud's image plugin opens its own picture selector and uploads what is picked; this
        // stub uses the system picker and sends the picked Uri unchanged.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType()).addCategory(Intent.CATEGORY_OPENABLE);
        currentFragment.startActivityForResult(intent, requestCode());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == requestCode() && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Message message = Message.obtain(extension.getTargetId(), extension.getConversationType(), content(data.getData()));
            RongIM.getInstance().sendMessage(message, null, null, null);
        }
    }

    protected String mimeType() {
        return "image/*";
    }

    protected int requestCode() {
        return 101;
    }

    protected MessageContent content(Uri uri) {
        return ImageMessage.obtain(uri);
    }
}

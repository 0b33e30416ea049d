/*
 * Stand-in for ShareSDK's OnekeyShare (not served by any registry here): hands the text and the
 * link to the Android share chooser. The image is kept only, since plain text carries no image.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

public class OnekeyShare {

    private String text = "";
    private String url = "";
    private Bitmap image;

    /** Nothing to turn off: the chooser never signs in to a platform. */
    public void disableSSOWhenAuthorize() {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageData(Bitmap image) {
        this.image = image;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
        Intent chooser = Intent.createChooser(send, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}

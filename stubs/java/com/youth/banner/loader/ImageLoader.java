/*
 * Stand-in for the banner library's image loader (com.youth.banner): the caller fills each
 * banner ImageView from the image's path.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}

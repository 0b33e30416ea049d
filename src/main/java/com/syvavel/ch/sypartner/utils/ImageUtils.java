/*
 * Reads a picture from a content Uri scaled down by a power of two until its long side is at most
 * 800 pixels, and encodes a bitmap as single-line base64 PNG text.
 */
package com.syvavel.ch.sypartner.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具：按 Uri 读取压缩后的图片，图片转 base64（不带 data: 前缀）
 */
public class ImageUtils {

    /** 长边不超过这个像素数 */
    private static final int MAX_SIDE = 800;

    public static Bitmap getBitmapFormUri(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream input = context.getContentResolver().openInputStream(uri);
        if (input == null) {
            throw new IOException("cannot open " + uri);
        }
        BitmapFactory.decodeStream(input, null, options);
        input.close();
        int sample = 1;
        // Doubles the sample until the long side fits: for 3000×2000, 1 gives 3000 and 2 gives
        // 1500, then 4 gives 750, so it decodes near 750×500. A failed bounds pass leaves the
        // sizes at -1 and sample at 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        // The first stream was used up by the bounds pass, so a fresh one is opened.
        input = context.getContentResolver().openInputStream(uri);
        if (input == null) {
            throw new IOException("cannot open " + uri);
        }
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
        input.close();
        if (bitmap == null) {
            throw new IOException("not an image: " + uri);
        }
        return bitmap;
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 is ignored, and NO_WRAP keeps the text on one
        // line so it can follow a data URL prefix.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}

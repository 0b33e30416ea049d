/*
 * Static helpers that start a Glide load from a URL string, Uri, Bitmap or File into an ImageView,
 * in one of three styles. The styles are a plain center crop, a circular crop with both caches
 * off, and rounded corners at a fixed 300×300 decode size. Each call builds its own RequestOptions
 * and hands them to a Glide request tied to the given context. It then returns at once, because
 * Glide loads and decodes off the calling thread. The class keeps no state, so the calls can come
 * in any order.
 */
package com.syvavel.ch.sypartner.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideImageUtils {

    /**
     * Loads a URL string into the view with a center crop, so the image fills the view's bounds
     * and any overflow on the longer side is cut off. Glide.with(context) ties the request to that
     * context's lifecycle, and into(imageView) replaces any earlier request on the same view.
     */
    public static void display(Context context, ImageView imageView, String iconUrl) {
        RequestOptions options = RequestOptions.centerCropTransform().
                centerCrop();
        Glide.with(context)
                .load(iconUrl)
                .apply(options)
                .into(imageView);

    }
    /**
     * Same center-crop load as the URL version, with an in-memory Bitmap as the source.
     */
    public static void display(Context context, ImageView imageView, Bitmap bitmap) {
        RequestOptions options = RequestOptions.centerCropTransform().
                centerCrop();
        Glide.with(context)
                .load(bitmap)
                .apply(options)
                .into(imageView);

    }
    /**
     * Same center-crop load as the URL version, with an image file read from disk as the source.
     */
    public static void display(Context context, ImageView imageView, File file) {
        RequestOptions options = RequestOptions.centerCropTransform().
                centerCrop();
        Glide.with(context)
                .load(file)
                .apply(options)
                .into(imageView);

    }



    /**
     * Loads a Uri as a circle. Because both caches are skipped, every call reads the source again,
     * so a Uri whose content has changed shows the new image and not an older cached one.
     */
    public static void displayToCircle(Context context, ImageView imageView, Uri uri) {
        RequestOptions options = RequestOptions.circleCropTransform()//圆形剪切
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不做磁盘缓存
                .skipMemoryCache(true)//不做内存缓存
                .circleCrop();//圆形剪切;
        Glide.with(context)
                .load(uri)
                .apply(options)
                .into(imageView);
    }
    /**
     * Circular load from a URL string. With no disk or memory cache, the image is fetched over the
     * network again each time this is called for the same URL.
     */
    public static void displayToCircle(Context context, ImageView imageView, String iconUrl) {
        RequestOptions options = RequestOptions.circleCropTransform()//圆形剪切
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不做磁盘缓存
                .skipMemoryCache(true)//不做内存缓存
                .circleCrop();//圆形剪切;
        Glide.with(context)
                .load(iconUrl)
                .apply(options)
                .into(imageView);
    }
    /**
     * Circular load from an in-memory Bitmap, with the same options as the other circle variants.
     */
    public static void displayToCircle(Context context, ImageView imageView, Bitmap bitmap) {
        RequestOptions options = RequestOptions.circleCropTransform()//圆形剪切
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不做磁盘缓存
                .skipMemoryCache(true)//不做内存缓存
                .circleCrop();//圆形剪切;
        Glide.with(context)
                .load(bitmap)
                .apply(options)
                .into(imageView);
    }
    /**
     * Circular load from a file, with both caches skipped. A file rewritten at the same path is
     * therefore read again and not shown from cache.
     */
    public static void displayToCircle(Context context, ImageView imageView, File file) {
        RequestOptions options = RequestOptions.circleCropTransform()//圆形剪切
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不做磁盘缓存
                .skipMemoryCache(true)//不做内存缓存
                .circleCrop();//圆形剪切;
        Glide.with(context)
                .load(file)
                .apply(options)
                .into(imageView);
    }




    /**
     * Rounds the corners by round pixels. The source is decoded at about 300×300 pixels whatever
     * the view size, so the radius applies to that bitmap: round = 30 curves roughly a tenth of a
     * 300-pixel side before the view scales the result. Unlike the two-argument display, no center
     * crop is applied here.
     */
    public static void display(Context context, ImageView imageView, String iconUrl, int round) {
        RoundedCorners roundedCorners = new RoundedCorners(round);
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).override(300, 300);
        Glide.with(context)
                .load(iconUrl)
                .apply(options)
                .into(imageView);

    }
    /**
     * Rounded-corner load from a Bitmap, with the same 300×300 decode size and a radius in pixels
     * of that bitmap.
     */
    public static void display(Context context, ImageView imageView, Bitmap bitmap, int round) {
        RoundedCorners roundedCorners = new RoundedCorners(round);
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).override(300, 300);
        Glide.with(context)
                .load(bitmap)
                .apply(options)
                .into(imageView);

    }
    /**
     * Rounded-corner load from a file, with the same 300×300 decode size and a radius in pixels of
     * that bitmap.
     */
    public static void display(Context context, ImageView imageView, File file, int round) {
        RoundedCorners roundedCorners = new RoundedCorners(round);
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).override(300, 300);
        Glide.with(context)
                .load(file)
                .apply(options)
                .into(imageView);

    }

}

/*
 * Static helpers that start Glide image loads, either straight into an ImageView or into a Bitmap
 * handed to a callback. Each helper returns silently when the context, or the target view where
 * one is taken, is null. Requests are bound to the application context, so they are not cancelled
 * with an activity. Every helper skips Glide's memory cache, caches both source and transformed
 * results on disk, disables the transition and first requests a 30% thumbnail.
 */
package com.dordalia.snow.health.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dordalia.snow.health.R;

import java.io.File;

public class GlideUtils {

    /**
     * 加载网络图片到ImageView的src获取
     **/
    public static void loadUrl(Context context, String url, ImageView img) {
        if (context == null || img == null) {
            return;
        }

        // PREFER_RGB_565 decodes without alpha at two bytes per pixel instead of four.
        // thumbnail(0.3f) shows a copy at 30% of the full size while the main request finishes.
        Glide.with(context.getApplicationContext()).load(url)
                .placeholder(R.drawable.img_glide_load_ing)
                .error(R.drawable.img_glide_load_error)
                .format(DecodeFormat.PREFER_RGB_565)
                .dontAnimate()
                .thumbnail(0.3f)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img);
    }

    public static void loadUrl(Context context, String url, int roundingRadius, ImageView img) {
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped, view-sized
        // image. roundingRadius is given in pixels. The options are built even when the null check
        // below then returns.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new CenterCrop(),new RoundedCorners(roundingRadius));
        if (context == null || img == null) {
            return;
        }
        // Unlike the three-argument loadUrl, this one uses the same mipmap for the loading and
        // error images and requests no RGB_565 format.
        Glide.with(context.getApplicationContext()).load(url)
                .placeholder(R.mipmap.image_loading_article)
                .error(R.mipmap.image_loading_article)
                .apply(requestOptions)
                .dontAnimate()
                .thumbnail(0.3f)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img);
    }

    /**
     * 加载网络图片到ImageView的src获取
     **/
    public static void loadSmallUrl(Context context, String url, int width, int height, ImageView img) {
        if (context == null || img == null) {
            return;
        }

        // override fixes the decoded size to width by height pixels instead of the ImageView's
        // measured size, keeping memory low for small images.
        Glide.with(context.getApplicationContext()).load(url)
                .override(width, height)
                .placeholder(R.drawable.img_glide_load_ing)
                .error(R.drawable.img_glide_load_error)
                .dontAnimate()
                .thumbnail(0.3f)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img);
    }


    public static void loadFile(Context context, File file, ImageView img) {
        if (context == null || img == null) {
            return;
        }

        // The same chain as loadSmallUrl without override, reading the image from a local File
        // instead of a URL.
        Glide.with(context.getApplicationContext()).load(file)
                .placeholder(R.drawable.img_glide_load_ing)
                .error(R.drawable.img_glide_load_error)
                .dontAnimate()
                .thumbnail(0.3f)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img);
    }


    /**
     * 加载网络图片 获取bitmap
     **/
    public static void loadUrlToBitmap(Context context, String url, final OnGlideBitmapResultListener listener) {
        if (context == null) {
            return;
        }

        // The Bitmap goes to a SimpleTarget rather than a view, so only the context is
        // null-checked. The listener is invoked only on success, and nothing reports a failed load
        // to the caller.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(url)
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .format(DecodeFormat.PREFER_RGB_565)
                .dontAnimate()
                .thumbnail(0.3f)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // A null listener is accepted, and the decoded bitmap is then simply
                        // dropped.
                        if (listener != null) {
                            listener.onResourceReady(resource);
                        }
                    }
                });
    }

    /**
     * 加载网络图片 获取圆形bitmap
     */
    public static void loadUrlToBitmap1(Context context, String url, final OnGlideBitmapResultListener listener) {
        if (context == null) {
            return;
        }

        // circleCropTransform, applied after the other options, makes the delivered bitmap round.
        // The default person icon is configured as placeholder and error image.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(url)
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.my_people_default_icon)
                .error(R.mipmap.my_people_default_icon)
                .dontAnimate()
                .thumbnail(0.3f)
                .apply(RequestOptions.circleCropTransform())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (listener != null) {
                            listener.onResourceReady(resource);
                        }
                    }
                });
    }

    /**
     * 加载资源图片 获取圆形bitmap
     */
    public static void loadUrlToDrawable(Context context, int resId, final OnGlideBitmapResultListener listener) {
        if (context == null) {
            return;
        }
        // Integer.valueOf makes Glide treat resId as an Android resource id, so a bundled image
        // runs through the same round-bitmap pipeline as loadUrlToBitmap1.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(Integer.valueOf(resId))
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.my_people_default_icon)
                .error(R.mipmap.my_people_default_icon)
                .dontAnimate()
                .thumbnail(0.3f)
                .apply(RequestOptions.circleCropTransform())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (listener != null) {
                            listener.onResourceReady(resource);
                        }
                    }
                });
    }


    /**
     * glide加载网络图片到bitmap 回调监听接口
     *
     */
    public interface OnGlideBitmapResultListener {
        /**
         * Called with the finished bitmap on the main thread, and only when a load succeeds.
         */
        void onResourceReady(Bitmap bitmap);
    }
}

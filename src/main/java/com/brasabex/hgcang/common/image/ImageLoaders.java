/*
 * Static helpers that get image providers and loaders from the Cube ImageLoaderFactory, decode a
 * raw resource into a Bitmap, and take the last path segment of a URL. Every loader builder calls
 * tryToAttachToContainer(context, false) on the new loader before returning it, so callers always
 * receive that returned loader.
 */
package com.brasabex.hgcang.common.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;

import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.ImageProvider;
import in.srain.cube.image.iface.ImageLoadHandler;

import java.io.IOException;
import java.io.InputStream;

/**
 * ImageLoaders
 * 默认构建方法
 *
 */
public class ImageLoaders {

    /**
     * 获取一个 稳定性高的ImageProvider 图片加载器
     */
    public static ImageProvider getStableImageProvider(Context context) {
        return ImageLoaderFactory.getStableImageProvider(context);
    }

    /**
     * 获取默认的图片加载器
     */
    public static ImageProvider getDefaultImageProvider(Context context) {
        return ImageLoaderFactory.getDefaultImageProvider(context);
    }

    /**
     * 创建一个带回调的imageLoader
     *
     * @param context            上下文
     * @param defaultLoadHandler 图片下载回调接口
     * @return 创建的imageload
     */
    public static ImageLoader createLoaderWithHandler(Context context, ImageLoadHandler defaultLoadHandler) {
        return ImageLoaderFactory.create(context, defaultLoadHandler).tryToAttachToContainer(context, false);
    }

    /**
     * 创建默认的图片下载器
     */
    public static ImageLoader createDefaultLoader(Context context) {
        return ImageLoaderFactory.create(context).tryToAttachToContainer(context, false);
    }

    /**
     * 创建一个稳定性更高的图片下载器
     */
    public static ImageLoader createStableLoader(Context context) {
        return ImageLoaderFactory.createStableImageLoader(context).tryToAttachToContainer(context, false);
    }

    /**
     * 创建一个带回调的稳定性高的图片下载器
     */
    public static ImageLoader createStableLoaderWithHandler(Context context, ImageLoadHandler defaultLoadHandler) {
        return ImageLoaderFactory.createStableImageLoader(context, defaultLoadHandler).tryToAttachToContainer(context, false);
    }

    /**
     * 将raw资源解析为Bitmap
     *
     * @param resources resources
     * @param resId     resource id
     * @return bitmap，失败时为null
     */
    public static Bitmap decodeRawBitmap(Resources resources, int resId) {
        // Any exception while opening or decoding is swallowed and null is returned, and the
        // stream is closed whenever it was opened.
        Bitmap bmp = null;
        InputStream is = null;

        try {
            // openRawResource fills this TypedValue with the resource's density, which
            // decodeResourceStream then uses to scale the bitmap for the screen.
            TypedValue value = new TypedValue();
            is = resources.openRawResource(resId, value);
            bmp = BitmapFactory.decodeResourceStream(resources, value, is, null, null);
        } catch (Exception e) {
        } finally {
            // Errors while closing are ignored so they cannot replace an already decoded result.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bmp;
    }

    public static String getPathTail(String url) {
        if (!TextUtils.isEmpty(url) && url.lastIndexOf('/') >= 0) {
            return url.substring(url.lastIndexOf('/'));
        } else {
            return "";
        }
    }
}

/*
 * Decodes an image file at full size into an ImageView, showing a failure drawable when decoding
 * yields nothing. One lazily created instance is shared.
 */
package com.brasabex.hgcang.common.log;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.brasabex.hgcang.R;

/**
 * Bitmap图片加载器
 */
public class FileImageLoader {
    private static FileImageLoader instance;

    private FileImageLoader() {

    }

    public static FileImageLoader getInstance() {
        if (instance == null) {
            instance = new FileImageLoader();
        }
        return instance;
    }

    /**
     * 将图片加载到view中
     */
    public boolean loadImage(String url, ImageView imageView) {
        // Returns true only when a bitmap was set; a null view or empty path leaves the view
        // untouched and returns false.
        boolean ok = false;
        if(imageView != null && !TextUtils.isEmpty(url)) {
            Bitmap bitmap = decodeFile(url);
            if(bitmap != null) {
                imageView.setImageBitmap(bitmap);
                ok = true;
            }else{
                imageView.setImageResource(R.drawable.ic_load_image_failed);
            }
        }
        return ok;
    }

    private Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }
}

/*
 * Helpers for showing photos upright: getRotationDegree maps a file's EXIF orientation tag to a
 * clockwise angle, and rotateBitmap returns the bitmap turned by that angle.
 */
package com.brasabex.hgcang.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 图片角度工具
 */
public class BitmapUtils {

    /**
     * 读取图片文件EXIF中的旋转角度，读不到时为0
     */
    public static int getRotationDegree(String path) {
        try {
            // A missing tag defaults to ORIENTATION_NORMAL and so to 0; mirrored or transposed
            // orientations also give 0, because only the three plain rotations are mapped.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file gives 0, the same as no rotation.
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The whole bitmap goes through the rotation matrix with filtering on; at 90 degrees a
        // 400x300 bitmap comes back as 300x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}

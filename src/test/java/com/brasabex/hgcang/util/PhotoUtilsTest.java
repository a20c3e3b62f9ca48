/*
 * Compresses two separate PNG files written to the app's cache directory and checks that each
 * ImageResult still names its own input path after the second call, so neither result takes on the
 * other's path.
 */
package com.brasabex.hgcang.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.brasabex.hgcang.AppTestBase;
import com.brasabex.hgcang.activity.HaiApplication;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

public class PhotoUtilsTest extends AppTestBase {

    @Test
    public void eachCompressedImageKeepsItsOwnResult() throws Exception {
        String first = picture("first.png");
        String second = picture("second.png");

        PhotoUtils.ImageResult one = PhotoUtils.compressImage(first);
        PhotoUtils.ImageResult two = PhotoUtils.compressImage(second);

        assertEquals(first, one.path);
        assertEquals(second, two.path);
    }

    private static String picture(String name) throws Exception {
        File file = new File(HaiApplication.sApplication.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40×30 bitmap saved as PNG gives compressImage a real image file to read.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}

/*
 * Decodes a drawable resource into a bitmap, optionally downsampled; a sample size of 2 yields
 * half the width and height. Returns null when decoding fails or throws.
 */
package com.brasabex.hgcang.common.log;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brasabex.hgcang.activity.HaiApplication;

public class BitmapDecoder {

    public static Bitmap decodeSampledResource(int resId, int inSampleSize){
        Bitmap bitmap = null;
        BitmapFactory.Options options = null;
        // Zero or negative sizes decode at full resolution with default options.
        if (inSampleSize > 0) {
            options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
        }
        try {
            if(options != null) {
                bitmap = BitmapFactory.decodeResource(HaiApplication.sApplication.getResources(), resId, options);
            }else{
                bitmap = BitmapFactory.decodeResource(HaiApplication.sApplication.getResources(), resId);
            }
        }catch (Exception e){

        }
        return bitmap;
    }


}

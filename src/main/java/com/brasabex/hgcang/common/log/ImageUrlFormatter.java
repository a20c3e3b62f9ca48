package com.brasabex.hgcang.common.log;

/**
 * 按请求尺寸生成图片url
 */
public class ImageUrlFormatter {

    /**
     * The image host's size suffix is not known here, so the original image is asked for
     * whatever the size; the image view scales it.
     */
    public static String format(String url, int width, int height, boolean cut) {
        // width, height and cut are ignored, and a null url returns null.
        return url;
    }
}

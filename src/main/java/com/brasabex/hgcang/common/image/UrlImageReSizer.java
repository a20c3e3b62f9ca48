/*
 * Builds the remote image URL for a load task by passing its origin URL and requested size to
 * ImageUrlFormatter.
 */
package com.brasabex.hgcang.common.image;

import in.srain.cube.image.ImageTask;
import in.srain.cube.image.impl.DefaultImageReSizer;

import com.brasabex.hgcang.common.log.ImageUrlFormatter;

/**
 * 按请求尺寸生成图片url的自定义Resizer
 */
public class UrlImageReSizer extends DefaultImageReSizer {

    @Override
    public String getRemoteUrl(ImageTask task) {
        // A requested width of zero turns on the cut flag that is passed to the formatter.
        boolean cutImage = (task.getRequestSize().x == 0);
        return ImageUrlFormatter.format(task.getOriginUrl(), task.getRequestSize().x, task.getRequestSize().y, cutImage);
    }
}

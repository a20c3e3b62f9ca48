/*
 * Converts between dp and px using the density held in HaiApplication.screenDensity, which is
 * filled from the application's display metrics the first time it is still zero. It also derives
 * grid item widths from the screen's short side.
 */
package com.brasabex.hgcang.util;

import com.brasabex.hgcang.activity.HaiApplication;

/**
 * 屏幕尺寸显示相关的标准
 */
public class DisplayUtils {

	public static int dp2px(float dpValue) {
		if (HaiApplication.screenDensity == 0) {
			HaiApplication.screenDensity = HaiApplication.sApplication.getResources().getDisplayMetrics().density;
		}
		final float scale = HaiApplication.screenDensity;
		// Adding 0.5 before the int cast rounds: 10 dp at density 2.75 is 27.5+0.5, giving 28 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dp(float pxValue) {
		if (HaiApplication.screenDensity == 0) {
			HaiApplication.screenDensity = HaiApplication.sApplication.getResources().getDisplayMetrics().density;
		}
		final float scale = HaiApplication.screenDensity;
		return (int) (pxValue / scale + 0.5f);
	}

	// 2列布局元素的宽度
	public static int getTwoColumnWidth() {
		// Example: with a 1080 px short side at density 3, (1080 - 36*3) / 2 = 486 px.
		int width = (HaiApplication.screenShortSide - dp2px(12) * 3) / 2;
		return width;
	}

	// 3列布局元素的宽度
	public static int getThreeColumnWidth() {
		int width = (HaiApplication.screenShortSide - dp2px(10) * 2 - dp2px(12) * 2) / 3;
		return width;
	}

}

/*
 * Caches child views found by id in a SparseArray stored as the parent's tag, so repeated lookups
 * skip findViewById. The parent's tag must not be used for anything else, because any other tag
 * object makes the cast throw ClassCastException.
 */
package com.brasabex.hgcang.util;

import android.util.SparseArray;
import android.view.View;

public class ViewCache {
	// 通过缓存获得View对象
	@SuppressWarnings("unchecked")
    public static <T extends View> T findViewWithCache(View parentView, int viewId) {
		SparseArray<View> cacheView = (SparseArray<View>) parentView.getTag();
		if (cacheView == null) {
			cacheView = new SparseArray<View>();
			parentView.setTag(cacheView);
		}

		View childView = cacheView.get(viewId);
		if (childView == null) {
			childView = parentView.findViewById(viewId);
			// A missing id stores null, so every later lookup for it calls findViewById again.
			cacheView.put(viewId, childView);
		}
		return (T) childView;
	}
}

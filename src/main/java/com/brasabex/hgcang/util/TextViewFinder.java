package com.brasabex.hgcang.util;

import android.widget.TextView;

/**
 * 查找相应的TextView.
 */
public interface TextViewFinder {
    /**
     * 返回对应ID为id的TextView
     * 
     * @param id
     * @return
     */
    TextView findTextView(int id);
}

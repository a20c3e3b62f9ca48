/*
 * Pull-to-refresh frame layout that every constructor equips with the same Material-style header,
 * whichever constructor inflation uses. The header is colored from a resource array and registered
 * both as the header view and as a UI handler. getHeader exposes it for further setup by callers.
 */
package com.brasabex.hgcang.views;

import android.content.Context;
import android.util.AttributeSet;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.util.DisplayUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

public class PtrMaterialFrameLayout extends PtrFrameLayout {

    private MaterialHeader header;

    public PtrMaterialFrameLayout(Context context) {
        super(context);
        initHeader();
    }

    public PtrMaterialFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public PtrMaterialFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    private void initHeader() {
        header = new MaterialHeader(getContext());
        int[] colors = getResources().getIntArray(R.array.ptr_material_header_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Padding is converted from dp, so the space above and below the spinner scales with
        // screen density.
        header.setPadding(0, DisplayUtils.dp2px(15.0f), 0, DisplayUtils.dp2px(10.0f));
        header.setPtrFrameLayout(this);
        // add header
        setHeaderView(header);
        // Registering the header as a UI handler lets it receive the frame's pull and refresh
        // state callbacks, which drive its animation.
        addPtrUIHandler(header);

        // With resistance 1.9, the header moves about 1 px for every 1.9 px of finger travel. A
        // refresh triggers once the pull reaches 1.7 times the header height. Because
        // pull-to-refresh is false, the refresh starts on release rather than during the pull.
        setResistance(1.9f);
        setRatioOfHeaderHeightToRefresh(1.7f);
        setDurationToClose(200);
        setDurationToCloseHeader(800);
        setKeepHeaderWhenRefresh(true);
        setPullToRefresh(false);
    }

    public MaterialHeader getHeader() {
        return header;
    }

}

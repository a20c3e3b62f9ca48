package com.brasabex.hgcang.common.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.panel.PanelManager;

/**
 * 放在tab页面布局中的底部导航栏(R.id.ngb_navi_bar), 使用NavigationBar.tabs的tab.
 */
public class NewNavigationBar extends LinearLayout implements View.OnClickListener {

    private int selectedKind;

    public NewNavigationBar(Context context) {
        super(context);
    }

    public NewNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 页面显示时选中当前页面对应的tab
     */
    public void onResume(int panelId) {
        selectedKind = panelId;
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (NavigationItem tab : NavigationBar.tabs) {
            ViewGroup item = (ViewGroup) inflater.inflate(R.layout.navigation_bar_item, this, false);
            item.setTag(tab);
            item.setOnClickListener(this);
            ImageView image = (ImageView) item.findViewById(R.id.tv_navi_image);
            TextView text = (TextView) item.findViewById(R.id.tv_navi_text);
            text.setText(tab.label);
            // 选中的tab用offset、id作图片和文字颜色, 其余用spanCount、order
            boolean selected = tab.kind == panelId;
            image.setBackgroundResource(selected ? tab.offset : tab.spanCount);
            text.setTextColor(selected ? tab.id : tab.order);
            addView(item, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    public void onClick(View v) {
        NavigationItem tab = (NavigationItem) v.getTag();
        if (tab.kind != selectedKind) {
            PanelManager.getInstance().switchPanel(tab.kind, null, null);
        }
    }
}

/*
 * Sorts page ids into levels: 1 and 2 are start, 3 to 6 are tab, and any other int, including 0,
 * is a page; PanelManager reorders tab pages instead of stacking them.
 */
package com.brasabex.hgcang.common.panel;

/**
 * 页面层级: 底部tab的一级页面(首页、分类、购物车、我的)为0, 启动页为-1, 其余页面为1.
 */
public class PanelUtils {

    public static final int LEVEL_START = -1;

    public static final int LEVEL_TAB = 0;

    public static final int LEVEL_PAGE = 1;

    public static int getLevel(int panelId) {
        if (panelId == 1 || panelId == 2) {
            return LEVEL_START;
        }
        if (panelId >= 3 && panelId <= 6) {
            return LEVEL_TAB;
        }
        return LEVEL_PAGE;
    }
}

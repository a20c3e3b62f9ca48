package com.brasabex.hgcang.common.navigation;

/**
 * 导航单项
 */
public class NavigationItem {

    /**
     * Sets badgeCount and state to 0; the longer constructors chain through this one and then overwrite
     * those fields, so the chaining order matters.
     */
    public NavigationItem(int selectedTextColor, int normalTextColor, int panelId, String label, boolean visible, int normalIconRes, int selectedIconRes, String tabName) {
        this.selectedTextColor = selectedTextColor;
        this.normalTextColor = normalTextColor;
        this.panelId = panelId;
        this.label = label;
        this.visible = visible;
        this.normalIconRes = normalIconRes;
        this.selectedIconRes = selectedIconRes;
        this.tabName = tabName;
        this.badgeCount = 0;
        this.state = 0;
    }

    public NavigationItem(int selectedTextColor, int normalTextColor, int panelId, String label, boolean visible, int normalIconRes, int selectedIconRes, String tabName, int state) {
        this(selectedTextColor, normalTextColor, panelId, label, visible, normalIconRes, selectedIconRes, tabName);
        this.state = state;
    }

    /**
     * Delegates to the state constructor first, so badgeCount is assigned last and keeps the passed
     * value instead of the 0 set by the base constructor.
     */
    public NavigationItem(int selectedTextColor, int normalTextColor, int panelId, String label, boolean visible, int normalIconRes, int selectedIconRes, String tabName, int badgeCount, int state) {
        this(selectedTextColor, normalTextColor, panelId, label, visible, normalIconRes, selectedIconRes, tabName, state);
        this.badgeCount = badgeCount;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void resetState() {
        this.state = 0;
    }

    /**
     * Marks the item with state -1, a value resetState() and the base constructor never produce.
     */
    public void setInvalid() {
        this.state = -1;
    }

    public int selectedTextColor;
    public int normalTextColor;
    public int panelId;

    public String label;
    public boolean visible;

    public int normalIconRes;
    public int selectedIconRes;
    public String tabName;
    public int badgeCount;

    public int state;
}

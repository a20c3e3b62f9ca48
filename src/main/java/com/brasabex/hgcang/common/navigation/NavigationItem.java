package com.brasabex.hgcang.common.navigation;

/**
 * 导航单项
 */
public class NavigationItem {

    /**
     * Sets extra and state to 0; the longer constructors chain through this one and then overwrite
     * those fields, so the chaining order matters.
     */
    public NavigationItem(int id, int order, int kind, String label, boolean hidden, int spanCount, int offset, String iconUrl) {
        this.id = id;
        this.order = order;
        this.kind = kind;
        this.label = label;
        this.hidden = hidden;
        this.spanCount = spanCount;
        this.offset = offset;
        this.iconUrl = iconUrl;
        this.extra = 0;
        this.state = 0;
    }

    public NavigationItem(int id, int order, int kind, String label, boolean hidden, int spanCount, int offset, String iconUrl, int state) {
        this(id, order, kind, label, hidden, spanCount, offset, iconUrl);
        this.state = state;
    }

    /**
     * Delegates to the state constructor first, so extra is assigned last and keeps the passed
     * value instead of the 0 set by the base constructor.
     */
    public NavigationItem(int id, int order, int kind, String label, boolean hidden, int spanCount, int offset, String iconUrl, int extra, int state) {
        this(id, order, kind, label, hidden, spanCount, offset, iconUrl, state);
        this.extra = extra;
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

    public int id;
    public int order;
    public int kind;

    public String label;
    public boolean hidden;

    public int spanCount;
    public int offset;
    public String iconUrl;
    public int extra;

    public int state;
}

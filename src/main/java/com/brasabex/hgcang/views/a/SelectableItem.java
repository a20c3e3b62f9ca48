/*
 * Plain data holder for one selectable row: a label shown in the list, an optional title, a stored
 * position, and the selected flag toggled by the list's click handling. The getters for title and
 * label return an empty string instead of null.
 */
package com.brasabex.hgcang.views.a;

public class SelectableItem {
    /**
     * Each _ALT constant holds the same string as the constant without the suffix, so comparing
     * values cannot tell the two in a pair apart.
     */
    public static final String REASON_1_ALT = "1";
    public static final String REASON_2_ALT = "2";
    public static final String REASON_3_ALT = "3";
    public static final String REASON_4_ALT = "4";
    public static final String REASON_5_ALT = "5";
    public static final String REASON_6 = "6";
    public static final String REASON_0_ALT = "0";
    public static final String REASON_7 = "7";
    public static final String REASON_1 = "1";
    public static final String REASON_2 = "2";
    public static final String REASON_3 = "3";
    public static final String REASON_4 = "4";
    public static final String REASON_5 = "5";
    public static final String REASON_0 = "0";
    private int position;
    private boolean selected;
    private String label;
    private String title;

    public SelectableItem() {

    }

    public SelectableItem(String label) {
        this.label = label;
    }

    public SelectableItem(String title, String label) {
        this.title = title;
        this.label = label;
    }

    public String getTitle() {
        return this.title == null ? "" : this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getLabel() {
        return label == null ? "" : label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

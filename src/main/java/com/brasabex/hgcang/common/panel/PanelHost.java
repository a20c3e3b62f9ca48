package com.brasabex.hgcang.common.panel;

import android.view.View;

/**
 * Implemented by classes that host a panel.
 */
public interface PanelHost {

    /**
     * Returns the level of this {@code PanelHost}.
     * @return The level.
     */
    int getPanelLevel();

    /**
     * Returns the ID of this {@code PanelHost}.
     * @return The ID.
     */
    int getPanelID();

    /**
     * Returns the current status of this {@code PanelHost}.
     * @return The current status.
     */
    int getPanelStatus();

    /**
     * Sets the current status of this {@code PanelHost}.
     * @param status The status to set.
     */
    void setPanelStatus(int status);

    /**
     * Returns the root {@code View} of this {@code PanelHost}.
     * @return The root view.
     */
    View getRootView();

    /**
     * Represents the possible statuses of a {@code PanelHost}.
     */
    public static final class Status {

        /**
         * These are the status values for getPanelStatus and setPanelStatus: 1 means open and 0
         * means closed.
         */
        public static final int OPEN = 1;

        public static final int CLOSED = 0;
    }

}

/*
 * Runnable that clears the pressed state of the ripple layout's child view when it runs.
 */
package com.brasabex.hgcang.views;

class ResetPressedRunnable implements Runnable {
	
	final MaterialRippleLayout layout;
	
	ResetPressedRunnable(MaterialRippleLayout layout) {
		this.layout = layout;
	}
	
    @Override
    public void run() {
        layout.childView.setPressed(false);
    }
}

/*
 * Runnable that invalidates its RippleView, so the view redraws when the runnable runs.
 */
package com.brasabex.hgcang.views;

class InvalidateRunnable implements Runnable {
	
	final RippleView view;
	
	InvalidateRunnable(RippleView view) {
		this.view = view;
	}
	
    @Override
    public void run() {
        view.invalidate();
    }
}

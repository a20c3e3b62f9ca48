/*
 * Click handler that, on any click, asks the shared PanelManager instance to show panel 3, passing
 * null for both remaining arguments.
 */
package com.brasabex.hgcang.views;

import android.view.View;

import com.brasabex.hgcang.common.panel.PanelManager;

class BlankLayoutClickListener implements View.OnClickListener {

	final BlankLayout layout;

	BlankLayoutClickListener(BlankLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View view) {
		PanelManager.getInstance().show(3, null, null);

	}
}

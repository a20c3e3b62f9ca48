/*
 * Shows a web page under the title bar: onCreate reads the page title and address from the intent
 * extras and places an HtmlLayout inside the content frame of html_activity.
 */
package com.brasabex.hgcang.js.interaction;

import android.os.Bundle;
import android.view.ViewGroup;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.activity.TitleBaseActivity;

public class HtmlActivity extends TitleBaseActivity {

	public static final String URL_EXTRA 		= "webview_load_url";
	public static final String TITLE_EXTRA		= "webview_title";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getIntent().getExtras();
		String title = bundle.getString(TITLE_EXTRA);
		String url = bundle.getString(URL_EXTRA);
		// The layout starts loading in its constructor, before setContentView; it only appears
		// once added to the frame below.
		HtmlLayout view = new HtmlLayout(this, title, url);
		// 网页放在标题栏下方
		setContentView(R.layout.html_activity);
		setHeaderTitle(title);
		((ViewGroup) findViewById(R.id.fl_html_activity_content)).addView(view);
	}

	@Override
	public int getPanelID() {
		return 29;
	}
}

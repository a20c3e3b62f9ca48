package com.brasabex.hgcang.js.interaction;

import android.os.Bundle;

import com.brasabex.hgcang.common.activity.TitleBaseActivity;

public class HtmlActivity extends TitleBaseActivity {

	public static final String URL_EXTRA 		= "html_url";
	public static final String TITLE_EXTRA		= "html_title";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getIntent().getExtras();
		String title = bundle.getString(TITLE_EXTRA);
		String url = bundle.getString(URL_EXTRA);
		HtmlLayout view = new HtmlLayout(this, title, url);
		setContentView(view);
	}

	@Override
	public int getPanelID() {
		return 29;
	}
}

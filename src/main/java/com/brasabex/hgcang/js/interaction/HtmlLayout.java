/*
 * Vertical layout wrapping a WebView that loads a given address with JavaScript enabled. initUI
 * nests the WebView in a full-size FrameLayout, exposes a JsBridge to page scripts under the name
 * jsObjAndroid, and attaches HtmlPageClient for the loading dialog. It loads the address last.
 */
package com.brasabex.hgcang.js.interaction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class HtmlLayout extends LinearLayout {

	/**
	 * Package-visible so HtmlPageClient can use it as the context for the loading dialog.
	 */
	Activity mActivity;
	
	public HtmlLayout (Activity activity, String title, String url) {
		super(activity);
		mActivity = activity;
		initUI(title, url);
	}
	
	@SuppressLint("JavascriptInterface")
	public void initUI (String title, String url) {
		//layout
		setOrientation(LinearLayout.VERTICAL);
		
		//content
		FrameLayout wrap = new FrameLayout(mActivity);
		addView(wrap, new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		WebView webView = new WebView(mActivity);
		WebSettings webSettings = webView.getSettings();
		//支持js
	    webSettings.setJavaScriptEnabled(true);
	    
	    webSettings.setDefaultTextEncodingName("utf-8");
	    //绑定javascript交互对象
	    webView.addJavascriptInterface(getHtmlObject(), "jsObjAndroid");
	    //open windows
	    webView.setWebChromeClient(new WebChromeClient());
	    //wrap
	    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    params.gravity = Gravity.CENTER;
	    wrap.addView(webView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	    // Set before loadUrl so that the first page start already shows the loading dialog.
	    webView.setWebViewClient(new HtmlPageClient(this));
	    //加载需要显示的网页
	    webView.loadUrl(url);
	}
	
	/**
	 * 供JS调用的对象，提供打开详情页、优惠券等原生操作
	 */
	private Object getHtmlObject () {
		return new JsBridge(this);
	}
	

}

/*
 * Tests the web page screen opened as panel 8: it shows the given title, loads the given URL with
 * JavaScript on, and exposes a bridge object named jsObjAndroid that the page's script uses to
 * open app screens. openPage builds the two extras the screen reads. Each bridge test fetches the
 * registered interface from the WebView's shadow, calls one method, and checks which activity was
 * started. webView and title are public static, so other tests can inspect a page the same way.
 */
package com.brasabex.hgcang.js.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.brasabex.hgcang.AppTestBase;
import com.brasabex.hgcang.R;
import com.brasabex.hgcang.gooddetail.GoodDetailActivity;
import com.brasabex.hgcang.loginregister.LoginActivity;
import com.brasabex.hgcang.myinfo.coupon.MyCouponActivity;

import org.junit.Test;

/**
 * The web page (panels 8 and 29) loads the URL it is given under its title, and its script
 * reaches the app through jsObjAndroid. Robolectric's WebView runs no script: the test calls the
 * bridge as the page's script would.
 */
public class HtmlActivityTest extends AppTestBase {

    /** The web view of the page. */
    public static WebView webView(Activity page) {
        View v = page.findViewById(R.id.fl_html_activity_content);
        // Walks down through the first child of each container until it reaches the WebView. Each
        // view on that path must be a ViewGroup with at least one child, or the cast or a null
        // view fails.
        while (!(v instanceof WebView)) {
            v = ((ViewGroup) v).getChildAt(0);
        }
        return (WebView) v;
    }

    /** The title bar's text. */
    public static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.tv_header_bar_title)).getText().toString();
    }

    private HtmlActivity openPage() {
        Bundle extras = new Bundle();
        // The same URL string is expected back verbatim from the shadow's last loaded URL.
        extras.putString("webview_load_url", "http://127.0.0.1/?fenlicore_c=Help&go=sale");
        extras.putString("webview_title", "活动");
        return openPanel(8, extras);
    }

    @Test
    public void pageLoadsItsUrlUnderItsTitle() {
        HtmlActivity page = openPage();
        assertEquals("活动", title(page));
        WebView web = webView(page);
        assertEquals("http://127.0.0.1/?fenlicore_c=Help&go=sale", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void scriptOpensAGoodsDetail() {
        HtmlActivity page = openPage();
        // The shadow returns the object registered under this name, and the cast checks that it is
        // a JsBridge.
        JsBridge bridge = (JsBridge) shadowOf(webView(page)).getJavascriptInterface("jsObjAndroid");
        // openDetails answers the script with an empty string and starts the goods detail screen
        // as a side effect.
        assertEquals("", bridge.openDetails("101"));
        GoodDetailActivity detail = nextStarted();
        assertEquals("101", detail.getIntent().getStringExtra("detail_goods_id"));
    }

    @Test
    public void scriptOpensMyCoupons() {
        // MyCouponActivity's start is checked by class name, with the user logged in first.
        login();
        HtmlActivity page = openPage();
        JsBridge bridge = (JsBridge) shadowOf(webView(page)).getJavascriptInterface("jsObjAndroid");
        bridge.openMyCoupon();
        // Only the class name of the next started intent is compared, so the coupon screen itself
        // is never created.
        assertEquals(MyCouponActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scriptOpensLogin() {
        HtmlActivity page = openPage();
        JsBridge bridge = (JsBridge) shadowOf(webView(page)).getJavascriptInterface("jsObjAndroid");
        assertEquals("", bridge.showLogin());
        assertTrue(nextStarted() instanceof LoginActivity);
    }
}

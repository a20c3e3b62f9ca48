/*
 * Builds an HttpCall for an ApiRequest. It opens a connection to the RequestInfo URL, applies
 * SslHelper trust to https connections, picks MultipartRequest or FormRequest by isMultipart, and
 * runs setup. Each caught exception reports request.onConnectFailed(). A failure before the call
 * object is built returns null. If setup itself throws, the call that was already built is still
 * returned.
 */
package com.brasabex.hgcang.common.network.http;

import com.brasabex.hgcang.cache.CacheManager;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.RequestInfo;
import com.brasabex.hgcang.common.network.SslHelper;
import com.brasabex.hgcang.debug.DebugFlag;
import com.brasabex.hgcang.debug.DebugPanel;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

public class HttpRequestFactory {

	public static HttpCall create(ApiRequest request) {
		HttpCall call = null;
		try {
			RequestInfo params = request.getParamHolder();
			URL url = new URL(params.getUrl());
			HttpURLConnection urlConn = null;
			// The protocol is lowercased first, so "HTTPS" URLs also take this branch.
			if (url.getProtocol().toLowerCase().equals("https")) {
				urlConn = (HttpsURLConnection) url.openConnection();
				SslHelper.applyCustomTrust((HttpsURLConnection) urlConn);
				
				// for debugging only
				if (DebugFlag.isDebuggable) {
					// In debuggable builds, configureSsl applies trust a second time based on a
					// debug panel setting.
					configureSsl((HttpsURLConnection) urlConn);
				}
			} else {
				urlConn = (HttpURLConnection) url.openConnection();
			}
			if (params.isMultipart()) {
				call = new MultipartRequest(request, urlConn);
			} else {
				call = new FormRequest(request, urlConn);
			}
			call.setup();
		} catch (KeyManagementException e) {
			request.onConnectFailed();
		} catch (SSLHandshakeException e) {
			request.onConnectFailed();
		} catch (NoSuchAlgorithmException e) {
			request.onConnectFailed();
		} catch (KeyStoreException e) {
			request.onConnectFailed();
		} catch (MalformedURLException e) {
			request.onConnectFailed();
		} catch (IOException e) {
			request.onConnectFailed();
		}

		return call;
	}

	private static void configureSsl(HttpsURLConnection httpsURLConnection) throws NoSuchAlgorithmException,
			KeyStoreException, KeyManagementException {
		String https_validate_certificate = CacheManager.get(DebugPanel.HTTPS_VALIDATE_CERT_CACHE_KEY,
				String.class);
		// Only the stored value "0" selects applyTrustAll. Any other value, including none,
		// applies the custom trust again.
		if ("0".equals(https_validate_certificate)) {
			SslHelper.applyTrustAll(httpsURLConnection);
		} else {
			SslHelper.applyCustomTrust(httpsURLConnection);
		}
	}
}

/*
 * Builds a key store once, when the class loads, holding a single certificate read from the app
 * assets, and configures HTTPS connections with it. applyCustomTrust makes a connection accept
 * only server chains that validate against that certificate. applyTrustAll gives a connection a
 * fresh TLS context built from platform defaults. Both replace the connection's socket factory.
 */
package com.brasabex.hgcang.common.network;

import android.support.annotation.Nullable;

import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.common.log.Logger;
import com.brasabex.hgcang.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class SslHelper {
    /**
     * Loaded in the static initializer; a null here makes every applyCustomTrust call throw. Only
     * the listed checked exceptions are caught, so an unchecked one escapes class initialization.
     */
    private static KeyStore trustStore = loadCertificateStore();

    @Nullable
    private static KeyStore loadCertificateStore() {
        KeyStore result = null;
        InputStream inputStream = null;
        try {
            inputStream = HaiApplication.sApplication.getAssets().open("hgcang.crt");
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            Certificate ca = certificateFactory.generateCertificate(inputStream);
            X509Certificate x509Certificate = (X509Certificate) ca;
            Logger.debug("ca=" + x509Certificate.getSubjectDN());
            // PKCS12 is requested from the provider named BC, and load(null, null) creates an
            // empty store before the certificate is added under the alias ca.
            result = KeyStore.getInstance("PKCS12", "BC");
            result.load(null,null);
            result.setCertificateEntry("ca", ca);
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
        return result;
    }

    public static void applyCustomTrust(HttpsURLConnection connection) throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");

        // Without this check, init(null) would fall back to the system trust store instead of the
        // bundled certificate.
        if (trustStore == null) {
            throw new KeyStoreException("generate keystore failed!");
        }

        trustManagerFactory.init(trustStore);

        SSLContext sslContext = SSLContext.getInstance("TLS");
        // No key managers are given, so no client certificate is offered; a null random lets the
        // platform choose its default source.
        sslContext.init(null, trustManagerFactory.getTrustManagers(), null);

        connection.setSSLSocketFactory(sslContext.getSocketFactory());
    }

    // uses the platform's default trust managers
    public static void applyTrustAll(HttpsURLConnection connection) throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Unlike applyCustomTrust, no bundled certificate is used, and a SecureRandom is passed
        // explicitly.
        context.init(null, null, new SecureRandom());
        connection.setSSLSocketFactory(context.getSocketFactory());
    }
}

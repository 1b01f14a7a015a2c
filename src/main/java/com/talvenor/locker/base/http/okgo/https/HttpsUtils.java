/*
 * Plain holder pairing an SSL socket factory with the X509 trust manager meant to accompany it.
 */
package com.talvenor.locker.base.http.okgo.https;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsUtils {

    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }
}

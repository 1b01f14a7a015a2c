/*
 * Contract for saving cookies received for a URL and loading the cookies to send back to it.
 */
package com.talvenor.locker.base.http.okgo.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    void saveCookies(HttpUrl url, List<Cookie> cookies);

    List<Cookie> loadCookies(HttpUrl url);

}

/*
 * Keeps cookies in an in-memory list; both callbacks are synchronized on the jar instance.
 */
package app.network.retrofit.cookie

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class MemoryCookieJar : CookieJar {
    private val cookies = mutableListOf<Cookie>()


    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // A new cookie replaces any stored cookie with the same name, domain and path, so
        // duplicates don't pile up.
        this.cookies.removeAll { old -> cookies.any { it.name == old.name && it.domain == old.domain && it.path == old.path } }
        this.cookies.addAll(cookies)
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): MutableList<Cookie> {
        val willRemoveCookies = mutableListOf<Cookie>()
        val willSaveCookies = mutableListOf<Cookie>()
        // Expired cookies are removed from storage during lookup; only unexpired cookies that
        // match the URL are sent.
        cookies.forEach { cookie ->
            if (cookie.expiresAt < System.currentTimeMillis()) {
                willRemoveCookies.add(cookie)
            } else if (cookie.matches(url)) {
                willSaveCookies.add(cookie)
            }
        }
        cookies.removeAll(willRemoveCookies)
        return willSaveCookies
    }


}

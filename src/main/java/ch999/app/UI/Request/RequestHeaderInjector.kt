/*
 * Adds headers to each request it is given, using values from PreferenceStore plus the app version
 * read through the Application. Missing preferences fall back to empty-string headers, except
 * staff, which is left out when empty.
 */
package ch999.app.UI.Request

import android.app.Application
import android.text.TextUtils
import com.ch999.jiujibase.util.ParseUtil
import com.ch999.lib.jiujihttp.request.RequestBuilder
import config.PreferenceStore
import interceptor.RequestInterceptor
import java.util.Locale

class RequestHeaderInjector(private val application: Application) : RequestInterceptor {

    override fun addHeaders(request: RequestBuilder<*>) {
        request.addHeader("City", PreferenceStore.getString("City", ""))
        request.addHeader("Platform", "Android/" + ParseUtil.getAppVersion(application))
        // The same stored value is sent under both the Authorization and token headers.
        val auth = PreferenceStore.getString("Authorization", "")
        request.addHeader("Authorization", auth)
        request.addHeader("token", auth)
        // Lower-cased with the device's default locale, so a stored "AB12" is sent as "ab12".
        val uuid = PreferenceStore.getString("UUID", "").lowercase(Locale.getDefault())
        request.addHeader("UUID", uuid)
        // Read from the KEY_STORE_COUPON_TIME preference and added only when TextUtils.isEmpty is
        // false, that is, when the value is neither null nor "".
        val staff = PreferenceStore.getString("KEY_STORE_COUPON_TIME", "")
        if (!TextUtils.isEmpty(staff)) {
            request.addHeader("staff", staff)
        }
    }

}

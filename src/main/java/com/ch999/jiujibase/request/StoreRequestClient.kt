/*
 * Builds GET requests on the base url for the store picker. Each argument is added as a query
 * parameter, and the result goes to the caller's callback.
 */
package com.ch999.jiujibase.request

import android.content.Context
import com.ch999.jiujibase.util.ResponseCallback
import com.scorpio.baselib.http.HttpClient

/** Store picker requests: the provinces (with their cities) and the stores of a city. */
class StoreRequestClient : BaseRequest() {

    /**
     * type is sent unchanged as the type query parameter.
     */
    fun getProvinceList(context: Context, type: Int, callback: ResponseCallback<*>) {
        HttpClient().get()
            .url(getBaseUrl() + "/web/api/store/provinces/v1")
            .addParam("type", type)
            .build()
            .execute(callback)
    }

    fun getStoreList(
        context: Context,
        cityId: String,
        lng: String,
        lat: String,
        keyword: String,
        callback: ResponseCallback<*>,
    ) {
        // The city id, coordinates and keyword are sent as strings exactly as given.
        HttpClient().get()
            .url(getBaseUrl() + "/web/api/store/list/v1")
            .addParam("cityId", cityId)
            .addParam("lng", lng)
            .addParam("lat", lat)
            .addParam("keyword", keyword)
            .build()
            .execute(callback)
    }
}

/*
 * Calls two autonomic cart endpoints under the base URL from BaseRequest: adding a ppid posts a
 * JSON body, and listing sends the same cart key and staff id as query parameters. Each call
 * builds a fresh HttpClient and hands its ScanCartListBean callback straight to execute.
 */
package cart

import com.alibaba.fastjson.JSONObject
import com.ch999.cart.model.ScanCartListBean
import com.ch999.jiujibase.request.BaseRequest
import com.ch999.jiujibase.util.ResponseCallback
import com.scorpio.baselib.http.HttpClient

class AutonomicCartRepository : BaseRequest() {

    fun addToCart(ppid: String, cartKey: String, staffId: String, callback: ResponseCallback<ScanCartListBean>){
        HttpClient().postString()
            .url(getBaseUrl() + "/web/api/autonomicCart/add/v1")
            .content(JSONObject().apply {
                put("ppid", ppid)
                put("cartKey", cartKey)
                put("staffId", staffId)
            }.toJSONString())
            .build()
            .execute(callback)
    }

    fun listCart(cartKey: String, staffId: String, callback: ResponseCallback<ScanCartListBean>){
        HttpClient().get()
            .url(getBaseUrl() + "/web/api/autonomicCart/list/v1")
            .addParam("cartKey", cartKey)
            .addParam("staffId", staffId)
            .build()
            .execute(callback)
    }

}

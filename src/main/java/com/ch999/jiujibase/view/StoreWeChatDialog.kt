/*
 * Shows the dialog first and fills it from a GET answer afterwards, so the user sees a blank QR
 * area and no text until the request returns. The views are created in showDialog and captured by
 * the callback, which writes straight into them. setStoreId has to be called before showDialog,
 * because the id is read when the request is built.
 */
package com.ch999.jiujibase.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.density.DensityUtils
import com.alibaba.fastjson.JSONObject
import com.ch999.jiujibase.request.BaseRequest
import com.ch999.jiujibase.util.ResponseCallback
import com.scorpio.baselib.http.HttpClient
import com.scorpio.mylib.utils.ImageLoader
import okhttp3.Call

/**
 * A plain dialog with a store's WeChat contact. It opens at once and fills in the WeChat id and
 * QR code that [PATH] answers for the store id as data {wechat, qrCode}; a failure shows its message.
 */
class StoreWeChatDialog(private val context: Context) {

    /**
     * A null id is sent as an empty storeId.
     */
    private var storeId: String? = null

    fun setStoreId(storeId: String?) {
        this.storeId = storeId
    }

    fun showDialog() {
        // The QR image is a 160dp square, converted to px here.
        val size = DensityUtils.dpToPx(context, 160f)
        val qrCode = ImageView(context)
        val text = TextView(context).apply { gravity = Gravity.CENTER }
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(qrCode, LinearLayout.LayoutParams(size, size))
            addView(text)
        }
        Dialog(context).apply {
            setTitle("微信咨询")
            setContentView(layout)
            show()
        }
        HttpClient().get().url(BaseRequest.baseUrl + PATH).addParam("storeId", storeId.orEmpty()).build()
            .execute(object : ResponseCallback<JSONObject>() {
                // The error message takes the place of the WeChat text, and the QR code stays
                // blank.
                override fun onError(call: Call, e: Exception, id: Int) {
                    text.text = e.message
                }

                override fun onSucc(response: Any, message: String?, requestId: String?, id: Int) {
                    // The cast relies on the callback's JSONObject type argument, which dataType
                    // hands to the parser.
                    val data = response as JSONObject
                    // A missing wechat field still shows the label, with nothing after it.
                    text.text = "微信号：" + data.getString("wechat").orEmpty()
                    ImageLoader.load(data.getString("qrCode"), qrCode)
                }
            })
    }

    companion object {
        const val PATH = "/web/api/store/wechat/v1"
    }
}

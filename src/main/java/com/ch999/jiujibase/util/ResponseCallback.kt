package com.ch999.jiujibase.util

import com.scorpio.baselib.http.callback.ResponseParser
import converter.ResponseBodyConverter
import okhttp3.Call
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable

/**
 * Callback of the HttpClient: the response's data is parsed to the subclass's type argument [T].
 * Both methods run on the main thread; `id` is 0, `requestId` null (the client assigns none).
 */
abstract class ResponseCallback<T> {
    open val parser: ResponseBodyConverter = ResponseParser()

    /** The [T] the subclass names, found on the first superclass that gives it. */
    val dataType: Type
        get() {
            var cls: Class<*> = javaClass
            while (true) {
                val arg = (cls.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.first()
                if (arg != null && arg !is TypeVariable<*>) return arg
                cls = cls.superclass
            }
        }

    abstract fun onError(call: Call, e: Exception, id: Int)

    abstract fun onSucc(response: Any, message: String?, requestId: String?, id: Int)
}

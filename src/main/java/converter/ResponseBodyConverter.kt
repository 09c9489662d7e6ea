package converter

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.ParserConfig
import com.alibaba.fastjson.util.TypeUtils
import com.ch999.lib.jiujihttp.response.BaseGenericResponse
import java.lang.reflect.Type

/** Turns a response body into the {code, msg, userMsg, data} envelope, data parsed as [type]. */
fun interface ResponseBodyConverter {
    fun convert(body: String, type: Type): BaseGenericResponse<Any?>
}

/** The envelope read with fastjson; used when a request names no converter. */
open class JsonResponseBodyConverter : ResponseBodyConverter {
    override fun convert(body: String, type: Type): BaseGenericResponse<Any?> {
        val json = JSON.parseObject(body)
        return BaseGenericResponse(
            json.getInteger("code"),
            json.getString("msg"),
            json.getString("userMsg"),
            TypeUtils.cast<Any?>(json["data"], type, ParserConfig.getGlobalInstance())
        )
    }
}

package converter

import com.alibaba.fastjson.JSON

/** Turns values into JSON strings and back (fastjson). */
class StringConverter {

    fun serialize(value: Any): String? = JSON.toJSONString(value)

    fun <T : Any> deserialize(str: String, classOfT: Class<T>): T? = JSON.parseObject(str, classOfT)
}

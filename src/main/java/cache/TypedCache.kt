/*
 * Implements Cache on top of a string store: put serializes each value to a string, and get reads
 * the string back and deserializes it into the requested class. An empty stored string stands for
 * no value.
 */
package cache

import converter.StringConverter
import store.StringStore

class TypedCache(private val stringCache: StringStore, private val stringConverter: StringConverter) : Cache{

    override fun clear() {
        stringCache.clear()
    }

    // A null value removes the entry instead of storing it.
    override fun <T: Any> put(key: String, value: T?) {
        if (value == null) {
            remove(key)
            return
        }
        stringCache.putString(key, stringConverter.serialize(value)?: "")
    }

    override fun remove(key: String) {
        stringCache.remove(key)
    }

    override fun <T: Any> get(key: String, classOfT: Class<T>): T? {
        val str = stringCache.getString(key, "")
        // An empty string yields null without calling deserialize. This includes the empty string
        // that put writes when serialize returns null, so such a value reads back as null.
        return if (str.isNotEmpty()) stringConverter.deserialize(str, classOfT) else null
    }
}

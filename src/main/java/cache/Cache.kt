/*
 * Declares a string-keyed cache that puts, gets, removes and clears typed values.
 */
package cache

interface Cache {
    fun clear()
    fun <T: Any> put(key: String, value: T?)
    fun remove(key: String)
    fun <T: Any> get(key: String, classOfT: Class<T>): T?
}

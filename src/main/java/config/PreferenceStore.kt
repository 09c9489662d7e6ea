package config

import store.StringStore

/** Read side of the app's one persistent store, for settings such as the request headers. */
object PreferenceStore {

    fun getString(key: String, defaultValue: String): String = StringStore().getString(key, defaultValue)
}

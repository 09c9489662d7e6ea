package store

import android.content.Context
import android.content.SharedPreferences

/**
 * Strings in the app's one persistent store. [open] at start-up gives every user of the store
 * (this class, PririlixCache, PreferenceStore) the same SharedPreferences.
 */
class StringStore {

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun getString(key: String, defaultValue: String): String =
        preferences.getString(key, defaultValue) ?: defaultValue

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    /** Empties the whole store, not only the strings put here. */
    fun clear() {
        preferences.edit().clear().apply()
    }

    companion object {
        private const val NAME = "app_store"

        lateinit var preferences: SharedPreferences
            private set

        fun open(context: Context) {
            preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        }
    }
}

package com.ch999.lib.jiujicache

import store.StringStore

/** Flags kept in the app's one persistent store. */
object PririlixCache {

    fun putBoolean(key: String, value: Boolean) {
        StringStore.preferences.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        StringStore.preferences.getBoolean(key, defaultValue)
}

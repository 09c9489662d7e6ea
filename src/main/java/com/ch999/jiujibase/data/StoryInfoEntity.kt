package com.ch999.jiujibase.data

/** Stores of a city: those near the user first, then all of them. */
class StoryInfoEntity {
    var nearStore: List<StoreBean>? = null
    var allStore: List<StoreBean>? = null
}

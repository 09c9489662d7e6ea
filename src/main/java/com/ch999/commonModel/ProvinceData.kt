package com.ch999.commonModel

/** One place of the region tree: a province holds its cities in [children], a city its districts. */
class ProvinceData {
    var id: Int = 0
    var name: String? = null
    var children: List<ProvinceData>? = null
}

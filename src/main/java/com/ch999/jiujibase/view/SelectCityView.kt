package com.ch999.jiujibase.view

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.density.DensityUtils
import com.ch999.commonModel.ProvinceData

/**
 * Picks a place from a [ProvinceData] tree level by level: province, then city, then district
 * when [withDistrict] (only the province when [provinceOnly]). The choice is reported as
 * ":"-joined name and id paths, e.g. "云南省:昆明市" and "25:2501". The row of the path chosen so
 * far goes back one level; the place with [selectedId] is drawn red. Call [init] once.
 */
class SelectCityView(
    context: Context,
    private val provinces: List<ProvinceData>,
    private val title: String?,
    private val selectedId: Int,
    private val provinceOnly: Boolean,
    private val withDistrict: Boolean,
    private val showCancel: Boolean
) : LinearLayout(context) {

    interface CitySelectListener {
        fun onSelected(cityName: String, cityId: String)
        fun onCancel()
    }

    private val rows = LinearLayout(context).apply { orientation = VERTICAL }
    private val path = ArrayList<ProvinceData>()
    private var listener: CitySelectListener? = null
    private val depth get() = if (provinceOnly) 1 else if (withDistrict) 3 else 2

    fun setSucessListener(listener: CitySelectListener?) {
        this.listener = listener
    }

    fun init() {
        orientation = VERTICAL
        title?.let { addView(row(it) {}) }
        if (showCancel) addView(row("取消") { listener?.onCancel() })
        addView(ScrollView(context).apply { addView(rows) }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        showLevel()
    }

    private fun showLevel() {
        rows.removeAllViews()
        if (path.isNotEmpty()) {
            rows.addView(row(path.joinToString(" > ") { it.name.orEmpty() }) {
                path.removeAt(path.lastIndex)
                showLevel()
            })
        }
        val places = if (path.isEmpty()) provinces else path.last().children.orEmpty()
        places.forEach { place ->
            val view = row(place.name.orEmpty()) { choose(place) }
            if (place.id == selectedId) view.setTextColor(Color.RED)
            rows.addView(view)
        }
    }

    private fun choose(place: ProvinceData) {
        path.add(place)
        if (path.size < depth && !place.children.isNullOrEmpty()) {
            showLevel()
            return
        }
        val names = path.joinToString(":") { it.name.orEmpty() }
        val ids = path.joinToString(":") { it.id.toString() }
        path.removeAt(path.lastIndex)
        listener?.onSelected(names, ids)
    }

    private fun row(text: String, onClick: () -> Unit) = TextView(context).apply {
        this.text = text
        val padding = DensityUtils.dpToPx(context, 12f)
        setPadding(padding, padding, padding, padding)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setOnClickListener { onClick() }
    }
}

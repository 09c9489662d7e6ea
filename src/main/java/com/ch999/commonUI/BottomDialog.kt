package com.ch999.commonUI

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window

/**
 * A dialog whose window sits at the bottom of the screen and shows one custom view. Size,
 * side margin, gravity and window animation are applied when [show] runs.
 */
open class BottomDialog(context: Context) {

    val dialog: Dialog = Dialog(context).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }
    private var customView: View? = null
    private var width = ViewGroup.LayoutParams.MATCH_PARENT
    private var height = ViewGroup.LayoutParams.WRAP_CONTENT
    private var margin = 0
    private var animation = 0
    private var gravity = Gravity.BOTTOM

    val isShowing: Boolean get() = dialog.isShowing

    fun setCustomView(view: View) {
        customView = view
    }

    fun setWidth(width: Int) {
        this.width = width
    }

    fun setHeight(height: Int) {
        this.height = height
    }

    /** Space in px kept free left and right of the view. */
    fun setMargin(margin: Int) {
        this.margin = margin
    }

    /** A style holding windowEnterAnimation / windowExitAnimation. */
    fun setAnimation(style: Int) {
        animation = style
    }

    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    open fun show() {
        customView?.let { dialog.setContentView(it) }
        dialog.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setPadding(margin, 0, margin, 0)
            setGravity(gravity)
            setLayout(width, height)
            if (animation != 0) setWindowAnimations(animation)
        }
        dialog.show()
    }
}

/*
 * A generic activity base that inflates a ViewBinding supplied by the subclass, installs its root,
 * and wires a shared title bar. onCreate runs a fixed order: inflate, setContentView, copy the
 * window title into activityTitle, apply the immersive status bar when R.id.fakeStatusBar exists,
 * call initTitleBar, and finally call onContentReady. setTitle and activityTitle stay in step, so
 * a title set either way shows in R.id.tvTitle.
 */
package com.ch999.lib.tools.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.viewbinding.ViewBinding
import com.ch999.lib.tools.function.R
import com.ch999.oa.base.resource.R as ResourceR
import com.gyf.immersionbar.ImmersionBar

abstract class BaseViewBindingActivity<VB : ViewBinding> : BaseUtilActivity() {

    /**
     * This is assigned in onCreate. Reading it before super.onCreate returns throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: VB

    /** 页面标题（setContentView 之后赋值即可自动绑定） */
    open var activityTitle: CharSequence? = null
        set(value) {
            field = value
            // A null title is stored but leaves the shown text as it was. Before the content is
            // set, the lookup finds no view and only the field changes.
            value?.let {
                findViewById<TextView>(R.id.tvTitle)?.text = it
            }
        }

    protected open val fakeStatusBar: Int = R.id.fakeStatusBar

    /** 暗黑模式判断 */
    fun isDarkMode(): Boolean =
        (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /** 子类提供 ViewBinding 填充逻辑 */
    abstract fun inflateBinding(inflater: LayoutInflater): VB

    /**
     * [R.id.ivBack] 返回按钮
     * [R.id.tvTitle] 标题
     * [R.id.fakeStatusBar] 状态栏占位（父类自动动态设置高度 + 颜色）
     */
    @CallSuper
    protected open fun initTitleBar() {
        // -- 1. 返回按钮点击 --
        findViewById<View>(R.id.ivBack)?.setOnClickListener { onBackPressed() }
        // -- 2. 标题背景透明度（夜间略淡） --
        findViewById<View>(R.id.viewTitleBg)?.let { header ->
            header.alpha = if (isDarkMode()) 0.1f else 1.0f
        }
    }

    /** 在 setContentView 完成后调用（可供子类进一步处理） */
    protected open fun onContentReady() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist first, because its root becomes the content view.
        binding = inflateBinding(layoutInflater)
        setContentView(binding.root)

        // 设置系统默认 title
        title?.let { activityTitle = it }

        // Layouts without this view skip the status bar setup entirely.
        val statusBarView = findViewById<View?>(R.id.fakeStatusBar)
        statusBarView?.let {
            ImmersionBar.with(this)
                .statusBarView(it.id)                                 // 自动占位状态栏
                .statusBarColor(ResourceR.color.color_transparent)    // 透明
                .statusBarDarkFont(!isDarkMode())             // 白天深色图标
                .init()
        }

        // This is called after the content is set so the back button and title background lookups
        // can succeed. Overrides must call super, as @CallSuper requires.
        initTitleBar()
        onContentReady()
    }

    /** setTitle 自动同步到 activityTitle */
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        // This mirrors every later title change into the title bar, for example setTitle("Orders")
        // sets tvTitle to "Orders".
        activityTitle = title
    }
}

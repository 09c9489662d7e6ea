/*
 * Keeps a view binding made by the subclass's createBinding in onCreateView and drops it in
 * onDestroyView, so the binding lives only as long as the fragment's view; once the view exists,
 * initView runs and then initData.
 */
package com.ch999.lib.tools.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseViewBindingFragment<VB: ViewBinding> : BaseUtilFragment() {



    private var binding: VB? = null

    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView.
     */
    protected fun getBinding(): VB = binding!!

    protected open fun initView() {}

    protected open fun initData() {}


    protected abstract fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): VB

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = createBinding(inflater, container)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the old views be collected while the fragment object itself
        // stays alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }
}

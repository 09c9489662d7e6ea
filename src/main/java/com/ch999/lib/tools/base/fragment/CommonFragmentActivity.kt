/*
 * Shows a single fragment in the fragmentContainer of its own layout: the subclass supplies it
 * through createFragment, it is added once while the title bar is set up, and replaceFragment can
 * swap it later.
 */
package com.ch999.lib.tools.base.fragment

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.ch999.lib.tools.base.BaseViewBindingActivity
import com.ch999.lib.tools.function.databinding.ActivityCommonFragmentBinding

/**
 * 单fragment通用activity类
 */
abstract class CommonFragmentActivity : BaseViewBindingActivity<ActivityCommonFragmentBinding>() {


    protected abstract fun createFragment(): Fragment


    /**
     * commit is asynchronous, so the fragment is attached when the transaction runs, not when this
     * method returns.
     */
    private fun addFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().add(binding.fragmentContainer.id, fragment).commit()
    }

    override fun initTitleBar() {
        super.initTitleBar()
        // A recreated activity gets its fragment back from the fragment manager.
        if (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) == null) addFragment(createFragment())
    }

    override fun inflateBinding(inflater: LayoutInflater) =
        ActivityCommonFragmentBinding.inflate(inflater)


    /**
     * replace removes every fragment in the container before adding this one, and no back stack
     * entry is recorded, so Back does not bring the old fragment back.
     */
    fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(binding.fragmentContainer.id, fragment)
            .commit()
    }
}

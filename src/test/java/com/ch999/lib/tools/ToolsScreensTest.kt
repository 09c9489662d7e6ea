/*
 * Robolectric tests of shared screen infrastructure. PageFragment and HostActivity are minimal
 * concrete subclasses that host a single binding-based fragment. The tests cover the agreement
 * gate in front of the launch intent, the fragment host's title, back button and replacement, the
 * loading dialog tied to coroutine work and to the activity's lifecycle, error toasts, the confirm
 * dialog, and the common dialog factory.
 */
package com.ch999.lib.tools

import android.content.Intent
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.agreement.AgreementDialog
import com.ch999.View.ProgressDialog
import com.ch999.lib.tools.base.BaseActivity
import com.ch999.lib.tools.base.fragment.BaseViewBindingFragment
import com.ch999.lib.tools.base.fragment.CommonFragmentActivity
import com.ch999.lib.tools.databinding.ToolsDialogCommonBinding
import com.ch999.lib.tools.utils.StartupGuard
import dialog.ConfirmDialog
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pririlix.dialog.CommonDialogFactory
import testutil.activity

/**
 * Reuses the common dialog layout as its view. initView writes label into the message, and shown
 * reads it back through getBinding, which throws NullPointerException once the view is gone.
 */
class PageFragment : BaseViewBindingFragment<ToolsDialogCommonBinding>() {
    /**
     * Read only in initView, so it has to be set before the view is created.
     */
    var label = "first"
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        ToolsDialogCommonBinding.inflate(inflater, parent, false)
    override fun initView() {
        getBinding().commonDialogMessage.text = label
    }
    fun shown() = getBinding().commonDialogMessage.text.toString()
}

class HostActivity : CommonFragmentActivity() {
    override fun createFragment() = PageFragment()
    /**
     * Casts whatever fragment currently sits in fragmentContainer, so any other fragment type
     * makes this throw ClassCastException.
     */
    fun page() = supportFragmentManager.findFragmentById(R.id.fragmentContainer) as PageFragment
}

@RunWith(RobolectricTestRunner::class)
class ToolsScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Runs the tasks queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun launchGate_asksUntilAgreed_thenOpensTheNamedScreen() {
        // Global launch target opened once the agreement is accepted.
        StartupGuard.launchIntent = Intent(app, HostActivity::class.java)
        val first = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is AgreementDialog && dialog.isShowing)
        // Back does not dismiss the agreement dialog.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btnAgree).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertTrue(first.isFinishing)
        // Agreeing dismisses the dialog, finishes the gate activity and starts the launch intent.
        assertEquals(HostActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        // Once agreed, a second launch shows no new dialog, because the latest dialog is still the
        // first one. It finishes and forwards straight away.
        val second = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        assertSame(dialog, ShadowDialog.getLatestDialog())
        assertTrue(second.isFinishing)
        assertEquals(HostActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun fragmentScreen_titleBackFragmentAndReplace() {
        // After recreate, the restored activity still holds exactly one fragment, not one extra
        // per creation.
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().recreate().get()
        assertEquals(1, activity.supportFragmentManager.fragments.size)
        activity.title = "Orders"
        assertEquals("Orders", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertTrue(activity.findViewById<View>(R.id.fakeStatusBar).layoutParams.height > 0)
        val first = activity.page()
        assertEquals("first", first.shown())

        activity.replaceFragment(PageFragment().apply { label = "second" })
        idle()
        assertEquals("second", activity.page().shown())
        // After the replace, the old page's binding is gone, so reading it throws.
        assertThrows(NullPointerException::class.java) { first.shown() }
        activity.findViewById<View>(R.id.ivBack).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun loadWithLoading_showsLoadingWhileRunning_andToastsErrors() {
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        val activity = controller.get()
        val gate = CompletableDeferred<Unit>()
        // The loading dialog stays up while the block is suspended on the gate and is dismissed
        // once the gate completes.
        activity.loadWithLoading { gate.await() }
        idle()
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading is ProgressDialog && loading.isShowing)
        gate.complete(Unit)
        idle()
        assertFalse(loading.isShowing)

        // A failed Result and showError on the page both toast the exception's message.
        with(activity) { Result.failure<Unit>(IllegalStateException("boom")).handleResult() }
        assertEquals("boom", ShadowToast.getTextOfLatestToast())
        activity.page().showError(IllegalStateException("from page"))
        assertEquals("from page", ShadowToast.getTextOfLatestToast())

        // The same ProgressDialog instance shows again for a block that never completes, and it is
        // dismissed only when the activity is destroyed.
        activity.loadWithLoading { CompletableDeferred<Unit>().await() }
        idle()
        assertTrue(loading.isShowing)
        controller.destroy()
        assertFalse(loading.isShowing)
    }

    @Test
    fun confirmDialog_reportsChoices_keepsOpenWithoutAutoDismiss() {
        val answers = mutableListOf<String>()
        // With autoDismiss false, ok reports true, cancel reports false and the dialog stays open.
        // Tapping the check view reports true and leaves isChecked set.
        val dialog = ConfirmDialog.createWithOptions(activity(), "Delete?", "OK", "Cancel", autoDismiss = false,
            onAction = { answers += "action $it" }, checkTips = "Don't ask", onChecked = { answers += "check $it" })
        dialog.findViewById<View>(R.id.okButton).performClick()
        dialog.findViewById<View>(R.id.cancelButton).performClick()
        dialog.findViewById<View>(R.id.checkView).performClick()
        assertTrue(dialog.isShowing && dialog.isChecked)
        assertEquals(listOf("action true", "action false", "check true"), answers)

        // Without a cancel text or check tips, the cancel button and check view are GONE, and ok
        // dismisses the dialog.
        val plain = ConfirmDialog.create(activity(), "Sure?", "OK")
        assertEquals(View.GONE, plain.findViewById<View>(R.id.cancelButton).visibility)
        assertEquals(View.GONE, plain.findViewById<View>(R.id.checkView).visibility)
        plain.findViewById<View>(R.id.okButton).performClick()
        assertFalse(plain.isShowing)
    }

    @Test
    fun dialogFactory_showsOneOrTwoButtons_andRunsListeners() {
        val clicks = mutableListOf<String>()
        val factory = CommonDialogFactory()
        // The cancel label defaults to 取消. Clicking it runs cancelListener and dismisses the
        // dialog.
        val two = factory.showDialogWithTwoButtons(activity(), "Title", "Body",
            cancelListener = { clicks += "cancel" }, okListener = { clicks += "ok" })
        assertTrue(two.isShowing)
        assertEquals("Title", two.findViewById<TextView>(R.id.common_dialog_title).text.toString())
        assertEquals("取消", two.findViewById<TextView>(R.id.common_dialog_cancel).text.toString())
        two.findViewById<View>(R.id.common_dialog_cancel).performClick()
        assertFalse(two.isShowing)

        // Without a title, the title and cancel views are GONE. ok runs okListener and dismisses,
        // so clicks ends as cancel then ok.
        val one = factory.showDialogWithOneButton(activity(), "Only text", okListener = { clicks += "ok" })
        assertEquals("Only text", one.findViewById<TextView>(R.id.common_dialog_message).text.toString())
        assertEquals(View.GONE, one.findViewById<View>(R.id.common_dialog_title).visibility)
        assertEquals(View.GONE, one.findViewById<View>(R.id.common_dialog_cancel).visibility)
        one.findViewById<View>(R.id.common_dialog_ok).performClick()
        assertFalse(one.isShowing)
        assertEquals(listOf("cancel", "ok"), clicks)
    }
}

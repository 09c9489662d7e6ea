/*
 * Runs BaseActivity twice under Robolectric with StartupGuard pointed at a test home screen, and
 * prints what each launch does rather than asserting it. On the first launch the test clicks Agree
 * in the latest dialog and idles the main looper before reading the started activity. The second
 * launch is read straight away.
 */
package example

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.ch999.lib.tools.R
import com.ch999.lib.tools.base.BaseActivity
import com.ch999.lib.tools.utils.StartupGuard
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The README's example: the host app names its home screen, then the user launches the app twice. */
@RunWith(RobolectricTestRunner::class)
class LaunchExample {
    /** The host app's own screen, opened once the agreement is given. */
    class HomeActivity : Activity()

    @Test
    fun launch() {
        /**
         * Must be set before the first BaseActivity is built, because it names the screen the
         * guard opens.
         */
        StartupGuard.launchIntent = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)

        val first = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        println("first launch: agreement dialog showing = ${dialog.isShowing}")
        dialog.findViewById<View>(R.id.btnAgree).performClick()
        /**
         * Lets work that the click queued on the main looper run before the started activity and
         * finishing state are read.
         */
        shadowOf(Looper.getMainLooper()).idle()
        val home = shadowOf(first).nextStartedActivity
        println("after agreeing: agreement dialog showing = ${dialog.isShowing}, opens ${home.component?.shortClassName}, launch screen finishing = ${first.isFinishing}")

        /**
         * No dialog is looked up on this launch; the test only reads which activity it starts.
         */
        val second = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val next = shadowOf(second).nextStartedActivity
        println("second launch: opens ${next.component?.shortClassName}, launch screen finishing = ${second.isFinishing}")
    }
}

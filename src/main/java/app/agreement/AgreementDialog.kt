/*
 * Shows a centered agreement dialog that cannot be cancelled and is 80% of the screen wide.
 * Tapping the agree button stores a true flag in PririlixCache and closes the dialog.
 * showIfNotAgreed reads the same flag and shows the dialog only while the flag is missing or
 * false.
 */
package app.agreement

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.ch999.lib.jiujicache.PririlixCache
import com.ch999.lib.tools.databinding.ToolsDialogAgreementBinding
import kotlin.math.roundToInt

/**
 * 协议弹窗
 *
 */
class AgreementDialog(context: Context) : Dialog(context) {
    /**
     * Shared by the agree click handler and showIfNotAgreed, so both must use this same key or the
     * check never sees the stored agreement.
     */
    private val keyToolsAgreement = "key_tools_agreement"
    private val binding: ToolsDialogAgreementBinding

    init {
        binding = ToolsDialogAgreementBinding.inflate(LayoutInflater.from(context))
        //设置弹窗的宽
        val width = (context.resources.displayMetrics.widthPixels * 0.80f).roundToInt()
        // For example, a 1080-pixel-wide screen gives 864 pixels of width, and the height wraps
        // the content.
        val layoutParam = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)

        //设置对话框顶部没有title栏
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        //设置对话框内容布局
        setContentView(binding.root, layoutParam)
        //设置点击dialog边缘或者返回键，不取消dialog显示
        setCancelable(false)
        //设置点击dialog边缘不取消dialog显示
        setCanceledOnTouchOutside(false)

        //设置dialog的内边距为0
        this.window!!.decorView.setPadding(0, 0, 0, 0)
        //设置窗体的位置，居中
        this.window!!.setGravity(Gravity.CENTER)

        // 设置window背景为透明
        this.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //设置对话框的大小
        this.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        //点击同意按钮
        binding.btnAgree.setOnClickListener {
            // 缓存同意协议标识
            PririlixCache.putBoolean(keyToolsAgreement, true)
            dismiss()
        }
    }

    fun showIfNotAgreed() {
        // A key that was never written reads as false, so the dialog appears the first time.
        if (PririlixCache.getBoolean(keyToolsAgreement, false)) {
            return
        }
        this.show()
    }
}

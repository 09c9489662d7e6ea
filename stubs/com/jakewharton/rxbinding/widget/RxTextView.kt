// Stands in for rxbinding's com.jakewharton.rxbinding.widget.RxTextView.
package com.jakewharton.rxbinding.widget

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import rx.Emitter
import rx.Observable

/**
 * This stub never checks the thread, unlike rxbinding, which throws when subscribed off the main
 * thread.
 */
object RxTextView {

    /** The view's text now, then after every change; stops watching on unsubscribe. */
    @JvmStatic
    fun textChanges(view: TextView): Observable<CharSequence> =
        Observable.create({ emitter: Emitter<CharSequence> ->
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    emitter.onNext(s)
                }
                override fun afterTextChanged(s: Editable) {}
            }
            view.addTextChangedListener(watcher)
            emitter.setCancellation { view.removeTextChangedListener(watcher) }
            emitter.onNext(view.text)
        }, Emitter.BackpressureMode.LATEST)
}

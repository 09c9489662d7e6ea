// Stands in for the app's shrunk copy of rx.Observable, whose operators carry short names; each hands on to RxJava 1.
package com.jakewharton.rxbinding.widget

import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.functions.Action1
import java.util.concurrent.TimeUnit

class ShrunkObservable<T>(private val observable: Observable<T>) {

    /** skip */
    fun j4(count: Int) = ShrunkObservable(observable.skip(count))

    /** debounce */
    fun I0(timeout: Long, unit: TimeUnit) = ShrunkObservable(observable.debounce(timeout, unit))

    /** observeOn */
    fun X2(scheduler: Scheduler) = ShrunkObservable(observable.observeOn(scheduler))

    /** subscribe */
    fun J4(onNext: Action1<in T>, onError: Action1<Throwable>): Subscription = observable.subscribe(onNext, onError)
}

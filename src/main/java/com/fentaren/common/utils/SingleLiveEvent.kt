/*
 * A LiveData that delivers each set value at most once. setValue raises a pending flag before
 * passing the value on, and each observer is wrapped so that it forwards a change only if it can
 * clear that flag. A new subscriber that gets the latest value replayed finds the flag already
 * cleared, so the old event is dropped.
 */
package com.fentaren.common.utils

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.support.annotation.MainThread
import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * True from setValue until one wrapped observer consumes the value.
     */
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<T>) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        val applyObserver = object : Observer<T> {
            override fun onChanged(value: T?) {
                // Only one wrapper can clear the flag; with two observers and one setValue, one
                // delivery happens.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(value)
                }
            }
        }
        super.observe(owner, applyObserver)
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    @MainThread
    fun setNullValue() {
        // Goes through the overridden setValue, so null is also delivered once.
        value = null
    }

    companion object {
        private const val TAG = "SingleLiveEvent"
    }
}

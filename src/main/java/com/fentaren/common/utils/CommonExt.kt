/*
 * Shared helpers: a null-tolerant empty-text check, a runner that wraps a block in an Action and
 * passes it to ActionChain.Interceptor with a LoginVerifier added before proceed, and a listener
 * that hands an ObservableField's value to a callback on each change.
 */
package com.fentaren.common.utils

import android.databinding.Observable
import android.databinding.ObservableField
import android.text.TextUtils
import com.fentaren.common.action.ActionChain
import com.fentaren.common.action.Action
import com.fentaren.common.action.LoginVerifier

fun isTextEmpty(sequence: CharSequence?) : Boolean{
    return TextUtils.isEmpty(sequence)
}
fun runTask(block: () -> Unit){
    ActionChain.Interceptor
            .start(object : Action {
                override fun execute(){
                    block()
                }
            })
            .addVerifier(LoginVerifier())
            .proceed()
}
fun <R> ObservableField<R>.observeChanges(callback: (R) -> Unit){
    addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback(){
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // get() is read when the notification arrives, so the callback sees the new value,
            // which may be null.
            callback(get())
        }
    })
}

/*
 * Returns the ViewModel scoped to this fragment, the same instance on repeated calls.
 */
package com.fentaren.common.utils

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.Fragment

fun <T : ViewModel> Fragment.getViewModel(viewModelClass: Class<T>): T{
    return ViewModelProviders.of(this).get(viewModelClass)
}

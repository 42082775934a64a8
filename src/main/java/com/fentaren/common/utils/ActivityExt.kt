/*
 * Extension helpers for AppCompatActivity. Replacing and adding fragments both go through the
 * private transact helper, which opens a transaction on the support fragment manager, runs the
 * given steps on it and then commits it. Other helpers set up the toolbar and get ViewModels
 * scoped to the activity.
 */
package com.fentaren.common.utils

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.support.v7.app.ActionBar
import android.support.v7.app.AppCompatActivity

const val MODE_TWO = 2
const val MODE_THREE = 3
const val MODE_FOUR = 4

fun AppCompatActivity.replaceFragment(fragment: Fragment, id: Int) {
    transact(supportFragmentManager) {
        replace(id, fragment)
    }
}

/**
 * Adds the fragment by tag only, with no container view.
 */
fun AppCompatActivity.addFragment(fragment: Fragment, tag: String) {
    transact(supportFragmentManager) {
        add(fragment, tag)
    }
}

fun AppCompatActivity.setupToolbar(@IdRes id: Int, action: ActionBar.() -> Unit) {
    setSupportActionBar(findViewById(id))

    // If no action bar was set, action is skipped.
    supportActionBar?.run { action() }
}

/**
 * ViewModelProviders returns the same instance on repeated calls while the activity's ViewModel
 * store lives.
 */
fun <T : ViewModel> AppCompatActivity.getViewModel(viewModelClass: Class<T>): T =
        ViewModelProviders.of(this).get(viewModelClass)

/**
 * commit runs after the block, so every step in action goes into one transaction.
 */
private inline fun transact(manager: FragmentManager, action: FragmentTransaction.() -> Unit) {
    manager.beginTransaction().apply {
        action()
    }.commit()
}

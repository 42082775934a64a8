/*
 * A unit of deferred work that runs when execute is called.
 */
package com.fentaren.common.action

interface Action {
    fun execute()
}

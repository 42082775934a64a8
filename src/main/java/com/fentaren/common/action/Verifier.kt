/*
 * A gate that reports whether login has passed and can open login.
 */
package com.fentaren.common.action

interface Verifier {
    fun isLoggedIn(): Boolean
    fun navigateToLogin()
}

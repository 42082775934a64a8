package com.fentaren.common.action

import java.util.ArrayDeque

/**
 * Holds an [Action] together with the [Verifier]s that still have to pass before it runs.
 */
class ActionChain {
    var verifier: Verifier? = null
    val verifiers: ArrayDeque<Verifier> = ArrayDeque<Verifier>()
    var action: Action? = null

    fun withAction(action: Action) {
        this.action = action
    }

    fun clear() {
        verifiers.clear()
        verifier = null
        action = null
    }

    /**
     * One shared chain: start() discards any pending action, so only one guarded action waits at a
     * time.
     */
    object Interceptor {
        var chain = ActionChain()

        fun start(action: Action): Interceptor {
            chain.clear()
            chain.withAction(action)
            return this
        }

        fun addVerifier(verifier: Verifier): Interceptor {
            // Verifiers that already pass are never queued.
            if (!verifier.isLoggedIn()) {
                chain.verifiers.add(verifier)
            }
            return this
        }

        /**
         * Runs the action once every queued verifier has passed, otherwise hands over to the next one.
         */
        fun proceed() {
            // The verifier now being shown must pass first; until it does, proceed does nothing
            // and the action stays pending.
            chain.verifier?.let {
                if (!it.isLoggedIn())
                    return@proceed
            }

            if (chain.verifiers.size == 0) {
                chain.action?.let {
                    it.execute()
                    // Cleared after running so a later proceed cannot run the same action twice.
                    chain.clear()
                }
            } else {
                // Only one verifier is shown per call, so proceed must be called again once it
                // completes.
                chain.verifier = chain.verifiers.poll()
                chain.verifier?.navigateToLogin()
            }
        }

        fun reset() {
            chain.clear()
        }
    }
}

/*
 * Shared click handler that does nothing, used as the tip dialog's cancel action.
 */
package com.fentaren.tips.recharge.activity

import android.view.View

internal object CancelClickListener : View.OnClickListener {
    override fun onClick(v: View) {
    }

}

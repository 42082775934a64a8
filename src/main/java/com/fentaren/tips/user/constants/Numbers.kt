/*
 * Holds the integers 1, 2 and 3 in private mutable fields and exposes each through a getter.
 */
package com.fentaren.tips.user.constants

object Numbers {

    private var FIRST_VALUE:Int = 1
    private var SECOND_VALUE:Int = 2
    private var THIRD_VALUE:Int = 3

    fun getFirstValue():Int{
        return FIRST_VALUE
    }
    fun getSecondValue():Int{
        return SECOND_VALUE
    }
    fun getThirdValue():Int{
        return THIRD_VALUE
    }



}

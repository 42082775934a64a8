/*
 * Holds data-binding variable ids; 0 and 1 match the names _all and vm in DataBinderMapperImpl.
 */
package com.fentaren.tips.recharge;

public class BindingIds {
    public final static int ID_ALL = 0;
    public final static int ID_VM = 1;

}

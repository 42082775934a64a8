/*
 * Declares the binding for R.layout.fragment_coupon_list. It exposes four views that have ids (a
 * nested scroll view, the coupon RecyclerView, the refresh layout and the count TextView) and
 * holds the CouponListViewModel that the subclass binds. The static inflate and bind helpers
 * delegate to DataBindingUtil with the layout id and cast the result. The shorter overloads fill
 * in DataBindingUtil.getDefaultComponent().
 */
package com.fentaren.tips.recharge.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentaren.common.smartrefresh.CustomRefreshLayout;
import com.fentaren.tips.recharge.R;
import com.fentaren.tips.recharge.vm.CouponListViewModel;

// DataBinding
public abstract class FragmentCouponListBinding extends ViewDataBinding {
    /**
     * Holds the bound view model; it stays null until setViewModel is called.
     */
    @Bindable protected CouponListViewModel mViewModel;
    @NonNull
    public final NestedScrollView nsvCouponList;
    @NonNull
    public final RecyclerView rcvCoupons;
    @NonNull
    public final CustomRefreshLayout refreshLayout;
    @NonNull
    public final TextView tvCouponCount;
    protected FragmentCouponListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , NestedScrollView nsvCouponList
        , RecyclerView rcvCoupons
        , CustomRefreshLayout refreshLayout
        , TextView tvCouponCount
    ) {
        // The subclass passes the views it found in the inflated tree; here they are only stored
        // in the public final fields.
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.nsvCouponList = nsvCouponList;
        this.rcvCoupons = rcvCoupons;
        this.refreshLayout = refreshLayout;
        this.tvCouponCount = tvCouponCount;
    }
    public abstract void setViewModel(@Nullable CouponListViewModel viewModel);
    @Nullable
    public CouponListViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentCouponListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCouponListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentCouponListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_coupon_list, root, attachToRoot, (DataBindingComponent) component);
    }

    @NonNull
    public static FragmentCouponListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCouponListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // root is null and attachToRoot is false, so the caller must attach the returned root view
        // itself.
        return (FragmentCouponListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_coupon_list, null, false, (DataBindingComponent) component);
    }

    /**
     * Expects a view that was inflated from fragment_coupon_list.
     */
    public static FragmentCouponListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCouponListBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentCouponListBinding) DataBindingUtil.bind(view, (DataBindingComponent) component);
    }
}

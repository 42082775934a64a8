/*
 * Declares the binding for the R.layout.activity_tip layout. It exposes the RecyclerView and
 * AppCompatButton that the layout gives ids, and holds the TipsViewModel that the subclass pushes
 * into the views. The static inflate and bind methods go through DataBindingUtil, which builds the
 * concrete binding object for this layout; the result is then cast to this type. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.fentaren.tips.recharge.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentaren.tips.recharge.R;
import com.fentaren.tips.recharge.vm.TipsViewModel;

// DataBinding
public abstract class ActivityTipBinding extends ViewDataBinding {
    /**
     * Holds the bound view model. It stays null until setViewModel is called, and getViewModel
     * returns it as stored.
     */
    @Bindable protected TipsViewModel mViewModel;
    @NonNull
    public final RecyclerView rvTip;
    @NonNull
    public final AppCompatButton tvTip;
    protected ActivityTipBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView rvTip
        , AppCompatButton tvTip
    ) {
        // _localFieldCount is the number of observable slots the subclass may register. The cast
        // expects the caller to pass a DataBindingComponent or null.
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.rvTip = rvTip;
        this.tvTip = tvTip;
    }
    public abstract void setViewModel(@Nullable TipsViewModel viewModel);
    @Nullable
    public TipsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityTipBinding) DataBindingUtil.inflate(inflater, R.layout.activity_tip, root, attachToRoot, (DataBindingComponent) component);
    }

    @NonNull
    public static ActivityTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // root is null and attachToRoot is false, so the caller must attach the returned root view
        // itself.
        return (ActivityTipBinding) DataBindingUtil.inflate(inflater, R.layout.activity_tip, null, false, (DataBindingComponent) component);
    }

    /**
     * The cast expects the view to have been inflated from activity_tip.
     */
    public static ActivityTipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTipBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityTipBinding) DataBindingUtil.bind(view, (DataBindingComponent) component);
    }
}

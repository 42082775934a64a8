/*
 * Concrete binding for fragment_coupon_list that keeps a coupon-code EditText, a container with
 * bound visibility and a clickable count TextView in step with CouponListViewModel. Data flows
 * both ways. executeBindings pushes codeValid, couponCode and emptyVisibility into the views,
 * while the inverse listener copies typed text back into couponCode. setViewModel, invalidateAll
 * and onFieldChange set bits in mDirtyFlags, and executeBindings consumes them. Clicks on
 * tvCouponCount reach exchangeCode through a cached CouponClickListener.
 */
package com.fentaren.tips.recharge.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fentaren.common.shapeutils.adapter.ShapeHelper;
import com.fentaren.tips.recharge.BindingIds;
import com.fentaren.tips.recharge.R;
import com.fentaren.tips.recharge.vm.CouponListViewModel;

public class FragmentCouponListBindingImpl extends FragmentCouponListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views that have ids only take slots 4 and 5; slots 0 to 3 hold the root refresh layout
        // and the bound views.
        sViewsWithIds.put(R.id.nsv_coupon_list, 4);
        sViewsWithIds.put(R.id.rcv_coupons, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    // variables
    @Nullable
    private CouponClickListener mViewModelExchangeCodeAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ViewModel.couponCode.get()
            //         is ViewModel.couponCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);

            // ViewModel
            com.fentaren.tips.recharge.vm.CouponListViewModel ViewModel = mViewModel;
            // ViewModel.couponCode != null
            boolean ViewModelCouponCodeJavaLangObjectNotNull = false;
            // ViewModel.couponCode
            android.databinding.ObservableField<java.lang.String> ViewModelCouponCode = null;
            // ViewModel != null
            boolean ViewModelJavaLangObjectNotNull = false;



            ViewModelJavaLangObjectNotNull = (ViewModel) != (null);
            if (ViewModelJavaLangObjectNotNull) {


                ViewModelCouponCode = ViewModel.getCouponCode();

                ViewModelCouponCodeJavaLangObjectNotNull = (ViewModelCouponCode) != (null);
                if (ViewModelCouponCodeJavaLangObjectNotNull) {




                    // Setting the field raises a change on slot 1, which sets bit 0x2, so the next
                    // pass calls setText with the same text. TextViewBindingAdapter.setText leaves
                    // the view alone when the text is unchanged, so this does not loop.
                    ViewModelCouponCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentCouponListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the total slot count, matching indexes 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentCouponListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 local field slots match ids 0 to 2. bindings[0] is the root view and becomes
        // refreshLayout.
        super(bindingComponent, root, 3
            , (android.support.v4.widget.NestedScrollView) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (com.fentaren.common.smartrefresh.CustomRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.refreshLayout.setTag(null);
        this.tvCouponCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x10 is set. Because 0x10 belongs to every mask below (0x19, 0x1a, 0x1c), one
            // pass refreshes every view and reinstalls the text watcher.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for BindingIds.ID_VM; any other id is reported as false.
        if (BindingIds.ID_VM == variableId) {
            setViewModel((CouponListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CouponListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x8 is in 0x19, 0x1a and 0x1c but not in 0x10. A new view model therefore re-reads
            // the three fields and the click listener without redoing the backgrounds or the text
            // watcher.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.ID_VM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is codeValid, slot 1 couponCode and slot 2 emptyVisibility, as registered in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnabled((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelInput((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelCount((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(ObservableField<Boolean> ViewModelEnabled, int fieldId) {
        // Only BindingIds.ID_ALL marks the slot dirty and returns true; other ids return false,
        // here and in the two handlers below.
        if (fieldId == BindingIds.ID_ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInput(ObservableField<String> ViewModelInput, int fieldId) {
        if (fieldId == BindingIds.ID_ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCount(ObservableField<Integer> ViewModelCount, int fieldId) {
        if (fieldId == BindingIds.ID_ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taken and cleared under the lock, so changes that arrive during the pass schedule
            // another pass.
            mDirtyFlags = 0;
        }
        com.fentaren.tips.recharge.vm.CouponListViewModel viewModel = mViewModel;
        android.databinding.ObservableField<java.lang.String> ViewModelInput = null;
        int viewModelEmptyVisibilityGet = 0;
        CouponClickListener viewModelExchangeCodeAndroidViewViewOnClickListener = null;
        android.databinding.ObservableField<java.lang.Boolean> ViewModelEnabled = null;
        java.lang.String ViewModelInputGet = null;
        android.databinding.ObservableField<java.lang.Integer> ViewModelCount = null;
        boolean ViewModelEnabled1 = false;

        // Example: a change to codeValid alone gives 0x1. 0x1 & 0x19 is nonzero, while 0x1a and
        // 0x1c give 0, so only the enabled state and the click handler of tvCouponCount are
        // refreshed.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // With a view model, setValue returns the cached listener. Without one the
                    // local stays null, so the 0x19 step clears the click handler.
                    viewModelExchangeCodeAndroidViewViewOnClickListener = (((mViewModelExchangeCodeAndroidViewViewOnClickListener == null) ? (mViewModelExchangeCodeAndroidViewViewOnClickListener = new CouponClickListener()) : mViewModelExchangeCodeAndroidViewViewOnClickListener).setValue(viewModel));
                    ViewModelEnabled = viewModel.getCodeValid();
                }
                updateRegistration(0, ViewModelEnabled);
                // A missing field or a null value unboxes to false, which leaves tvCouponCount
                // disabled and not clickable.
                ViewModelEnabled1 = safeUnbox(ViewModelEnabled != null ? ViewModelEnabled.get() : null);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    ViewModelInput = viewModel.getCouponCode();
                }
                updateRegistration(1, ViewModelInput);
                if (ViewModelInput != null) {
                    ViewModelInputGet = ViewModelInput.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    ViewModelCount = viewModel.getEmptyVisibility();
                }
                updateRegistration(2, ViewModelCount);
                // A missing field or a null value unboxes to 0, which is View.VISIBLE.
                viewModelEmptyVisibilityGet = safeUnbox(ViewModelCount != null ? ViewModelCount.get() : null);
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.mboundView1.setVisibility(viewModelEmptyVisibilityGet);
        }
        // Applies the fixed backgrounds and installs the text watcher; this block is reached only
        // when invalidateAll has set 0x10.
        if ((dirtyFlags & 0x10L) != 0) {
            ShapeHelper.setShapeBackground(this.mboundView1, (java.lang.String)null, "#FFFFFF", 1, "#DFDFDF"
                , 0, (java.lang.String)null, 0.0f, 0.0f, 2.0f, 0.0f
                , 0.0f, 0.0f, 0.0f, (java.lang.String)null, (java.lang.String)null
                , (java.lang.String)null, (java.lang.String)null, (java.lang.String)null, 0.0f
                , (java.lang.String)null);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            ShapeHelper.setStateBackground(this.tvCouponCount, (java.lang.String)null, 0.0f, 2.0f, 0.0f, 2.0f
                , 0.0f, (java.lang.String)null, (java.lang.String)null, "#EB5454", "#E6B3B3"
                , (java.lang.String)null, (java.lang.String)null, (java.lang.String)null, (java.lang.String)null
                , (java.lang.String)null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, ViewModelInputGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.tvCouponCount.setEnabled(ViewModelEnabled1);
            // The third argument sets clickability, so clicks follow codeValid as well as the
            // enabled state.
            ViewBindingAdapter.setOnClick(this.tvCouponCount, viewModelExchangeCodeAndroidViewViewOnClickListener, ViewModelEnabled1);
        }
    }
    /**
     * Forwards a view click to CouponListViewModel.exchangeCode, passing the clicked view.
     */
    public static class CouponClickListener implements android.view.View.OnClickListener{
        private com.fentaren.tips.recharge.vm.CouponListViewModel value;
        public CouponClickListener setValue(com.fentaren.tips.recharge.vm.CouponListViewModel value) {
            this.value = value;
            // Returns null for a null view model, so the caller ends up with no listener. onClick
            // expects value to have been set to a non-null view model.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.exchangeCode(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.getCodeValid()
        flag 1 (0x2L): ViewModel.getCouponCode()
        flag 2 (0x4L): ViewModel.getEmptyVisibility()
        flag 3 (0x8L): ViewModel
        flag 4 (0x10L): constant bindings
    flag mapping end*/
}

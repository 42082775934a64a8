/*
 * Concrete binding for activity_tip that copies four ObservableFields of TipsViewModel into the
 * views. The head photo goes into the shaped image view; the expert title and the reward
 * visibility both go into one TextView; the user name goes into another TextView. Changes are
 * tracked as bits in mDirtyFlags: setViewModel, invalidateAll and the field callbacks behind
 * onFieldChange set bits and request a rebind. executeBindings later takes and clears those bits
 * and updates only the views they cover. The updateRegistration calls inside executeBindings are
 * what subscribe to each field, so observing starts only after a pass has run with a view model.
 */
package com.fentaren.tips.recharge.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fentaren.common.shapeutils.adapter.ShapeHelper;
import com.fentaren.common.utils.ImageBindingKt;
import com.fentaren.tips.recharge.BindingIds;
import com.fentaren.tips.recharge.R;
import com.fentaren.tips.recharge.vm.TipsViewModel;

public class ActivityTipBindingImpl extends ActivityTipBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views that have ids but no binding expressions take slots 5 and 6 of the bindings array;
        // slots 0 to 4 hold the bound views.
        sViewsWithIds.put(R.id.rv_tip, 5);
        sViewsWithIds.put(R.id.tv_tip, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.github.siyamed.shapeimageview.mask.PorterShapeImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ActivityTipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the total slot count, matching indexes 0 to 6 read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityTipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 local field slots match the registration ids 0 to 3 used in executeBindings and
        // onFieldChange.
        super(bindingComponent, root, 4
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.support.v7.widget.AppCompatButton) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout used to mark this view for binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.github.siyamed.shapeimageview.mask.PorterShapeImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Sets the constant-binding bit, so the first pass applies the fixed background even
        // before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x20 alone is enough because every mask in executeBindings
            // contains 0x20, so one pass refreshes every view.
            mDirtyFlags = 0x20L;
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
        if (BindingIds.ID_VM == variableId) {
            setViewModel((TipsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TipsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x10 is part of every field mask (0x31, 0x32, 0x34, 0x38). A new view model
            // therefore makes the next pass re-read all four fields and re-subscribe to them,
            // without redoing the constant background.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.ID_VM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 is the head photo, 1 the reward
        // visibility, 2 the expert title and 3 the user name.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelVisibility((ObservableField<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelDescription((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        // Only a notification carrying BindingIds.ID_ALL marks the slot dirty and returns true.
        // Any other field id returns false and leaves the flags unchanged; the same rule holds in
        // the three handlers below.
        if (fieldId == BindingIds.ID_ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisibility(ObservableField<Integer> ViewModelVisibility, int fieldId) {
        if (fieldId == BindingIds.ID_ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == BindingIds.ID_ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescription(ObservableField<String> ViewModelDescription, int fieldId) {
        if (fieldId == BindingIds.ID_ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock. Callbacks that arrive during this pass set fresh
            // bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelTitle = null;
        android.databinding.ObservableField<java.lang.String> ViewModelTitle1 = null;
        java.lang.String ViewModelSubtitle = null;
        android.databinding.ObservableField<java.lang.String> ViewModelSubtitle1 = null;
        com.fentaren.tips.recharge.vm.TipsViewModel viewModel = mViewModel;
        java.lang.String ViewModelDescription = null;
        int viewModelVisibilityGet = 0;
        android.databinding.ObservableField<java.lang.String> ViewModelDescription1 = null;
        android.databinding.ObservableField<java.lang.Integer> ViewModelVisibility1 = null;

        // 0x3f covers bits 0 to 5, and each inner mask is one field bit plus 0x10 and 0x20.
        // Example: a change to the head photo alone gives 0x01. 0x01 & 0x31 is nonzero, while the
        // other three masks give 0, so only loadImage runs.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    ViewModelTitle1 = viewModel.getHeadPhoto();
                }
                // Called even when the field is null, so that slot 0 stops observing a field from
                // a previous view model.
                updateRegistration(0, ViewModelTitle1);
                if (ViewModelTitle1 != null) {
                    ViewModelTitle = ViewModelTitle1.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    ViewModelVisibility1 = viewModel.getRewardVisibility();
                }
                updateRegistration(1, ViewModelVisibility1);
                // safeUnbox turns a missing field, or a null value, into 0, which is View.VISIBLE.
                viewModelVisibilityGet = safeUnbox(ViewModelVisibility1 != null ? ViewModelVisibility1.get() : null);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    ViewModelSubtitle1 = viewModel.getExpertTitle();
                }
                updateRegistration(2, ViewModelSubtitle1);
                if (ViewModelSubtitle1 != null) {
                    ViewModelSubtitle = ViewModelSubtitle1.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    ViewModelDescription1 = viewModel.getUserName();
                }
                updateRegistration(3, ViewModelDescription1);
                if (ViewModelDescription1 != null) {
                    ViewModelDescription = ViewModelDescription1.get();
                }
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // A null string still reaches loadImage when there is no view model or no head photo.
            ImageBindingKt.loadImage(this.mboundView2, ViewModelTitle);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // mboundView3 receives both the expert title (bit 0x4) and the reward visibility (bit
            // 0x2), so either bit refreshes a different property of the same TextView.
            TextViewBindingAdapter.setText(this.mboundView3, ViewModelSubtitle);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.mboundView3.setVisibility(viewModelVisibilityGet);
        }
        // Only invalidateAll sets 0x20, so this fixed background is applied on the first pass and
        // on later full invalidations; its arguments never depend on the view model.
        if ((dirtyFlags & 0x20L) != 0) {
            java.lang.String str_FFC378 = "#FFC378";
            java.lang.String str_viewtoupload_center = (java.lang.String)null;
            ShapeHelper.setShapeBackground(mboundView3, str_viewtoupload_center, str_FFC378, 0, str_viewtoupload_center, 0, str_viewtoupload_center, 0.0f, 0.0f, 50.0f, 0.0f, 0.0f, 0.0f, 0.0f, str_viewtoupload_center, str_viewtoupload_center, str_viewtoupload_center, str_viewtoupload_center, str_viewtoupload_center, 0.0f, str_viewtoupload_center);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // mboundView4 shows the user name and is refreshed on bit 0x8, on a new view model, or
            // on a full invalidation.
            TextViewBindingAdapter.setText(this.mboundView4, ViewModelDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.getHeadPhoto()
        flag 1 (0x2L): ViewModel.getRewardVisibility()
        flag 2 (0x4L): ViewModel.getExpertTitle()
        flag 3 (0x8L): ViewModel.getUserName()
        flag 4 (0x10L): ViewModel
        flag 5 (0x20L): constant bindings
    flag mapping end*/
}

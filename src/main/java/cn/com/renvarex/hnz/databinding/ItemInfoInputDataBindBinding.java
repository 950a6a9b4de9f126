/*
 * Binds the item_info_input_data_bind layout two ways to an ItemInfoDataBind item. The item's name
 * fills a TextView and its info fills an EditText, and edits to the EditText are written back into
 * the item's info. setItemData and invalidateAll set bits in mDirtyFlags under the instance lock
 * and request a rebind. executeBindings then takes the bits and decides which views to update and
 * whether to attach the text watcher. The watcher's InverseBindingListener reads whatever
 * mItemData holds at the moment of the edit.
 */
package cn.com.renvarex.hnz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.renvarex.hnz.ItemInfoDataBind;

public class ItemInfoInputDataBindBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final EditText mboundView2;
    // variables
    private ItemInfoDataBind mItemData;

    /**
     * Starts at all bits set, so the binding is pending until the constructor's invalidateAll sets
     * it to 0x2.
     */
    private long mDirtyFlags = -1L;
    public ItemInfoInputDataBindBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are three slots, and with no id table the views are located by their binding tags:
        // slot 0 is the root, slot 1 the name text and slot 2 the info text.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView1 = (TextView) bindings[1];
        // Clears the tag mapBindings used to find this view, leaving the view's tag free.
        this.mboundView1.setTag(null);
        this.mboundView2 = (EditText) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means full refresh. Bit 0x1, set by setItemData, means only the item
                // changed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is handled; other ids return false. A value that is not an ItemInfoDataBind
        // throws ClassCastException at the cast.
        switch (variableId) {
            case 1 :
                setItemData((ItemInfoDataBind) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Setting the item marks bit 0x1, notifies property 1 and schedules a rebind, so both text
     * views are refilled from the new item on the next pass.
     */
    public void setItemData(@Nullable ItemInfoDataBind ItemData) {
        this.mItemData = ItemData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public ItemInfoDataBind getItemData() {
        return mItemData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step keeps a flag raised during the
            // pass for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemDataInfo = null;
        cn.com.renvarex.hnz.ItemInfoDataBind itemData = mItemData;
        java.lang.String itemDataName = null;

        // Mask 0x3 matches either bit. For example, a setItemData alone leaves 0x1, and 0x1 & 0x3
        // = 0x1 is nonzero, so the name and info are read again.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item both strings stay null, so both views are set to no text rather
                // than keeping the previous item's values.
                if (itemData != null) {
                    // read itemData.info
                    itemDataInfo = itemData.getInfo();
                    // read itemData.name
                    itemDataName = itemData.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemDataName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemDataInfo);
        }
        // Only a full refresh reaches this step: after setItemData alone the flags are 0x1, 0x1 &
        // 0x2 = 0, so the watcher already attached is left as it is.
        if ((dirtyFlags & 0x2L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        }
    }
    /**
     * Runs on each text change of the EditText and copies its current text into the item's info
     * field. Because executeBindings sets the EditText text itself, a rebind also passes through
     * this listener and writes the same info back.
     */
    private android.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of itemData.info
            //         is itemData.setInfo((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // itemData != null
            boolean itemDataJavaLangObjectNull = false;
            // itemData
            cn.com.renvarex.hnz.ItemInfoDataBind itemData = mItemData;



            // With no item bound, the edit is not stored anywhere.
            itemDataJavaLangObjectNull = (itemData) != (null);
            if (itemDataJavaLangObjectNull) {




                itemData.setInfo(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    @NonNull
    public static ItemInfoInputDataBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInfoInputDataBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id, so the cast holds for this
        // layout.
        return (ItemInfoInputDataBindBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.com.renvarex.hnz.R.layout.item_info_input_data_bind, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemInfoInputDataBindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInfoInputDataBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes through bind so the root tag is checked.
        return bind(inflater.inflate(cn.com.renvarex.hnz.R.layout.item_info_input_data_bind, null, false), bindingComponent);
    }
    @NonNull
    public static ItemInfoInputDataBindBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInfoInputDataBindBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root whose tag differs from this layout's root tag, null included, makes bind throw
        // instead of mapping the wrong views.
        if (!"layout/item_info_input_data_bind_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemInfoInputDataBindBinding(bindingComponent, view);
    }
}

/*
 * Binds the item_text_data_bind layout, a LinearLayout holding one TextView, to a TextBean item
 * whose text fills that view. setItemData and invalidateAll raise bits in mDirtyFlags under the
 * instance lock and request a rebind. executeBindings then takes and clears those bits and
 * refreshes the text when either bit is set. The static inflate and bind methods construct the
 * binding, and construction always ends with a full-refresh request.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.renvarex.bean.TextBean;

public class ItemTextDataBindBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    // variables
    private TextBean mItemData;

    /**
     * All bits set at first, so the binding reports pending work until invalidateAll in the
     * constructor sets it to 0x2.
     */
    private long mDirtyFlags = -1L;
    public ItemTextDataBindBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots are located by binding tags, with no id table: slot 0 is the root and slot 1
        // the TextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView1 = (TextView) bindings[1];
        // Clears the tag mapBindings used to locate this view, leaving the view's tag free.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means full refresh. It replaces whatever bits were set, including a
                // pending 0x1, and the mask below treats both bits alike.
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
        // Id 1 is the only variable; any other id returns false and leaves the item unchanged. A
        // non-TextBean value makes the cast throw.
        switch (variableId) {
            case 1 :
                setItemData((TextBean) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Storing a new item sets bit 0x1, notifies property 1 and schedules a rebind, so the text
     * follows the item on the next pass.
     */
    public void setItemData(@Nullable TextBean ItemData) {
        this.mItemData = ItemData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public TextBean getItemData() {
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
            dirtyFlags = mDirtyFlags;
            // The flags are taken and reset in one locked step, so a change raised while this pass
            // runs is kept for the next pass.
            mDirtyFlags = 0;
        }
        cn.com.renvarex.bean.TextBean itemData = mItemData;
        java.lang.String itemDataText = null;

        // Mask 0x3 covers both bits. For example, flags 0x2 after construction give 0x2 & 0x3 =
        // 0x2, so the text is refreshed even before any item is set.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves the text null, so the view is set to no text instead of
                // keeping old content.
                if (itemData != null) {
                    // read itemData.text
                    itemDataText = itemData.getText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemDataText);
        }
    }
    @NonNull
    public static ItemTextDataBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTextDataBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from the layout id, which is why this cast is
        // valid for item_text_data_bind.
        return (ItemTextDataBindBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.com.renvarex.hnz.R.layout.item_text_data_bind, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemTextDataBindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTextDataBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, inflation goes through bind and so through the tag check.
        return bind(inflater.inflate(cn.com.renvarex.hnz.R.layout.item_text_data_bind, null, false), bindingComponent);
    }
    @NonNull
    public static ItemTextDataBindBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTextDataBindBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout's root tag; any other tag, or none, throws a
        // RuntimeException that names the tag found.
        if (!"layout/item_text_data_bind_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTextDataBindBinding(bindingComponent, view);
    }
}

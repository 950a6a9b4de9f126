/*
 * Binds the item_image_text_data_bind layout, whose only mapped view is its root LinearLayout, to
 * an ImageTextBean item. The static inflate and bind methods create an instance, and the
 * constructor maps the root, tags it and schedules a first pass through invalidateAll. The
 * mDirtyFlags bits are guarded by the instance lock; hasPendingBindings reports them, and
 * executeBindings consumes them, here only clearing them without updating any view.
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

import cn.com.renvarex.bean.ImageTextBean;

public class ItemImageTextDataBindBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    private ImageTextBean mItemData;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;
    public ItemImageTextDataBindBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings looks up one bound view; with both lookup tables null, slot 0 is the root
        // itself.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        setRootTag(root);
        // Marks everything dirty and asks for a rebind, so the first scheduled pass runs
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full refresh; it overwrites, rather than adds to, any bits
                // already set.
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
        // Id 1 is the only variable this layout accepts. Any other id returns false and leaves the
        // item as it was. A value that is not an ImageTextBean makes the cast throw
        // ClassCastException.
        switch (variableId) {
            case 1 :
                setItemData((ImageTextBean) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Stores the item for getItemData; the dirty bits stay as they are.
     */
    public void setItemData(@Nullable ImageTextBean ItemData) {
        this.mItemData = ItemData;
    }

    @Nullable
    public ImageTextBean getItemData() {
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
            // Taking and clearing the flags under the same lock keeps a flag set during this pass
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemImageTextDataBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default DataBindingComponent, so these overloads differ only in which
        // component the binding gets.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemImageTextDataBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id, so for this layout the cast
        // holds.
        return (ItemImageTextDataBindBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.com.renvarex.hnz.R.layout.item_image_text_data_bind, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemImageTextDataBindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemImageTextDataBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(cn.com.renvarex.hnz.R.layout.item_image_text_data_bind, null, false), bindingComponent);
    }
    @NonNull
    public static ItemImageTextDataBindBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemImageTextDataBindBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry exactly the tag this layout puts on its root. A view with any other
        // tag, including null, makes bind throw instead of mapping the wrong hierarchy.
        if (!"layout/item_image_text_data_bind_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemImageTextDataBindBinding(bindingComponent, view);
    }
}

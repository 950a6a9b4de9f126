/*
 * Binds the item_info layout, a ConstraintLayout root with two TextViews, to an ItemInfo item and
 * exposes the three views as public fields. Unlike views located by binding tags, the two text
 * views are found through their ids via sViewsWithIds. The constructor maps them, tags the root
 * and calls invalidateAll. The dirty bits are shared under the instance lock by invalidateAll,
 * hasPendingBindings and executeBindings; executeBindings only clears them, so callers fill
 * nameTxt and valueTxt themselves.
 */
package cn.com.renvarex.hnz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.renvarex.bean.ItemInfo;
import cn.com.renvarex.hnz.R;

public class ItemInfoBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to a slot in the bindings array: name_txt goes to slot 1 and value_txt
        // to slot 2, while slot 0 is left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name_txt, 1);
        sViewsWithIds.put(R.id.value_txt, 2);
    }
    // views
    @NonNull
    public final ConstraintLayout contentLay;
    @NonNull
    public final TextView nameTxt;
    @NonNull
    public final TextView valueTxt;
    // variables
    private ItemInfo mItemData;

    /**
     * Starts at all bits set, so the binding reads as pending until invalidateAll in the
     * constructor sets it to 0x2.
     */
    private long mDirtyFlags = -1L;
    public ItemInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has 3 slots, one for the root and one for each id in sViewsWithIds; the casts
        // below rely on that ordering.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.contentLay = (ConstraintLayout) bindings[0];
        this.nameTxt = (TextView) bindings[1];
        this.valueTxt = (TextView) bindings[2];
        setRootTag(root);
        // Sets the full-refresh bit and asks for a rebind so the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, 0x1 or 0x2, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is handled; any other id returns false and changes nothing. A non-ItemInfo
        // value makes the cast throw.
        switch (variableId) {
            case 1 :
                setItemData((ItemInfo) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Keeps the item for getItemData; no dirty bit is set here, and no rebind is requested.
     */
    public void setItemData(@Nullable ItemInfo ItemData) {
        this.mItemData = ItemData;
    }

    @Nullable
    public ItemInfo getItemData() {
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
            // The flags are read and reset in one locked step so a concurrent invalidateAll is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from the layout id, which is why this cast
        // succeeds for item_info.
        return (ItemInfoBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.com.renvarex.hnz.R.layout.item_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating without a parent routes through bind, so the tag check below also covers this
        // path.
        return bind(inflater.inflate(cn.com.renvarex.hnz.R.layout.item_info, null, false), bindingComponent);
    }
    @NonNull
    public static ItemInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged exactly as this layout's root is accepted; a missing or different tag
        // throws a RuntimeException naming the tag it found.
        if (!"layout/item_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemInfoBinding(bindingComponent, view);
    }
}

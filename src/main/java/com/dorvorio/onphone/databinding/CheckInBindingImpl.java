/*
 * Connects a CheckInViewModel to the check-in screen: the reward list goes to a RecyclerView
 * through RecyclerBindingAdapters.bindItems and the streak text goes to statusText. Setting the
 * view model, or a change in either observed LiveData, sets bits in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the lock, re-reads only the
 * affected LiveData, re-registers observers and pushes the values to the views. The constructor
 * maps the view tree into a bindings array whose indexes must agree with sViewsWithIds and the
 * super constructor casts.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters;
import com.dorvorio.onphone.viewmodel.CheckInViewModel;
import com.google.android.material.button.MaterialButton;

import java.util.List;

public final class CheckInBindingImpl extends CheckInBinding {

    /**
     * Maps each view id that has no binding expression to its slot in the bindings array. Slots 0
     * to 2 (root, statusText, itemList) are not in this table; they are the views whose tags the
     * constructor clears. The highest slot is 21, hence an array length of 22.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.delimiter, 4);
        sViewsWithIds.put(R.id.checkInDaysTitle, 5);
        sViewsWithIds.put(R.id.delimiterLarge, 6);
        sViewsWithIds.put(R.id.checkInScroll, 7);
        sViewsWithIds.put(R.id.checkInCardView, 8);
        sViewsWithIds.put(R.id.checkInDays, 9);
        sViewsWithIds.put(R.id.delimiterDaysAndCoins, 10);
        sViewsWithIds.put(R.id.delimiterTable, 11);
        sViewsWithIds.put(R.id.checkInRemindText, 12);
        sViewsWithIds.put(R.id.checkInRemindSwitch, 13);
        sViewsWithIds.put(R.id.delimiterСheckInRemind, 14);
        sViewsWithIds.put(R.id.tvCheckInDescriptionPt1, 15);
        sViewsWithIds.put(R.id.tvCheckInDescriptionPt2, 16);
        sViewsWithIds.put(R.id.tvCheckInDescriptionPt3, 17);
        sViewsWithIds.put(R.id.checkInButton, 18);
        sViewsWithIds.put(R.id.checkInButtonActivated, 19);
        sViewsWithIds.put(R.id.checkInDoneCheckBox, 20);
        sViewsWithIds.put(R.id.checkInButtonActivatedGroup, 21);
    }
    @NonNull
    public final TextView statusText;

    public CheckInBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }
    private CheckInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the slot assigned in sViewsWithIds; for example, R.id.checkInButton was
        // put at 18, so bindings[18] is cast to MaterialButton. Changing an index in one place and
        // not the other yields the wrong view or a ClassCastException.
        super(bindingComponent, root
            , (MaterialButton) bindings[18]
            , (Group) bindings[21]
            , (TextView) bindings[9]
            , (TextView) bindings[5]
            , (RecyclerView) bindings[2]
            , (SwitchCompat) bindings[13]
            , (TextView) bindings[12]
            , (View) bindings[4]
            , (View) bindings[10]
            , (View) bindings[14]
            , (View) bindings[6]
            , (View) bindings[11]
            , (Toolbar) bindings[3]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            );
        // Tags are cleared after the lookup has used them; setRootTag then links this binding to
        // the root view, and invalidateAll schedules the first full bind.
        this.itemList.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.statusText = (TextView) bindings[1];
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 is contained in both the 0xd mask (0x1|0x4|0x8) and the 0xe mask
                // (0x2|0x4|0x8), so the next executeBindings refreshes both the reward list and
                // the streak text.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3, the one announced through notifyPropertyChanged below, is accepted;
        // any other id returns false so the caller knows this layout has no such variable.
        if (3 == variableId) {
            setViewModel((CheckInViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable CheckInViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both masks, so a new view model, or null, re-reads both LiveData
            // values and re-registers both observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the reward items and
        // 1 for the streak text; returning true marks the binding for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRewardItemsLiveData((LiveData) object, fieldId);
            case 1 :
                return onChangeViewModelStreakTextLiveData((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRewardItemsLiveData(LiveData ViewModelRewardItemsLiveData, int fieldId) {
        // fieldId 0 means the LiveData value as a whole changed; any other id is ignored and
        // triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStreakTextLiveData(LiveData ViewModelStreakTextLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Copying and zeroing the flags inside the lock means changes arriving while this method
        // runs set fresh bits and cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelStreakTextLiveDataGetValue = null;
        CheckInViewModel viewModel = this.viewModel;
        LiveData viewModelRewardItemsLiveData = null;
        List viewModelRewardItemsLiveDataGetValue = null;
        LiveData viewModelStreakTextLiveData = null;

        // 0xf covers all four flags, and the inner masks split the work; for example, a
        // streak-text change sets only 0x2, which matches 0xe but not 0xd, so the reward list is
        // neither re-read nor rebound.
        if ((dirtyFlags & 0xfL) != 0) {

                if ((dirtyFlags & 0xdL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.rewardItemsLiveData
                            viewModelRewardItemsLiveData = viewModel.getRewardItemsLiveData();
                        }
                        // Runs even when the LiveData is null, so an observer on a previous view
                        // model's LiveData is dropped when the view model is cleared or swapped.
                        updateLiveDataRegistration(0, viewModelRewardItemsLiveData);

                        if (viewModelRewardItemsLiveData != null) {
                            // read viewModel.rewardItemsLiveData.getValue()
                            viewModelRewardItemsLiveDataGetValue = (List) viewModelRewardItemsLiveData.getValue();
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.streakTextLiveData
                            viewModelStreakTextLiveData = viewModel.getStreakTextLiveData();
                        }
                        updateLiveDataRegistration(1, viewModelStreakTextLiveData);

                        if (viewModelStreakTextLiveData != null) {
                            // read viewModel.streakTextLiveData.getValue()
                            viewModelStreakTextLiveDataGetValue = (String) viewModelStreakTextLiveData.getValue();
                        }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // With a null view model or an unset LiveData, null is passed to bindItems here and to
            // setText below.
            RecyclerBindingAdapters.bindItems(this.itemList, viewModelRewardItemsLiveDataGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.statusText.setText(viewModelStreakTextLiveDataGetValue);
        }
    }
    /**
     * The all-ones start value is replaced with 0x8 by invalidateAll in the constructor.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.rewardItemsLiveData
        flag 1 (0x2L): viewModel.streakTextLiveData
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}

/*
 * Abstract base that holds the device screen's views as final fields, filled once by the
 * constructor from whatever subclass located them. Subclasses supply refresh and the rebind logic,
 * and the header is held as a nested MotionHomeBinding rather than a single view.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DeviceInfoBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    @NonNull
    public final Button button;
    @NonNull
    public final MotionHomeBinding includedHeader;
    @NonNull
    public final LinearLayout leftPanel;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final LinearLayout rightPanel;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final Toolbar toolbar;

    static {
        DEFAULT_VALUE = 0;
    }

    public abstract void refresh();

    /**
     * Passes 0 to ViewDataBinding as the count of observed local fields, so no LiveData or
     * observable can be registered through this binding. The views are stored as given.
     */
    public DeviceInfoBinding(Object bindingComponent, View root, Button button, MotionHomeBinding includedHeader, LinearLayout leftPanel, LinearLayout rightPanel, RecyclerView recycler, Toolbar toolbar, TextView firstText, TextView secondText, TextView thirdText) {
        super(bindingComponent, root, 0);
        this.button = button;
        this.includedHeader = includedHeader;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.recycler = recycler;
        this.toolbar = toolbar;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}

package com.dorvorio.onphone.viewmodel;

import com.dorvorio.onphone.ui.list.item.BatteryOptimizationItem;

import androidx.lifecycle.ViewModel;

import java.util.List;

public final class ItemListViewModel extends ViewModel {
    public final List<BatteryOptimizationItem> items;

    public ItemListViewModel() {
        // The five items are built once per view model, always in this order, and never change
        // afterwards.
        BatteryOptimizationItem[] itemArray = new BatteryOptimizationItem[5];
        itemArray[0] = new BatteryOptimizationItem(2131231833, 2132017300);
        itemArray[1] = new BatteryOptimizationItem(2131231834, 2132017301);
        itemArray[2] = new BatteryOptimizationItem(2131231852, 2132017302);
        itemArray[3] = new BatteryOptimizationItem(2131231835, 2132017303);
        itemArray[4] = new BatteryOptimizationItem(2131231836, 2132017304);
        this.items = kotlin.collections.CollectionsKt.listOf(itemArray);
    }
}

/*
 * Holds a fixed list of five BatteryOptimizationItem entries, each pairing a drawable with a
 * string resource, built once when the view model is created.
 */
package com.dorvorio.onphone.viewmodel;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.ui.list.item.BatteryOptimizationItem;

import androidx.lifecycle.ViewModel;

import java.util.List;

public final class ItemListViewModel extends ViewModel {
    public final List<BatteryOptimizationItem> items;

    public ItemListViewModel() {
        BatteryOptimizationItem[] itemArray = new BatteryOptimizationItem[5];
        itemArray[0] = new BatteryOptimizationItem(R.drawable.notification_1, R.string.battery_optimization_notification_1);
        itemArray[1] = new BatteryOptimizationItem(R.drawable.notification_2, R.string.battery_optimization_notification_2);
        itemArray[2] = new BatteryOptimizationItem(R.drawable.notofication_3, R.string.battery_optimization_notification_3);
        itemArray[3] = new BatteryOptimizationItem(R.drawable.notification_4, R.string.battery_optimization_notification_4);
        itemArray[4] = new BatteryOptimizationItem(R.drawable.notification_5, R.string.battery_optimization_notification_5);
        // The list keeps the array's index order, so entry 0 pairs notification_1 with its string
        // and entry 4 pairs notification_5 with its string.
        this.items = kotlin.collections.CollectionsKt.listOf(itemArray);
    }
}

/*
 * Shows a drop-down popup that lists three number filters and reports the user's choice. setUp has
 * to run before show: it fills the popup's RecyclerView with the all, SMS and calls entries and
 * wires each tap to the configured action, which then closes the popup. show sets the popup's
 * touch, focus, background and elevation and opens it below the anchor view.
 */
package com.dorvorio.onphone.ui.delegate

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.NumbersFilterType
import com.dorvorio.onphone.ui.list.FilterNumbersAdapter
import com.dorvorio.onphone.ui.list.item.FilterNumbersItem

class FilterNumbersDelegate(
    private val filterNumbersView: View,
    private val context: Context,
    private val anchorView: View?
) {
    /**
     * The popup wraps the supplied view and sizes itself to its content; setUp's tap handler and
     * show both work on this one window.
     */
    private val popupWindow = PopupWindow(filterNumbersView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    @SuppressLint("InflateParams")
    fun setUp(configuration: FilterNumbersConfiguration) {
        val vLoadedItems = filterNumbersView.findViewById<RecyclerView>(R.id.loadedItems)
        val loadedItemsAdapter = FilterNumbersAdapter(context) { item ->
            configuration.selectAction(item)
            // A tap dismisses the popup only while it is on screen.
            if (popupWindow.isShowing) {
                popupWindow.dismiss()
            }
        }

        val newModelData = mutableListOf<FilterNumbersItem>()

        newModelData.add(FilterNumbersItem(R.drawable.ic_blue_circle, context.getString(R.string.filter_show_all),
            NumbersFilterType.ALL_NUMBERS))
        newModelData.add(FilterNumbersItem(R.drawable.ic_filter_sms, context.getString(R.string.filter_has_sms),
            NumbersFilterType.WITH_SMS))
        newModelData.add(FilterNumbersItem(R.drawable.ic_filter_calls, context.getString(R.string.filter_has_calls),
            NumbersFilterType.WITH_CALLS))

        // Clearing first means that calling setUp again replaces the three entries and does not
        // append duplicates.
        with(loadedItemsAdapter.items) {
            clear()
            addAll(newModelData)
        }
        loadedItemsAdapter.notifyDataSetChanged()

        vLoadedItems.adapter = loadedItemsAdapter
    }

    fun show() {
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        // The transparent background lets only the inflated view's own styling show.
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.elevation = 20f
        popupWindow.showAsDropDown(anchorView)
    }
}

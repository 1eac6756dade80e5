package com.dorvorio.onphone.utils.bindingadapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.xwray.groupie.Item

/** The list's rows as the "app:items" binding adapter sets them. */
fun RecyclerView.bindItems(list: List<Item<*>>?) = RecyclerBindingAdapters.bindItems(this, list)

/** The pager's pages as the "app:items" binding adapter sets them. */
fun ViewPager2.bindItems(list: List<Item<*>>?) = ViewPagerBindingAdapters.bindItems(this, list)

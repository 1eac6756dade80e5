package com.dorvorio.onphone.ui.list.item

import android.view.View
import com.facebook.login.DeviceAuthDialog
import com.google.android.material.search.SearchView
import com.google.android.material.snackbar.Snackbar

// Shared click listener; type selects what targetClass is and how the click is handled.
class ItemClickHandler(private val targetClass: Any, private val type: Int) : View.OnClickListener {

    /**
     * targetClass must be the class matching type, or the cast throws ClassCastException. Any type
     * other than 0 to 7 falls to the SearchView branch and throws unless targetClass is a
     * SearchView.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> (targetClass as RegulatoryBundleItem).let {
                it.onClickListener.invoke(it.bundle)
            }

            1 -> (targetClass as NumberItem).let {
                it.onClickAction.invoke()
            }

            2 -> (targetClass as ClickablePhoneNumberItem).let {
                it.onClick.invoke(it.phoneNumber)
            }

            3 -> (targetClass as SelectCallNumberItem2).let {
                it.onClickListener.invoke()
            }

            4 -> (targetClass as SocialNetworkItem).let { item ->
                item.onClickAction.let {
                    it.invoke()
                }
            }

            5 -> (targetClass as Snackbar).dismiss()

            // The event step runs only when com.facebook.d0.a() returns true. The click then goes
            // to d, or to c when d is null. If both are null, it is not forwarded.
            6 -> (targetClass as com.facebook.i).run {
                val logger = com.facebook.appevents.m(context, null)
                val eventName: String? = b_3
                if (com.facebook.d0.a()) {
                    val eventsImpl = logger.a
                    eventsImpl.a(eventName, null, null, true, com.facebook.appevents.internal.b.b())
                }
                (d ?: c)?.onClick(v)
            }

            7 -> (targetClass as DeviceAuthDialog).q()

            else -> SearchView.b(targetClass as SearchView, v)
        }
    }
}

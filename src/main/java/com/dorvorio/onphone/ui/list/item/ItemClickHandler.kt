package com.dorvorio.onphone.ui.list.item

import android.view.View
import com.facebook.FacebookButtonBase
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
                it.onClick.invoke(it.numberId)
            }

            3 -> (targetClass as SelectCallNumberItem).let {
                it.onClickListener.invoke()
            }

            4 -> (targetClass as SocialNetworkItem).let { item ->
                item.onClickAction.let {
                    it.invoke()
                }
            }

            5 -> (targetClass as Snackbar).dismiss()

            // The button's own click listener logs the tap (when automatic app events are on) and
            // then hands the click to its internal listener, or to the external one.
            6 -> (targetClass as FacebookButtonBase).callOnClick()

            // Dismissing cancels the device login, as the dialog's cancel button does.
            7 -> (targetClass as DeviceAuthDialog).dismiss()

            // The search view's back button: the view closes.
            else -> (targetClass as SearchView).hide()
        }
    }
}

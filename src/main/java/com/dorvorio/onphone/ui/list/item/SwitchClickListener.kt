package com.dorvorio.onphone.ui.list.item

import android.view.View
import com.facebook.login.widget.ToolTipPopup

/**
 * type decides which class target is cast to. A type that does not match its target throws
 * ClassCastException.
 */
class SwitchClickListener(val target: Any, val type: Int): View.OnClickListener {
    // [type] selects which kind of item [target] is and which of its actions runs.
    override fun onClick(v: View?) {
        when(type) {
            0 -> (target as RegulationDocumentItem).onSelectDocClick((target).document)
            1 -> (target as NewMessageContactItem).onClick()
            2 -> (target as PhoneNumberItem).onDeleteClick((target).numberId)
            3 -> (target as SelectCallNumberItem).onClickListener()
            4 -> (target as SelectNewNumberCountryItem).onClickAction()
            5 -> (target as USAreaItem).onClickAction()
            6 -> (target as UserNumberItem).onStatusClickListener()
            // Any type outside 0 to 6 treats target as a ToolTipPopup: its scroll listener is
            // removed and its popup window dismissed.
            else -> (target as ToolTipPopup).dismiss()
        }
    }

}

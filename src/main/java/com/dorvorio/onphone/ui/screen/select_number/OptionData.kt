package com.dorvorio.onphone.ui.screen.select_number

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dorvorio.onphone.R

/**
 * One settings row of the number settings screen: its icon and title, and the label and colour
 * of its state on the right.
 */
enum class OptionData(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    @StringRes val activeText: Int = R.string.on,
    @StringRes val notActiveText: Int = R.string.off,
    @ColorRes val activeColor: Int = R.color.vivid_blue,
    @ColorRes val notActiveColor: Int = R.color.cadet_blue_crayola,
) {
    AutoRenewal(R.drawable.ic_auto_renewal, R.string.auto_renewal),
    Texting(R.drawable.ic_mail, R.string.auto_reply_to_texts),
    VoiceMail(R.drawable.voice_mail, R.string.recents_filter_voicemail),
    Recording(R.drawable.ic_call_recording, R.string.call_recording),
    Forwarding(R.drawable.ic_call_forwarding, R.string.call_forwarding),
    AutoReply(R.drawable.ic_call, R.string.auto_reply_to_calls),
}

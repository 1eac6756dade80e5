/*
 * Supplies the fixed, ordered list of onboarding pages for the start-up screen; each page pairs an
 * image with a title and subtitle, and only the final page sets isOffer.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dorvorio.onphone.R

/** The onboarding pages of the start-up screen, in the order they are shown; the last one holds the offer. */
class StartUpService {

    /**
     * The resource annotations let lint check that a drawable id and then two string ids are
     * passed, in that order.
     */
    data class Page(
        @DrawableRes val imageRes: Int,
        @StringRes val titleRes: Int,
        @StringRes val subtitleRes: Int,
        val isOffer: Boolean = false,
    )

    /**
     * Six pages, built once for each service instance; the offer page stays last.
     */
    val pages: List<Page> = listOf(
        Page(R.drawable.img_emoji_celebration, R.string.startup_title, R.string.startup_subtitle),
        Page(R.drawable.img_paywall_begin, R.string.startup_welcome_q_title, R.string.startup_welcome_q_subtitle),
        Page(R.drawable.img_choose, R.string.onboarding_choose_number, R.string.onboarding_choose_number_sub),
        Page(R.drawable.img_emoji_glasses, R.string.onboarding_privacy_title, R.string.onboarding_privacy_sub),
        Page(R.drawable.img_emoji_memo, R.string.messages_title, R.string.messages_sub),
        Page(
            R.drawable.img_usdt_to_dollar,
            R.string.onboarding_add_balance_or_sub,
            R.string.onboarding_add_balance_or_sub_title,
            isOffer = true
        ),
    )
}

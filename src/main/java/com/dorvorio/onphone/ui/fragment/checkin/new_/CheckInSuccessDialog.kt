/*
 * Shows a check-in reward dialog that cannot be cancelled. It renders Compose content with the
 * coin count and streak taken from navigation arguments, and fires confetti the first time it
 * resumes. Both button callbacks log analytics, report the choice to a view model scoped to the
 * activity, and then dismiss. Dismissing also clears the isShown flag on the injected
 * DialogHandler. The binding is built by hand in onCreateView and read later by onViewCreated and
 * onResume, so both of those rely on it being set first.
 */
package com.dorvorio.onphone.ui.fragment.checkin.new_

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.DialogCheckInSuccessBinding
import com.dorvorio.onphone.domain.analytic.event.CollectCoinsPressed
import com.dorvorio.onphone.domain.analytic.event.GetMoreButtonPressed
import com.dorvorio.onphone.domain.analytic.event.ScreenShown
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.dialog.newtopupbalancedialog.domain.DialogHandler
import com.dorvorio.onphone.viewmodel.checkinsuccessdialog.SharedCheckInSuccessViewModel
import java.util.concurrent.TimeUnit
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.Rotation
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.models.Shape
import nl.dionsegijn.konfetti.core.models.Size
import nl.dionsegijn.konfetti.xml.KonfettiView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CheckInSuccessDialog : DialogFragment() {
    private val topUpBalanceStateLazy: Lazy<DialogHandler> = inject()
    /**
     * Scoped to the activity, so other screens of the same activity see the same instance and
     * receive the button choices.
     */
    private val sharedCheckInViewModelLazy: Lazy<SharedCheckInSuccessViewModel> = activityViewModel()
    private val navArgsLazy = navArgs<CheckInSuccessArgs>()

    private var binding: DialogCheckInSuccessBinding? = null
    /**
     * A plain field that is not saved to state, so a recreated fragment instance plays the
     * confetti again.
     */
    private var isAnimationShown: Boolean = false
    private val analyticTrackerLazy: Lazy<AnalyticTracker> = inject()

    override fun getTheme(): Int = R.style.CheckInSuccessDialogTheme

    /**
     * The flag is reset only after the framework dismissal call returns.
     */
    override fun dismiss() {
        super.dismiss()
        topUpBalanceStateLazy.value.isShown = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back press and outside touches do not close the dialog, so the two button callbacks
        // are the ways to reach dismiss.
        setCancelable(false)
        // savedInstanceState is null only on first creation, so a configuration change does not
        // log the shown event twice.
        if (savedInstanceState == null) analyticTrackerLazy.value.log(ScreenShown("congrats_coins_popup_shown"))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout and bind its required child views by id
        val view = inflater.inflate(R.layout.dialog_check_in_success, null, false)
        // Tracks which lookup is pending, so the exception names the first missing view. For
        // example, if the ComposeView is found but the KonfettiView is not, it names
        // material_value_index.
        var missingId = R.id.default_activity_button
        val composeView = ViewBindings.findChildViewById<ComposeView>(view, R.id.default_activity_button)
        if (composeView != null) {
            missingId = R.id.material_value_index
            val konfettiView = ViewBindings.findChildViewById<KonfettiView>(view, R.id.material_value_index)
            if (konfettiView != null) {
                // The cast requires the layout root to be a FrameLayout, or it throws
                // ClassCastException.
                val root = view as FrameLayout
                binding = DialogCheckInSuccessBinding(root, composeView, konfettiView)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()

        // onResume runs every time the dialog returns to the foreground, so this guard limits the
        // confetti to once.
        if (isAnimationShown) return
        isAnimationShown = true

        // The flag is already true here, so if the binding is null the animation is skipped for
        // good rather than retried.
        val konfettiView = binding?.konfettiView ?: return

        // Angle 270 emits upward from the bottom centre (relative 0.5, 1.0). Each emitter releases
        // its max particle count within 100 ms, and each particle lives for 3000 ms.
        val party = Party(
            angle = 270,
            spread = 45,
            speed = 30f,
            maxSpeed = 50f,
            damping = 0.9f,
            size = listOf(
                Size.SMALL,
                Size.LARGE,
                Size.LARGE
            ),
            colors = listOf(0xfce18a, 0xff726d, 0xf4306d, 0xb48def),
            shapes = listOf(Shape.Square, Shape.Circle),
            timeToLive = 3000L,
            position = Position.Relative(0.5, 1.0),
            rotation = Rotation(),
            emitter = Emitter(100L, TimeUnit.MILLISECONDS).max(30)
        )
        // Four bursts that share the base settings but vary spread, speed and count: 30 + 10 + 40
        // + 10 = 90 particles.
        konfettiView.start(
            listOf(
                party,
                party.copy(
                    spread = 10,
                    speed = 55f,
                    maxSpeed = 65f,
                    emitter = Emitter(100L, TimeUnit.MILLISECONDS).max(10)
                ),
                party.copy(
                    spread = 120,
                    speed = 50f,
                    maxSpeed = 60f,
                    emitter = Emitter(100L, TimeUnit.MILLISECONDS).max(40)
                ),
                party.copy(
                    spread = 10,
                    speed = 65f,
                    maxSpeed = 80f,
                    emitter = Emitter(100L, TimeUnit.MILLISECONDS).max(10)
                )
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Relies on onCreateView having set the binding. The safe call skips the content if it is
        // null.
        binding?.composeView?.setContent {
            MaterialTheme {
                CheckInSuccessContent(
                    coins = navArgsLazy.value.coins,
                    streak = navArgsLazy.value.streak,
                    onCollectClicked = {
                        if (it) {
                            analyticTrackerLazy.value.log(CollectCoinsPressed)
                        } else {
                            // The event is a single object, so apply changes its shared place
                            // property before logging.
                            analyticTrackerLazy.value.log(GetMoreButtonPressed.apply { place = "congrats_coins_popup" })
                        }
                        sharedCheckInViewModelLazy.value.getMoreClicked()
                        dismiss()
                    },
                    onNoThanksClicked = {
                        sharedCheckInViewModelLazy.value.noThanksClicked()
                        dismiss()
                    }
                )

            }
        }
    }

    companion object
}

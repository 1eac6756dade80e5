/*
 * Shows the call details screen in Compose and reacts to one-off events from CallDetailsViewModel.
 * The view model is built from the args in the navigation arguments, and the floating navigation
 * is set up once the view exists. Events are collected only while the view lifecycle is RESUMED. A
 * read-number permission event either refreshes the photo URI and goes back, or asks for the
 * permission. A message event opens an SMS compose screen for the number and then goes back.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2.details

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.fragment.compose.content
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.viewmodel.CallDetailsViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.CallDetailsEvent
import unnamed.CallDetailsFragmentArgs
import unnamed.FloatingNavController
import unnamed.FloatingNavSetup

class CallDetailsFragment : BaseFragment() {

    /**
     * Holds the navigation arguments, not a view model; their args value is passed as the view
     * model's constructor parameter below.
     */
    private val sharedViewModel by navArgs<CallDetailsFragmentArgs>()
    private val viewModel: CallDetailsViewModel by viewModel {
        parametersOf(sharedViewModel.args)
    }
    private val dependency: FloatingNavController by inject()
    /**
     * Registered while the fragment is being constructed, as the result API requires; a denied
     * request does nothing.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            viewModel.getPhotoUri()
            navigateBack()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return content {
            CallDetailsScreen(
                viewModel = viewModel,
                onBack = { this@CallDetailsFragment.navigateBack() },
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel(viewModel)
        FloatingNavSetup.setup(
            this@CallDetailsFragment,
            view,
            dependency,
            viewModel,
        )

        // Coleta os eventos de navegação do ViewModel enquanto a view estiver em RESUMED
        val events = viewModel.events
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                events.collect { event ->
                    when (event) {
                        is CallDetailsEvent.RequestReadNumberPermission -> {
                            // Below Android O the event is dropped with no permission request and
                            // no navigation.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return@collect
                            val granted = ActivityCompat.checkSelfPermission((requireActivity() as Activity), event.permission) == PackageManager.PERMISSION_GRANTED
                            // When the permission is already granted, this follows the same path
                            // as the launcher callback: it refreshes the photo URI and leaves
                            // without prompting.
                            if (granted) {
                                viewModel.getPhotoUri()
                                navigateBack()
                                return@collect
                            }
                            permissionLauncher.launch(event.permission)
                        }
                        is CallDetailsEvent.OpenMessage -> {
                            // For a number such as 555, the intent data becomes smsto:555.
                            val intent = Intent("android.intent.action.SENDTO").apply {
                                data = "smsto:${event.number}".toUri()
                            }
                            startActivity(intent)
                            navigateBack()
                        }
                    }
                }
            }
        }
    }
}

/*
 * Fragment that shows the start-up Compose screen and hands the injected service and manager to
 * StartUpComposeContent. Once the view exists, it swaps the repository's once-only number config
 * for a new default GetNumberOnceConfig.
 */
package com.dorvorio.onphone.ui.fragment.startupcompose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.compose.content
import com.dorvorio.onphone.data.repository.NumbersRepository
import com.dorvorio.onphone.domain.model.GetNumberOnceConfig
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import org.koin.android.ext.android.inject
import unnamed.StartUpManager
import unnamed.StartUpService

class StartUpComposeFragment : BaseFragment() {

    /**
     * Koin resolves these lazily, so each lookup happens on first use, inside onCreateView or
     * onViewCreated.
     */
    private val service: StartUpService by inject()
    private val repository: NumbersRepository by inject()
    private val manager: StartUpManager by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return content {
            StartUpComposeContent(service = service, manager = manager)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reset the start-up data to a fresh default instance
        repository.numberOnceConfig = GetNumberOnceConfig()
    }
}

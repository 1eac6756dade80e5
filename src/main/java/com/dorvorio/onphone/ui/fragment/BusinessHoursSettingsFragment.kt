/*
 * Shows and edits the hours of one day, chosen by the navigation arguments, out of a
 * business-hours list passed in those same arguments. The list lives in a LiveData, and its
 * observer renders the selected day's toggle, group visibility and from/to times. Each edit goes
 * through updateDay, which swaps in the day's new entry, sends the whole list to the voicemail use
 * case on the IO dispatcher, and publishes the new list back to the LiveData so the view
 * refreshes. Save and cancel both only pop the back stack.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.exceptions.NetworkException
import com.dorvorio.onphone.databinding.FragmentBusinessHoursSettingsBinding
import com.dorvorio.onphone.domain.model.response.BusinessHoursResponse
import com.dorvorio.onphone.domain.usecase.SetUpVoiceMail
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.AutoClearedValue
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

class BusinessHoursSettingsFragment : BaseFragment() {
    override fun shouldShowNavigationIcon(): Boolean = true
    override fun getToolbar(): Toolbar = binding.toolbar

    private val bindingDelegate = AutoClearedValue<FragmentBusinessHoursSettingsBinding>(this)
    /**
     * binding is assigned in onCreateView, so getToolbar and everything else that reads binding
     * relies on that having run first.
     */
    private var binding by bindingDelegate

    private val navArgs by navArgs<BusinessHoursSettingsFragmentArgs>()
    private val dayNumber by lazy { navArgs.selectedDay }
    /**
     * Copies the argument array into a list once, on first access; later edits replace this
     * LiveData value and leave the arguments as they were.
     */
    private val hoursList by lazy { MutableLiveData(navArgs.businessHours.toList()) }
    private val setUpVoiceMailUseCase by inject<SetUpVoiceMail>()

    // Progress dialog tied to the fragment's lifecycle; dismissed when the lifecycle ends.
    private val progressDialog by dialogLifecycleDelegate(
        { createProgressDialog() },
        { it.dismiss() }
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBusinessHoursSettingsBinding.inflate(inflater, container, false)

        // Tied to viewLifecycleOwner, so it stops with the view. Setting isChecked to the value it
        // already holds does not fire the toggle listener, so re-rendering after an edit does not
        // call updateDay again.
        hoursList.observe(viewLifecycleOwner) {
            val isEnabled = todayHours.isEnabled
            with(binding) {
                dayToggle.isChecked = isEnabled
                hoursGroup.isVisible = isEnabled
                hoursGroup.findViewById<TextView>(R.id.fromTime).text = todayHours.from
                hoursGroup.findViewById<TextView>(R.id.toTime).text = todayHours.to
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            dayToggle.setOnCheckedChangeListener { _, isChecked ->
                updateDay(todayHours.copy(isEnabled = isChecked))
            }

            saveButton.setOnClickListener {
                findNavController().popBackStack()
            }

            cancelButton.setOnClickListener { findNavController().popBackStack() }

            // Each time opens its picker, whose listener sends the changed day.
            hoursGroup.findViewById<View>(R.id.fromTime).setOnClickListener(FragmentClickListener2(this@BusinessHoursSettingsFragment, 2))
            hoursGroup.findViewById<View>(R.id.toTime).setOnClickListener(ClickDispatcher(this@BusinessHoursSettingsFragment, 4))
        }
    }

    /**
     * Throws if the list is null or has no entry whose day equals dayNumber.
     */
    internal val todayHours: BusinessHoursResponse
        get() = hoursList.value!!.first { it.day == dayNumber }

    internal fun updateDay(businessHoursResponse: BusinessHoursResponse) {
        val updatedList = hoursList.value.orEmpty().toMutableList()
        val index = updatedList.indexOfFirst { it.day == businessHoursResponse.day }
        // If no entry has that day, index is -1, and the unchanged list is still sent and
        // published.
        if (index != -1) updatedList[index] = businessHoursResponse

        viewLifecycleOwner.lifecycleScope.launch {
            try {
                progressDialog.show()
                withContext(Dispatchers.IO) {
                    // Sends the full list with isEnabled always true; whether each day is on is
                    // carried in that day's own entry.
                    setUpVoiceMailUseCase.toggleBusinessHours(
                        navArgs.numberId,
                        isEnabled = true,
                        businessHours = updatedList
                    )
                }
            } catch (e: NetworkException) {
                // Only NetworkException is caught here; any other exception propagates once the
                // finally block has run.
                showNetworkError(e)
            } finally {
                // Runs on success, failure or cancellation.
                progressDialog.dismiss()
            }
        }

        hoursList.value = updatedList
    }
}

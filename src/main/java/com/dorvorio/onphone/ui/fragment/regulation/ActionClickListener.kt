package com.dorvorio.onphone.ui.fragment.regulation

import android.view.View
import android.widget.TextView
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.FragmentDocumentPhotoBinding
import com.dorvorio.onphone.databinding.ItemRecentsBinding
import com.dorvorio.onphone.domain.model.response.RecentsResponse
import com.dorvorio.onphone.ui.list.paging.MessagesPagingAdapter
import com.dorvorio.onphone.ui.list.paging.RecentsAdapter
import com.google.android.material.snackbar.Snackbar

/**
 * Click listener shared by several screens; [key] selects the action.
 *
 * @property target binding or view the click belongs to
 * @property owner fragment or adapter handling the click
 * @property key action selector
 * @property argument extra value used by the action
 */
class ActionClickListener(
  val target: Any,
  val owner: Any,
  val key: Int,
  val argument: Any) : View.OnClickListener
{

  // The key decides which casts run. The target, owner and argument must have the types of that
  // branch, or a ClassCastException is thrown.
  override fun onClick(v: View?) {
    when(key)
    {
      // Key 0 is the document photo screen. An add is refused once the list already holds two
      // items.
      0 -> {
        val binding = target as FragmentDocumentPhotoBinding
        val fragment = owner as DocumentPhotoFragment
        val view = argument as View
        val adapter = binding.recyclerView.adapter
        // No more than two photos may be added
        if (adapter != null && adapter.itemCount >= 2) {
          // The view given as argument anchors the Snackbar.
          Snackbar.make(view, fragment.getString(R.string.pictures_limit), Snackbar.LENGTH_SHORT).show()
        } else {
          fragment.photoPosition = -1
          fragment.pickPhoto()
        }
      }
      1 -> {
        val tvMessage = target as TextView
        val adapter = owner as MessagesPagingAdapter
        val message = argument as String
        // Block repeated clicks for two seconds
        tvMessage.isEnabled = false
        adapter.onMessageClick(message)
        tvMessage.postDelayed({ tvMessage.isEnabled = true }, 2000L)
      }
      else -> {
        val binding = target as ItemRecentsBinding
        val adapter = owner as RecentsAdapter
        val model = argument as RecentsResponse
        // The item's motion layout returns to its start state before the click is passed on.
        binding.motionLayout.transitionToStart()
        adapter.onItemClick(model)
      }
    }
  }
}

package com.dorvorio.onphone.utils.extensions

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.dorvorio.onphone.R

/**
 * The activity's own navigation controller (MainActivity's host, R.id.container), also from a
 * screen shown inside the tabs' nested host, whose findNavController gives the nested one.
 */
fun Fragment.getNavController(): NavController =
    Navigation.findNavController(requireActivity(), R.id.container)

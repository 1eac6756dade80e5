/*
 * Lambda that builds a new list of six recents filters on every call, in a fixed order starting
 * with AllRecents and ending with CallRecorder.
 */
package com.dorvorio.onphone.viewmodel

val recentsFilterValues: () -> List<RecentsVersionTwoViewModel.RecentsFilter> = {
    listOf(
        RecentsVersionTwoViewModel.RecentsFilter.AllRecents,
        RecentsVersionTwoViewModel.RecentsFilter.MissingCalls,
        RecentsVersionTwoViewModel.RecentsFilter.Voicemail,
        RecentsVersionTwoViewModel.RecentsFilter.IncomingCalls,
        RecentsVersionTwoViewModel.RecentsFilter.OutgoingCalls,
        RecentsVersionTwoViewModel.RecentsFilter.CallRecorder
    )
}

package com.dorvorio.onphone.data.repository

/**
 * The call recordings' repository that the AI history's view model receives; the history uses none
 * of its members.
 */
class CallRecordRepository

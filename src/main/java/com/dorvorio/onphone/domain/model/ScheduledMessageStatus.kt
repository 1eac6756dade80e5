package com.dorvorio.onphone.domain.model

/** A scheduled message without a send time failed to be scheduled; the others wait in the queue. */
fun ScheduledMessageModel.getStatus(): MessageStatus =
    if (shouldSendAt == null) MessageStatus.FAILED else MessageStatus.QUEUED

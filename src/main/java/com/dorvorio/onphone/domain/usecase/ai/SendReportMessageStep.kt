/*
 * Joins the message and error info with a newline, applies truncate with maxLength 1600, and sends
 * the result as a report.
 */
package com.dorvorio.onphone.domain.usecase.ai

import com.dorvorio.onphone.data.repository.ReportRepository

import unnamed.truncate

suspend fun sendReportMessageStep(
    message: String,
    errorInfo: String,
    repository: ReportRepository,
) {
    val messageText = "$message\n$errorInfo"
    val result = messageText.truncate(maxLength = 1600)
    repository.sendReport(message = result)
}

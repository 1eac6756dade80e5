/*
 * Property-less singleton event whose only data is the event name.
 */
package com.dorvorio.onphone.domain.analytic.event

object EsimInstalledSuccessfully : AnalyticEvent("esim_installed_successfully")

/*
 * Tests whether a goal list holds exactly one entry, and that entry is eSIM or registration; extra
 * or duplicate goals make it false.
 */
@file:JvmName("GetNumberOnceConfigKt")

package com.dorvorio.onphone.domain.model

fun List<UserGoal>.isEsimOnly() =
  this.size == 1 && this.contains(UserGoal.Esim)

fun List<UserGoal>.isRegistrationOnly() =
  this.size == 1 && this.contains(UserGoal.Registration)

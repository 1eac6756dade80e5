package com.dorvorio.onphone.utils.extensions

import com.dorvorio.onphone.data.repository.PermissionStatus
import com.dorvorio.onphone.data.repository.Status

/** Whether the permission is held now. */
fun PermissionStatus.isGranted(): Boolean = status == Status.GRANTED

/** Whether the permission is not held now. */
fun PermissionStatus.isPermissionMissing(): Boolean = !isGranted()

package com.dorvorio.onphone.service

/** The call AudioCallService holds, under the name CallServiceManager and the service use. */
typealias CallInfo = CurrentCallData

/*
 * Two plain platform constants, IOS and ANDROID, with no data.
 */
package com.dorvorio.onphone.ui.fragment.main.esim.model

enum class EsimPlatform { IOS, ANDROID }

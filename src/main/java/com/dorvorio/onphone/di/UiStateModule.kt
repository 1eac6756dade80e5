/*
 * Registers one DialogHandler with Koin, shared by every injection site.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.ui.dialog.newtopupbalancedialog.domain.DialogHandler
import org.koin.dsl.module

val uiStateModule = module {
    single { DialogHandler() }
}

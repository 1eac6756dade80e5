/*
 * Base class for the app's activities: it keeps a snackbar slot and lazily injects a
 * ConnectivityStateHolder through Koin for subclasses to use.
 */
package com.dorvorio.onphone.ui.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.BaseContextWrappingDelegate
import com.dorvorio.onphone.data.managers.ConnectivityStateHolder
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject

open class BaseActivity : AppCompatActivity() {
    var snackbar: Snackbar? = null
    protected val dataManager: ConnectivityStateHolder by inject()

    /**
     * Each call builds a new BaseContextWrappingDelegate around the delegate from the superclass.
     */
    override fun getDelegate(): AppCompatDelegate {
        val super_delegate = super.getDelegate()
        return BaseContextWrappingDelegate(super_delegate)
    }
}

/*
 * Hosts the SDK's screens. onCreate wires a Retrofit ApiService on the UI server's base URL into a
 * repository and an AuthTestViewModel, stores the encryption flag, and hands the launch data to
 * MainNavHostWrapper as Compose content. The companion's static accessors let other code reach the
 * printer device, card reader and printer held by a given activity.
 */
package com.sdk.matmsdk.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.compose.rememberNavController
import com.isu.printer_library.vriddhi.AEMPrinter
import com.isu.printer_library.vriddhi.CardReader
import com.isu.printer_library.vriddhi.PrinterDevice
import com.sdk.matmsdk.ApiService
import com.sdk.matmsdk.AuthTestViewModel
import com.sdk.matmsdk.ConfigFlowUseCase
import com.sdk.matmsdk.FetchUiUseCase
import com.sdk.matmsdk.MainNavHostWrapper
import com.sdk.matmsdk.UiDataRepositoryImpl
import com.sdk.matmsdk.utils.constants.MatmSdkConstants
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The SDK's screen. The host app starts it with the launch data (EXTRA_DATA: JSON, or Base64 of
 * JSON when EXTRA_ENCRYPTION is true) after setting MatmSdkConstants.MATMOnFinishListener.
 */
class MatmActivity : ComponentActivity() {
    private val device = PrinterDevice()
    /**
     * Null until setCardReader stores one.
     */
    private var cardReader: CardReader? = null
    private var printer: AEMPrinter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retrofit needs a base URL ending in "/"; otherwise build throws
        // IllegalArgumentException.
        val apiService = Retrofit.Builder()
            .baseUrl(MatmSdkConstants.UI_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
        val repository = UiDataRepositoryImpl(apiService)
        // The initializer runs only when this activity's store has no AuthTestViewModel yet; after
        // a configuration change the existing one, with its first repository, is reused.
        val viewModel = ViewModelProvider(this, viewModelFactory {
            initializer { AuthTestViewModel(FetchUiUseCase(repository), ConfigFlowUseCase(repository)) }
        })[AuthTestViewModel::class.java]
        viewModel.isEncrypted.value = intent.getBooleanExtra(EXTRA_ENCRYPTION, false)
        // A missing extra becomes an empty string.
        val data = intent.getStringExtra(EXTRA_DATA) ?: ""
        setContent {
            // rememberNavController keeps one controller across recompositions of this content.
            MainNavHostWrapper(0, rememberNavController(), viewModel, data)(currentComposer, 0)
        }
    }

    companion object {
        const val EXTRA_DATA = "data"
        const val EXTRA_ENCRYPTION = "supportEncryption"

        @JvmStatic fun getDevice(activity: MatmActivity): PrinterDevice? = activity.device
        @JvmStatic fun setCardReader(activity: MatmActivity, reader: CardReader?) { activity.cardReader = reader }
        @JvmStatic fun setPrinter(activity: MatmActivity, printer: AEMPrinter?) { activity.printer = printer }
        @JvmStatic fun getPrinter(activity: MatmActivity): AEMPrinter? = activity.printer
    }
}

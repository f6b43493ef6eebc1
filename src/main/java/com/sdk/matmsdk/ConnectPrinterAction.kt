/*
 * Connects the activity's device to the printer at deviceAddress, then reads the card reader and
 * printer from that device, stores both on the activity and publishes the printer through
 * PrinterHolder. Every outcome shows a toast and flips viewModel.isError and the caller's
 * connecting state rather than setting them to a fixed value, so observers see a change on success
 * and on failure alike.
 */
package com.sdk.matmsdk

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.sdk.matmsdk.ui.MatmActivity
import java.io.IOException

/**
 * ConnectPrinterAction connects to the printer at [deviceAddress], stores its card reader
 * and printer on the activity and reports the result with a toast.
 */
class ConnectPrinterAction(
    private val activity: MatmActivity,
    private val deviceAddress: String,
    private val context: Context,
    private val viewModel: AuthTestViewModel,
    private val connecting: MutableState<Boolean>
) {
    suspend fun connect() {
        try {
            // If getDevice returns null, !! throws a NullPointerException that falls to the
            // generic Exception branch; if the connect throws, the card reader and printer are not
            // read or stored.
            MatmActivity.getDevice(activity)!!.connectToPrinter(deviceAddress)
            MatmActivity.setCardReader(activity, MatmActivity.getDevice(activity)!!.getCardReader(activity))
            MatmActivity.setPrinter(activity, MatmActivity.getDevice(activity)!!.aemPrinter)
            // This reads back the printer stored on the line above.
            PrinterHolder.PrinterAccess.setPrinter(MatmActivity.getPrinter(activity))
            Toast.makeText(context, "Connected with $deviceAddress", Toast.LENGTH_SHORT).show()
            viewModel.isError.value = !viewModel.isError.value
            connecting.value = !connecting.value
        } catch (e: IOException) {
            viewModel.isError.value = !viewModel.isError.value
            Toast.makeText(
                context,

                when {
                    // Matching is on substrings of the message; a null message becomes empty and
                    // gets the string resource text.
                    e.message.orEmpty().contains("Service discovery failed") -> "Not Connected\n$deviceAddress is unreachable or off otherwise it is connected with other device"
                    e.message.orEmpty().contains("Device or resource busy") -> "the device is already connected"
                    else -> context.getString(R.string.unable_to_connect)
                },

                Toast.LENGTH_SHORT
            ).show()
            connecting.value = !connecting.value
        } catch (e: Exception) {
            viewModel.isError.value = !viewModel.isError.value
            Toast.makeText(context, "Unable to connect", Toast.LENGTH_SHORT).show()
            connecting.value = !connecting.value
        }
    }
}

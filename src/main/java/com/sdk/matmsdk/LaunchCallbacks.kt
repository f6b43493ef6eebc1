package com.sdk.matmsdk

import android.Manifest
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.google.android.gms.location.FusedLocationProviderClient

object PermissionConstants {
    /**
     * Both are requested together, and every entry must be granted, so coarse allowed with fine
     * denied still counts as denied.
     */
    val LOCATION_PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
}

/** The permission request's answer: all granted goes on to the location, else the retry dialog. */
class PermissionResultCallback(
    private val context: Context,
    private val viewModel: AuthTestViewModel,
    private val launcher: ManagedActivityResultLauncher<android.content.Intent, ActivityResult>,
    private val retryDialog: MutableState<Boolean>
) : (Map<String, Boolean>) -> Unit {
    override fun invoke(result: Map<String, Boolean>) {
        // An empty result counts as denied, as does any single denial.
        if (result.isNotEmpty() && result.values.all { it }) {
            fetchLocationOrPrompt(context, viewModel, launcher)
        } else {
            markVisible(retryDialog)
        }
    }
}

/** Back from the location settings: with GPS now on, the location is fetched. */
class StartActivityResultCallback(
    private val context: Context,
    private val viewModel: AuthTestViewModel
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        // The result code is ignored, and only whether GPS is on now decides. If it is still off,
        // nothing happens and no dialog shows.
        if (isGpsEnabled(getLocationManager(context))) {
            startLocationFetch(context, viewModel)
        }
    }
}

/**
 * Puts the last known location into latitude and longitude, keeps it, then sets isReadyForAuthTest
 * so that the auth test runs.
 */
fun fetchLastLocation(client: FusedLocationProviderClient, viewModel: AuthTestViewModel, context: Context) {
    // The listener runs on the main thread. With no known location, nothing is stored and
    // isReadyForAuthTest is left unchanged, so the auth test does not start.
    client.lastLocation.addOnSuccessListener { location ->
        if (location != null) {
            viewModel.latitude.value = location.latitude
            viewModel.longitude.value = location.longitude
            // The location is kept as "latitude,longitude", e.g. "12.97,77.59".
            saveLastLatLong("${location.latitude},${location.longitude}", context)
            // This is set last, so whatever reacts to it sees the new coordinates.
            viewModel.isReadyForAuthTest.value = true
        }
    }
}

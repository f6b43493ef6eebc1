package com.sdk.matmsdk

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.annotation.RequiresApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@RequiresApi(Build.VERSION_CODES.S)
@Composable
fun PermissionCheckEffect(
    viewModel: AuthTestViewModel,
    context: Context,
    permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    settingsLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    // Runs once per entry into composition, keyed on Unit.
    LaunchedEffect(Unit) {
        val model = Build.MODEL
        // Model match ignores case; these devices skip the permission flow and are ready for the
        // auth test at once.
        if (model.equals("A910", ignoreCase = true)||model.equals("WPOS-3", ignoreCase = true)) {
            // These device models skip the location permission request
            viewModel.isReadyForAuthTest.value=true
        } else {
            // Other devices use original permission check
            requestLocationPermissions(
                context,
                permissionLauncher,
                viewModel,
                settingsLauncher
            )
        }
    }
}

/*
 * Hands a card-transaction request from the launch data to an external terminal app and turns that
 * app's result into a callback string. MatmScreen parses the launch data into the shared
 * MatmSdkConstants fields. Once auth and location state in AuthTestViewModel allow it,
 * observeActivityResult registers a result launcher, launchMatmApp picks a package from
 * DEVICE_TYPE, and launchPackage either starts it through launchIntentForApp or sets an
 * install-dialog flag. handleActivityResult builds JSON from the returned Intent, Base64-encodes
 * it when isEncrypted is set, passes it to MATMOnFinishListener, and then opens a receipt or error
 * route or finishes the activity. Dialogs appear and close through Boolean MutableState flags on
 * the view model.
 */
package com.sdk.matmsdk

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import com.google.android.gms.location.LocationServices
import com.sdk.matmsdk.utils.constants.MatmSdkConstants
import com.sdk.matmsdk.utils.constants.MatmSdkConstants.ADMIN_NAME
import com.sdk.matmsdk.utils.constants.MatmSdkConstants.CLIENT_REF_ID
import com.sdk.matmsdk.utils.constants.MatmSdkConstants.DEVICE_TYPE
import com.sdk.matmsdk.utils.constants.MatmSdkConstants.ERROR_2_DATA
import com.sdk.matmsdk.utils.constants.MatmSdkConstants.ERROR_DATA
import com.sdk.matmsdk.utils.constants.MatmSdkConstants.MATMOnFinishListener
import com.sdk.matmsdk.utils.constants.MatmSdkConstants.PREVIOUS_USER_ID
import com.sdk.matmsdk.utils.constants.MatmSdkConstants.SKIP_RECEIPT
import com.sdk.matmsdk.utils.constants.MatmSdkConstants.TRANSACTIONAMOUNT
import com.sdk.matmsdk.utils.constants.MatmSdkConstants.matmTransactionResponse
import com.sdk.matmsdk.utils.constants.MatmSdkConstants.uiResponseData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.text.DecimalFormat

fun getLocationManager(context: Context): LocationManager {
    return context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
}

fun isGpsEnabled(locationManager: LocationManager): Boolean {
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
}

/**
 * A present key is read through getString, so a numeric value comes back as its text; an absent
 * key gives "" rather than throwing.
 */
fun getStringOrEmpty(jsonObject: JSONObject, key: String): String {
    return if (jsonObject.has(key)) jsonObject.getString(key) else ""
}

/**
 * Copies the result extras into a flat JSON object under the same key names and adds the brand and
 * shop names from the launch data. Because org.json's put removes a key given a null value, any
 * missing extra is simply absent from the object. Only the two amount fields are reformatted.
 */
fun buildCallbackJson(dataIntent: Intent): JSONObject {
    val json = JSONObject()
    json.put("flag", dataIntent.getStringExtra("flag"))
    json.put("TRANSACTION_ID", dataIntent.getStringExtra("TRANSACTION_ID"))
    json.put("TRANSACTION_TYPE", dataIntent.getStringExtra("TRANSACTION_TYPE"))

    // With no amount extra, the amount passed in at launch is used, with ".00" appended when it has
    // no decimal point, e.g. "500" becomes "500.00".
    var txnAmount = dataIntent.getStringExtra("TRANSACTION_AMOUNT")
        ?: (if (TRANSACTIONAMOUNT.contains('.')) TRANSACTIONAMOUNT else "${TRANSACTIONAMOUNT}.00")
    Log.e("TAG", "callBackData: txn amount from service ${txnAmount}")
    // A 12-character amount is read as minor units: "000000050000" parses to 50000, and 50000 /
    // 100.0 formats as "500.00". Amounts of any other length pass through unchanged.
    if (txnAmount.length == 12) {
        var number = 0L
        try {
            number = txnAmount.toLong()
        } catch (e: NumberFormatException) {
            // an unparsable amount stays 0
        }
        // The pattern keeps at least one integer digit and exactly two decimals, so 5 minor units
        // become "0.05". DecimalFormat built from a pattern uses the default locale's decimal
        // separator.
        val formatter = DecimalFormat("########0.00")
        txnAmount = formatter.format(number / 100.0)
    }
    json.put("TRANSACTION_AMOUNT", txnAmount)
    Log.e("TAG", "callBackData: after modify $txnAmount")
    json.put("RRN_NO", dataIntent.getStringExtra("RRN_NO"))
    json.put("RESPONSE_CODE", dataIntent.getStringExtra("RESPONSE_CODE"))
    json.put("APP_NAME", dataIntent.getStringExtra("APP_NAME"))
    json.put("AID", dataIntent.getStringExtra("AID"))

    // AMOUNT gets the same 12-character conversion. When the extra is missing it becomes "0" with
    // no decimals, unlike the launch-amount fallback used for TRANSACTION_AMOUNT.
    var amount = dataIntent.getStringExtra("AMOUNT")
    Log.e("TAG", "callBackData: remain from service $amount")
    if (amount != null) {
        if (amount.length == 12) {
            var number = 0L
            try {
                number = amount.toLong()
            } catch (e: NumberFormatException) {
                // an unparsable amount stays 0
            }
            val formatter = DecimalFormat("########0.00")
            amount = formatter.format(number / 100.0)
        }
    } else {
        amount = "0"
    }
    Log.e("TAG", "callBackData: remain $amount")


    json.put("AMOUNT", amount)
    json.put("MID", dataIntent.getStringExtra("MID"))
    json.put("TID", dataIntent.getStringExtra("TID"))
    json.put("TXN_ID", dataIntent.getStringExtra("TXN_ID"))
    json.put("INVOICE", dataIntent.getStringExtra("INVOICE"))
    json.put("CARD_TYPE", dataIntent.getStringExtra("CARD_TYPE"))
    json.put("APPR_CODE", dataIntent.getStringExtra("APPR_CODE"))
    json.put("CARD_NUMBER", dataIntent.getStringExtra("CARD_NUMBER"))
    json.put("CARD_HOLDERNAME", dataIntent.getStringExtra("CARD_HOLDERNAME"))
    json.put("brand_name", MatmSdkConstants.BRAND_NAME)
    json.put("shop_name", MatmSdkConstants.SHOP_NAME)
    json.put("status_code", dataIntent.getStringExtra("status_code"))
    json.put("date_time", dataIntent.getStringExtra("date_time"))
    return json
}

/**
 * Entry composable for the flow. Both launchers are created before PermissionCheckEffect runs,
 * because the permission callback and the effect both need the activity-result launcher. The body
 * reruns on every recomposition, so the launch data is copied and re-parsed each time and writes
 * the same values into MatmSdkConstants again.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
@Composable
fun MatmScreen(
    rootNavController: NavHostController,
    viewModel: AuthTestViewModel,
    data: String?
) {
    val context = LocalContext.current
    val isNotInstalledDialogOpen = remember {
        mutableStateOf(false)
    }
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = StartActivityResultCallback(context,viewModel)
    )
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = PermissionResultCallback(context,viewModel,launcher,isNotInstalledDialogOpen)
    )

    PermissionCheckEffect(viewModel, context, permissionLauncher, launcher)

    // A null argument becomes "", and that value is what launchIntentForApp forwards as the
    // dataToService extra.
    viewModel.launchData.value = data ?: ""
    // The processing dialog is raised once on entry; observeActivityResult clears it at the launch.
    remember { viewModel.isProcessingDialogVisible.value = true }
    if(data != null){
        try {
            // When isEncrypted is set the launch data is expected as Base64 of JSON; otherwise it
            // is plain JSON. A parse failure only logs and leaves the previous constants in place.
            val decodedKey:JSONObject =if (viewModel.isEncrypted.value){
                val decodedString: ByteArray = Base64.decode(data, Base64.NO_WRAP)
                JSONObject(String(decodedString))
            }else{
                JSONObject(data)
            }
            // Each key missing from the JSON sets its constant to "", or false for the two flags,
            // so a launch never keeps values from an earlier one.
            MatmSdkConstants.BRAND_NAME = getStringOrEmpty(decodedKey, "brand_name")
            MatmSdkConstants.SHOP_NAME = getStringOrEmpty(decodedKey, "shop_name")
            MatmSdkConstants.SKIP_RECEIPT = decodedKey.optBoolean(("skipReceipt"))
            MatmSdkConstants.DEVICE_TYPE = getStringOrEmpty(decodedKey, "device_type")
            MatmSdkConstants.IS_BETA_USER = decodedKey.optBoolean("is_beta_user")
            MatmSdkConstants.PARAM_B = getStringOrEmpty(decodedKey, "paramB")
            MatmSdkConstants.PARAM_C = getStringOrEmpty(decodedKey, "paramC")
            MatmSdkConstants.TRANSACTIONTYPE = getStringOrEmpty(decodedKey, "transactionType")
            MatmSdkConstants.TRANSACTIONAMOUNT = getStringOrEmpty(decodedKey, "transactionAmount")
            MatmSdkConstants.APPLICATION_TYPE = getStringOrEmpty(decodedKey, "applicationType")
            MatmSdkConstants.USERNAME_FROM_CORE_APP = getStringOrEmpty(decodedKey, "userName")
            MatmSdkConstants.DEVICE_NAME = getStringOrEmpty(decodedKey, "device_name")
            MatmSdkConstants.HEADER_SECRETS = getStringOrEmpty(decodedKey, "headerSecrets")
            MatmSdkConstants.PASS_KEY = getStringOrEmpty(decodedKey, "passKey")
            MatmSdkConstants.CLIENT_ID = getStringOrEmpty(decodedKey, "clientID")
            MatmSdkConstants.CLIENT_SECRET = getStringOrEmpty(decodedKey, "clientSecret")
            MatmSdkConstants.CLIENT_REF_ID = getStringOrEmpty(decodedKey, "clientRefID")
            MatmSdkConstants.API_USER_NAME = getStringOrEmpty(decodedKey, "apiUserName")
            // ADMIN_NAME is the value handlePreviousUser compares with PREVIOUS_USER_ID to decide
            // whether cached UI data can be reused.
            MatmSdkConstants.ADMIN_NAME = getStringOrEmpty(decodedKey, "apiUserName")
            MatmSdkConstants.LOGIN_ID = getStringOrEmpty(decodedKey, "loginID")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    // The effect restarts each time isReadyForAuthTest changes and invokes what LoginCheckEffect
    // returns for this view model.
    LaunchedEffect(viewModel.isReadyForAuthTest.value) {
        LoginCheckEffect(viewModel)()
    }

    // Keyed on Unit, so it runs once each time the screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        RefreshDataEffect(viewModel)()
    }
    val deviceName = Build.MODEL

    // Build.MODEL is compared, ignoring case, with two terminal model names; only those two models
    // count as POS here.
    val isPOS = deviceName.equals("A910", ignoreCase = true) ||
            deviceName.equals("WPOS-3", ignoreCase = true)
    // POS models start once allowed or located; other devices need both
    if ((isPOS && (viewModel.isAuthTestPassed.value || (viewModel.latitude.value != -1.0 && viewModel.longitude.value != -1.0))) ||
        (viewModel.isAuthTestPassed.value && viewModel.latitude.value != -1.0 && viewModel.longitude.value != -1.0)
    ) {
        // The launcher and LaunchedEffect inside this call exist only while the condition holds.
        // Example: on a non-POS device with auth passed but latitude still -1.0, nothing launches
        // until a location arrives.
        observeActivityResult(viewModel = viewModel, rootNavController)
    }

// Device type not found
    if (viewModel.isDeviceNotFoundDialogVisible.value) {
        showDeviceNotFoundDialog(viewModel, context)
    }

// Handle integrated app not installed
    if (viewModel.isInstallServiceAppDialogVisible.value) {
        showInstallServiceAppDialog(viewModel, context)

    }

// Handle installation required
    if (viewModel.isNotInstalledDialogVisible.value) {
        showNotInstalledDialog(viewModel, context)

    }

    // CloseActivityAction gets the context and view model, so the dialog's button can close the
    // hosting activity.
    if (viewModel.isAuthErrorDialogVisible.value) {
        showErrorDialog(
            showDialog = viewModel.isAuthErrorDialogVisible,
            errorMessage = viewModel.authErrorMessage.value,
            CloseActivityAction(context, viewModel)
        )
    }

    // The flag is raised once on entry and cleared by observeActivityResult, so this host shows
    // only while the launch conditions are still unmet.
    if (viewModel.isProcessingDialogVisible.value) {
        MatmDialogHost(hideDialog = HideDialogLambda(viewModel))
    }

    // Retry dialog after the permission request
    if (isNotInstalledDialogOpen.value) {
        showRetryDialog()
    }
}

/**
 * Keyed on the constant true, so the package choice runs once when this enters composition and is
 * not repeated on recomposition. The first three device types go to one package and pax/morefun to
 * another; "pax" is matched ignoring case, while only the exact lowercase "morefun" matches. Any
 * other type shows a toast and does not set the device-not-found dialog flag.
 */
@Composable
fun launchMatmApp(
    context: Context,
    viewModel: AuthTestViewModel,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    LaunchedEffect(true) {
        when {
            DEVICE_TYPE.equals("Wiseasy", ignoreCase = true) ||
                    DEVICE_TYPE.equals("A910", ignoreCase = true) ||
                    DEVICE_TYPE.equals("TPS900", ignoreCase = true) -> {
                launchPackage("com.matm.integratedmatmsdkv2", context, viewModel, launcher)
            }
            DEVICE_TYPE.equals("pax", ignoreCase = true) || DEVICE_TYPE == "morefun" -> {
                launchPackage("com.iserveu.smartmatmsdkv2", context, viewModel, launcher)
            }
            else -> {
                Toast.makeText(context, R.string.device_type_not_found, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
/**
 * Probes installation with getPackageInfo and treats NameNotFoundException as not installed. From
 * API 33 the PackageInfoFlags overload is used, and older levels take the int flags.
 */
fun launchPackage(
    packageName: String,
    context: Context,
    viewModel: AuthTestViewModel,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    val pm: PackageManager = context.packageManager
    val appInstalled: Boolean = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_ACTIVITIES.toLong()))
        } else {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        }
        true
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        false
    }

    // An exception while starting the app is only printed. This includes the non-null assertion in
    // launchIntentForApp failing when the package has no launcher activity.
    try {
        if (appInstalled) {
            launchIntentForApp(packageName, context, viewModel, launcher)
        } else {
            // Each known package name maps to the dialog for its kind: the two integrated names
            // raise the install-service dialog, and the other two raise the not-installed dialog.
            // An unknown name only shows a toast.
            when (packageName) {
                "com.matm.integratedmatmsdkstagingv2", "com.matm.integratedmatmsdkv2" -> {
                    viewModel.isInstallServiceAppDialogVisible.value = true
                }
                "com.matm.staging", "com.iserveu.smartmatmsdkv2"
                    -> {
                    viewModel.isNotInstalledDialogVisible.value = true
                }

                else -> {
                    Toast.makeText(context, R.string.app_not_found, Toast.LENGTH_SHORT).show()
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}




/**
 * Starts the target app through the given result launcher, so its reply comes back to the callback
 * that registered that launcher. It forwards the raw launch data, the encryption flag and both
 * coordinates as extras.
 */
fun launchIntentForApp(
    packageName: String,
    context: Context,
    viewModel:AuthTestViewModel,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    val launchIntentForApp =
        context.packageManager.getLaunchIntentForPackage(packageName)!!

    // getLaunchIntentForPackage sets FLAG_ACTIVITY_NEW_TASK, and a result-expecting launch into a
    // new task is returned cancelled at once. Clearing the flags keeps the result tied to this
    // activity.
    launchIntentForApp.flags = 0
    launchIntentForApp.putExtra("dataToService", viewModel.launchData.value)
    launchIntentForApp.putExtra("supportEncryption", viewModel.isEncrypted.value)
    // Coordinates still at -1.0 are sent as they are; on POS models the launch can happen before a
    // location is known.
    launchIntentForApp.putExtra("latitude", viewModel.latitude.value)
    launchIntentForApp.putExtra("longitude", viewModel.longitude.value)
    launchIntentForApp.addCategory(Intent.CATEGORY_LAUNCHER)
    launcher.launch(launchIntentForApp)
}

/**
 * Has three outcomes. Without every location permission it asks for them. With permissions but GPS
 * off it opens the location settings screen. Otherwise it starts a location fetch.
 */
fun requestLocationPermissions(
    context: Context,
    permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    viewModel: AuthTestViewModel,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {

    val hasLocationPermissions = PermissionConstants.LOCATION_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(
            context,
            it
        ) == PackageManager.PERMISSION_GRANTED
    }

    if (hasLocationPermissions) {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            val locationClient = LocationServices.getFusedLocationProviderClient(context)
            // The fetch runs on the IO dispatcher in a new scope that is not bound to the
            // composition, so leaving the screen does not cancel it.
            CoroutineScope(Dispatchers.IO).launch { fetchLastLocation(locationClient, viewModel,context) }
        } else {
            // Settings is opened through the activity-result launcher, so returning from it
            // reaches StartActivityResultCallback, which can check GPS again.
            launcher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    } else {
        permissionLauncher.launch(PermissionConstants.LOCATION_PERMISSIONS)
    }
}

/**
 * Back presses and taps outside are disabled, so only FinishActivityAction or NotNowAction closes
 * the dialog. The onDismissRequest handler therefore only runs if those properties change.
 */
@Composable
fun showNotInstalledDialog(viewModel: AuthTestViewModel, context: Context) {
    AlertDialog(dismissButton = {
        TextButton(onClick = FinishActivityAction(context, viewModel)) {
            TextButtonContent(context)()
        }
    },
        confirmButton = {
            TextButton(onClick = NotNowAction(context, viewModel)) {
                NotNowTextContent(context)
            }
        },
        onDismissRequest = {
            // Handle the dismiss request
            viewModel.isNotInstalledDialogVisible.value = false
        },
        title = { Text(context.resources.getString(R.string.alert), color = Color.Red) },
        text = { Text(context.resources.getString(R.string.please_install_app)) },
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    )
}

/**
 * The confirm button finishes the activity. The dismiss button goes to DismissAction with the view
 * model so it can clear this dialog's flag.
 */
@Composable
fun showInstallServiceAppDialog(viewModel: AuthTestViewModel, context: Context) {
    AlertDialog(
        onDismissRequest = { viewModel.isInstallServiceAppDialogVisible.value = false },
        confirmButton = {
            TextButton(onClick = FinishActivityLambda(context)) {
                DialogComposables.okButtonComposable(this)
            }
        },
        dismissButton = {
            TextButton(onClick = DismissAction(context,viewModel)) {
                DialogComposables.emptyButtonComposable(this)
            }
        },
        title = DialogComposables.redAlertTitleComposable,
        text = DialogComposables.installAppComposable,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    )
}

/**
 * Clearing isProcessingDialogVisible hides MatmDialogHost once the external app is about to be
 * launched.
 */
@Composable
fun observeActivityResult(viewModel: AuthTestViewModel, navController: NavHostController) {
    // The flag is cleared during composition, each time this runs, just before launchMatmApp
    // starts the external app.
    viewModel.isProcessingDialogVisible.value = false
    val context = LocalContext.current
    // This launcher is separate from the one in MatmScreen, which receives permission and settings
    // returns; transaction results from the external app arrive here.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.data != null && result.resultCode == Activity.RESULT_OK) {
            handleActivityResult(context, result, navController, viewModel)
        } else {
            // A cancelled or empty result closes the screen
            (context as Activity).finish()
        }
    }
    launchMatmApp(context, viewModel, launcher)
}

/**
 * OkAction receives the context and CancelAction does not, so only the confirm path can act on the
 * activity.
 */
@Composable
fun showDeviceNotFoundDialog(viewModel: AuthTestViewModel, context: Context) {
    AlertDialog(
        onDismissRequest = { viewModel.isDeviceNotFoundDialogVisible.value = false },
        confirmButton = {
            TextButton(onClick = OkAction(context, viewModel)) {
                DialogComposables.okTextButtonComposable(this)
            }
        },
        dismissButton = {
            TextButton(onClick = CancelAction(viewModel)) {
                DialogComposables.cancelButtonComposable(this)
            }
        },
        title = DialogComposables.alertTitleComposable,
        text = DialogComposables.deviceNotFoundComposable,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    )
}


/**
 * Fetches without checking permissions or GPS state, so callers must have confirmed both first.
 */
fun startLocationFetch(context: Context, viewModel: AuthTestViewModel) {
    val locationClient = LocationServices.getFusedLocationProviderClient(context)
    CoroutineScope(Dispatchers.IO).launch { fetchLastLocation(locationClient, viewModel,context) }
}

/**
 * Repeats the granted-permission branch of requestLocationPermissions for callers that have
 * already checked permissions.
 */
fun fetchLocationOrPrompt(context: Context, viewModel: AuthTestViewModel,
                          launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
        val locationClient = LocationServices.getFusedLocationProviderClient(context)
        CoroutineScope(Dispatchers.IO).launch { fetchLastLocation(locationClient, viewModel,context) }
    } else {
        launcher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
}

@Composable
fun showRetryDialog() {
    // An empty onDismissRequest means back presses and outside taps do nothing; the exit button is
    // the only way out.
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            Button(onClick = FinishActivityLambda(context)) {
                DialogComposables.exitButtonComposable(this)
            }
        },
        title = DialogComposables.locationDeniedComposable,
        text = DialogComposables.locationPermissionComposable,
    )
}

/**
 * Checks three cases in priority order: error1Response, then errorResponse, then success. Each
 * payload is JSON, Base64-encoded with NO_WRAP when isEncrypted is set. With SKIP_RECEIPT false it
 * navigates to a screen and returns with the activity kept; with it true it calls the listener and
 * finishes. The early returns on null values end without calling the listener or finishing.
 */
fun handleActivityResult(
    context: Context,
    result: ActivityResult,
    rootNavController: NavHostController,
    viewModel: AuthTestViewModel
) {
    // The caller in observeActivityResult passes only results whose data is non-null, which the
    // non-null assertions here depend on.
    if (result.data!!.hasExtra("error1Response")) {
        // The value is taken as text, whatever its type; a null value returns without calling the
        // listener or finishing the activity.
        val errorString = result.data?.extras?.get("error1Response")?.toString() ?: return
        // The raw error text is kept in a shared constant apart from the JSON sent to the
        // listener.
        ERROR_2_DATA = errorString
        val json = JSONObject()
        json.put("error1Response",errorString)
        val dataCallback = json.toString()
        // Example: error text "E1" becomes {"error1Response":"E1"}, then its Base64 form when
        // encryption is on.
        val listenerData: String = if (viewModel.isEncrypted.value) {
            Base64.encodeToString(dataCallback.toByteArray(), Base64.NO_WRAP)
        } else dataCallback

        if (!SKIP_RECEIPT) {
            // Navigation happens before the listener is called, so the error screen is already
            // queued whatever the listener does.
            rootNavController.navigate("error_screen2")
            MATMOnFinishListener?.let { listener ->
                listener.onMatmSDKFailure(listenerData)
            }
            // the error screen stays open, so the activity is kept
            return
        } else {
            MATMOnFinishListener?.onMatmSDKFailure(listenerData)
        }
    } else if (result.data!!.hasExtra("errorResponse")) {
        // ERROR_DATA is assigned before the null check below, so it can end up null when that
        // check returns.
        ERROR_DATA = result.data?.getStringExtra("errorResponse")
        val errorString = result.data?.getStringExtra("errorResponse") ?: return
        val json = JSONObject()
        json.put("errorResponse",errorString)
        val dataCallback = json.toString()
        val listenerData: String = if (viewModel.isEncrypted.value) {
            Base64.encodeToString(dataCallback.toByteArray(), Base64.NO_WRAP)
        } else dataCallback

        if (!SKIP_RECEIPT) {
            rootNavController.navigate("error_screen")
            MATMOnFinishListener?.let {
                it.onMatmSDKFailure(listenerData)
            }
            // the error screen stays open, so the activity is kept
            return
        } else {
            MATMOnFinishListener?.onMatmSDKFailure(listenerData)
        }
    } else {
        val dataIntent = result.data ?: return
        // The callback is an envelope of flag, clientRefID and status_code, with the full field
        // set nested under responseData.
        if (SKIP_RECEIPT) {
            val callbackJson = JSONObject()
            callbackJson.put("flag", dataIntent.getStringExtra("flag"))
            callbackJson.put("clientRefID", CLIENT_REF_ID)
            callbackJson.put("status_code", dataIntent.getStringExtra("status_code"))

            // If building the nested object throws, the error is printed and the envelope is still
            // sent, just without responseData.
            try {
                val dataJson = buildCallbackJson(dataIntent)
                callbackJson.put("responseData", dataJson)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
            val dataCallback = callbackJson.toString()
            val listenerData: String = if (viewModel.isEncrypted.value) {
                Base64.encodeToString(dataCallback.toByteArray(), Base64.NO_WRAP)
            } else dataCallback

            MATMOnFinishListener?.onMatmSDKFinish(listenerData)
        } else {
            // The receipt model takes the amount extras as they arrive. A 12-character
            // "000000050000" is therefore stored unformatted here, while the callback JSON carries
            // "500.00".
            val transactionResponse = MatmTransactionResponse(
                flag = dataIntent.getStringExtra("flag"),
                TRANSACTION_ID = dataIntent.getStringExtra("TRANSACTION_ID"),
                TRANSACTION_TYPE = dataIntent.getStringExtra("TRANSACTION_TYPE"),
                TRANSACTION_AMOUNT = dataIntent.getStringExtra("TRANSACTION_AMOUNT"),
                RRN_NO = dataIntent.getStringExtra("RRN_NO"),
                RESPONSE_CODE = dataIntent.getStringExtra("RESPONSE_CODE"),
                APP_NAME = dataIntent.getStringExtra("APP_NAME"),
                AID = dataIntent.getStringExtra("AID"),
                AMOUNT = dataIntent.getStringExtra("AMOUNT"),
                MID = dataIntent.getStringExtra("MID"),
                TID = dataIntent.getStringExtra("TID"),
                TXN_ID = dataIntent.getStringExtra("TXN_ID"),
                INVOICE = dataIntent.getStringExtra("INVOICE"),
                CARD_TYPE = dataIntent.getStringExtra("CARD_TYPE"),
                APPR_CODE = dataIntent.getStringExtra("APPR_CODE"),
                CARD_NUMBER = dataIntent.getStringExtra("CARD_NUMBER"),
                CARD_HOLDERNAME = dataIntent.getStringExtra("CARD_HOLDERNAME"),
                status_code = dataIntent.getStringExtra("status_code"),
                date_time = dataIntent.getStringExtra("date_time")
            )

            // The response is stored both in view-model state and in the shared constant, so the
            // receipt route can read it from either.
            viewModel.transactionResponse.value = transactionResponse
            matmTransactionResponse = transactionResponse
            rootNavController.navigate("transaction_screen")

            val callbackJson = JSONObject()
            callbackJson.put("flag", dataIntent.getStringExtra("flag"))
            callbackJson.put("clientRefID", CLIENT_REF_ID)
            callbackJson.put("status_code", dataIntent.getStringExtra("status_code"))

            try {
                val dataJson = buildCallbackJson(dataIntent)
                callbackJson.put("responseData", dataJson)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
            val dataCallback = callbackJson.toString()
            val listenerData: String = if (viewModel.isEncrypted.value) {
                Base64.encodeToString(dataCallback.toByteArray(), Base64.NO_WRAP)
            } else dataCallback

            MATMOnFinishListener?.let {
                it.onMatmSDKFinish(listenerData)
            }
            // the receipt screen stays open, so the activity is kept
            return
        }
    }
    // Close the activity after handling result
    (context as Activity).finish()
}

/**
 * Overwrites one string key in a private preferences file; apply writes it to disk asynchronously.
 */
fun saveLastLatLong(latLong: String, context: Context) {
    val preferences =
        context.getSharedPreferences("LastLatlong", Context.MODE_PRIVATE)
    val editor = preferences.edit()
    editor.putString("LastLatlong", latLong)
    editor.apply()
}

/**
 * When the stored previous user equals ADMIN_NAME, ignoring case, and the name is not empty, the
 * cached UI response is reused. Otherwise the new name is recorded and loadUi reloads, so an empty
 * ADMIN_NAME always reloads.
 */
fun handlePreviousUser(viewModel: AuthTestViewModel) {
    if (PREVIOUS_USER_ID.equals(ADMIN_NAME, ignoreCase = true) && ADMIN_NAME.isNotEmpty()) {
        Log.d("UIData Response value", "$uiResponseData")
        viewModel.uiResponse.value = uiResponseData
    } else {
        PREVIOUS_USER_ID = ADMIN_NAME
        viewModel.loadUi()
    }
}

/**
 * Opens the store listing for the pax/morefun app package with ACTION_VIEW. The flags keep it out
 * of history and put it in its own document task. On ActivityNotFoundException it starts a plain
 * ACTION_VIEW intent for the same address without those flags.
 */
fun openAppStore(context: Context) {
    val uri =
        Uri.parse("https://market.example/share?" + "com.iserveu.smartmatmsdkv2" + '=')
    val openPlayStoreIntent = Intent(Intent.ACTION_VIEW, uri)
    openPlayStoreIntent.addFlags(
        Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK
    )
    try {
        context.startActivity(openPlayStoreIntent)
    } catch (anfe: ActivityNotFoundException) {
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://market.example/share?" + "com.iserveu.smartmatmsdkv2" + '=')
            )
        )
    }
}

/**
 * Sets the flag to true; a composable that reads this state shows its dialog on the next
 * recomposition.
 */
fun markVisible(dialogVisibility:MutableState<Boolean>) {
    dialogVisibility.value = true
}

package com.sdk.matmsdk.utils.constants

import com.sdk.matmsdk.MatmTransactionResponse
import com.sdk.matmsdk.TransactionResponse

/** The host app's listener: the SDK's result as JSON, Base64 of it when the launch data was. */
interface MatmOnFinishListener {
    fun onMatmSDKFinish(data: String)
    fun onMatmSDKFailure(data: String)
}

/**
 * Launch data parsed by MatmScreen, the answers kept between screens, and the settings that point
 * the SDK at its servers.
 */
object MatmSdkConstants {
    /**
     * This must be set before MatmActivity starts. It is process-wide, so it outlives the
     * activity.
     */
    @JvmField var MATMOnFinishListener: MatmOnFinishListener? = null

    /** Where runAuthTest sends the auth test. */
    @JvmField var AUTH_TEST_URL = "https://authtest.service.example/auth_test"
    /** ApiService's base URL: the UI server. */
    @JvmField var UI_BASE_URL = "https://uiconfig.service.example/"
    @JvmField var BANK_CODE = ""

    /**
     * These are process-wide and not saved, so they return to "" or false if the process is
     * restarted.
     */
    var BRAND_NAME = ""
    var SHOP_NAME = ""
    var SKIP_RECEIPT = false
    var DEVICE_TYPE = ""
    var IS_BETA_USER = false
    var PARAM_B = ""
    var PARAM_C = ""
    var TRANSACTIONTYPE = ""
    var TRANSACTIONAMOUNT = ""
    var APPLICATION_TYPE = ""
    var USERNAME_FROM_CORE_APP = ""
    var DEVICE_NAME = ""
    var HEADER_SECRETS = ""
    var PASS_KEY = ""
    var CLIENT_ID = ""
    var CLIENT_SECRET = ""
    var CLIENT_REF_ID = ""
    var API_USER_NAME = ""
    var ADMIN_NAME = ""
    var LOGIN_ID = ""
    var PREVIOUS_USER_ID = ""

    /**
     * While this is null, DefaultScreen shows its fixed message.
     */
    var ERROR_DATA: String? = null
    var ERROR_2_DATA: String? = null
    /**
     * BluetoothPrintScreen reads this directly, and it is not observable state.
     */
    var matmTransactionResponse: MatmTransactionResponse? = null
    /**
     * BluetoothPrintScreen uses this config when the view model has none.
     */
    var uiResponseData: TransactionResponse? = null

    /** The bundled UI config, used when the UI server gives none. */
    const val staticData = """{"result":{"version":"1","ui_json":{"matmUi":{"Column":{
"padding":"16",
"TransactionIDText":{"fontSize":"14","value":"Transaction ID:"},
"TransactionTypeText":{"fontSize":"16","value":"Transaction Type:"},
"ViewTxnDetailButton":{"viewTxnDetailBtnColor":"#1565C0","Text":{"value":"View Details","fontSize":"14"},
 "Shape":{"cornerRadius":{"topLeftRadius":"8","topRightRadius":"8","bottomLeftRadius":"8","bottomRightRadius":"8"}}},
"PrintButton":{"printBtnColor":"#2E7D32","Text":{"value":"Print Receipt","fontSize":"14"},
 "Shape":{"cornerRadius":{"topLeftRadius":"8","topRightRadius":"8","bottomLeftRadius":"8","bottomRightRadius":"8"}}},
"DownloadButton":{"downloadBtnColor":"#6A1B9A","Text":{"value":"Connect Printer","fontSize":"14"},
 "Shape":{"cornerRadius":{"topLeftRadius":"8","topRightRadius":"8","bottomLeftRadius":"8","bottomRightRadius":"8"}}},
"FinishButton":{"finishBtnColor":"#424242","Text":{"value":"Finish","fontSize":"14"},
 "Shape":{"cornerRadius":{"topLeftRadius":"8","topRightRadius":"8","bottomLeftRadius":"8","bottomRightRadius":"8"}}},
"CloseButton":{"closeBtnColor":"#1565C0","Text":{"value":"Close","fontSize":"14"},
 "Shape":{"cornerRadius":{"topLeftRadius":"12","topRightRadius":"12","bottomLeftRadius":"12","bottomRightRadius":"12"}}}
}}}}}"""
}

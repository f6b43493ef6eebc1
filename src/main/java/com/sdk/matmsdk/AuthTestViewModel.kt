/*
 * Holds the Compose state for an auth-test screen and starts two coroutine flows in
 * viewModelScope. loadUi fetches UI configuration through ApiCallHelper and falls back to the
 * parsed static JSON when the call fails or returns no result. The chosen response is published
 * both in uiResponse and in MatmSdkConstants.uiResponseData. runAuthTest gives this view model,
 * the auth-test URL and the caller's credentials to CollectUiFlowAction and collects it.
 */
package com.sdk.matmsdk

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.sdk.matmsdk.utils.constants.MatmSdkConstants
import kotlinx.coroutines.launch

class AuthTestViewModel(val fetchUiUsecase: FetchUiUseCase, val authTestUsecase: ConfigFlowUseCase): ViewModel() {

    val clientId = mutableStateOf("")
    val launchData = mutableStateOf("")
    /**
     * -1.0 marks that no location has been fetched yet.
     */
    val latitude = mutableStateOf(-1.0)
    val isReadyForAuthTest = mutableStateOf(false)
    val isEncrypted = mutableStateOf(false)
    val longitude = mutableStateOf(-1.0)
    val isAuthErrorDialogVisible = mutableStateOf(false)
    val isProcessingDialogVisible = mutableStateOf(false)
    val isError = mutableStateOf(false)
    private val inputText = mutableStateOf("")
    val isDeviceNotFoundDialogVisible = mutableStateOf(false)
    val isNotInstalledDialogVisible = mutableStateOf(false)
    val isInstallServiceAppDialogVisible = mutableStateOf(false)
    val isShowingResult = mutableStateOf(false)
    val transactionResponse = mutableStateOf<MatmTransactionResponse?>(null)

    val uiResponse = mutableStateOf<TransactionResponse?>(null)
    val isCallInProgress = mutableStateOf(false)
    val authErrorMessage = mutableStateOf("")
    val isAuthTestPassed = mutableStateOf(false)

    fun loadUi(){
        viewModelScope.launch {
            // onLoading mirrors the call's progress flag into isCallInProgress, which the UI can
            // observe while the fetch runs.
            ApiCallHelper.execute(
                fetchUiUsecase.fetch(AuthCredentials(MatmSdkConstants.ADMIN_NAME, MatmSdkConstants.BANK_CODE)),
                onLoading = { inProgress -> isCallInProgress.value = inProgress },
                onError = {error->
                    uiResponse.value = Gson().fromJson(MatmSdkConstants.staticData, TransactionResponse::class.java)
                    MatmSdkConstants.uiResponseData = uiResponse.value
                },
                onSuccess = {
                    if(it.result!=null){
                        // Only a response with a non-null result is kept; a successful call with a
                        // null result takes the same static fallback as onError, so both paths end
                        // with usable data.
                        uiResponse.value=it
                    }else{
                        uiResponse.value = Gson().fromJson(MatmSdkConstants.staticData, TransactionResponse::class.java)
                    }
                    MatmSdkConstants.uiResponseData = uiResponse.value
                }
            )
        }
    }

    fun runAuthTest(clientId:String,clientSecret:String,apiUserName:String){
            viewModelScope.launch {
                // Inside launch, a plain this is the CoroutineScope, so the label is needed to
                // pass the view model itself.
                CollectUiFlowAction(this@AuthTestViewModel,MatmSdkConstants.AUTH_TEST_URL,clientId,clientSecret,apiUserName).collect()
            }

    }


}

package com.sdk.matmsdk

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.sdk.matmsdk.utils.constants.MatmSdkConstants
import kotlinx.coroutines.launch

/**
 * Holds Compose state for the auth test and service screens; every field is a mutableStateOf so
 * composables reading it recompose on change.
 */
class AuthTestViewModel(val fetchUiUsecase: FetchUiUseCase, val authTestUsecase: ConfigFlowUseCase): ViewModel() {

    val clientId = mutableStateOf("")
    val clientSecret = mutableStateOf("")
    /**
     * -1.0 marks that no amount has been entered yet.
     */
    val amount = mutableStateOf(-1.0)
    val isLoading = mutableStateOf(false)
    val isRefreshing = mutableStateOf(false)
    val progress = mutableStateOf(-1.0)
    val isDialogVisible = mutableStateOf(false)
    val isSuccess = mutableStateOf(false)
    val isError = mutableStateOf(false)
    private val inputText = mutableStateOf("")
    val isPrimaryButtonEnabled = mutableStateOf(false)
    val isProcessing = mutableStateOf(false)
    val isConfirmed = mutableStateOf(false)
    val isShowingResult = mutableStateOf(false)
    val uiState = mutableStateOf<MatmTransactionResponse?>(null)

    val uiResponse = mutableStateOf<TransactionResponse?>(null)
    val isCompleted = mutableStateOf(false)
    val apiUserName = mutableStateOf("")
    val isAuthTestPassed = mutableStateOf(false)

    /**
     * Both failure and a success with a null result fall back to the bundled static data, so
     * uiResponse ends non-null after either path and is mirrored into
     * MatmSdkConstants.uiResponseData.
     */
    fun loadUi(){
        viewModelScope.launch {
            ApiCallHelper.execute(
                fetchUiUsecase.fetch(AuthCredentials(MatmSdkConstants.ADMIN_NAME, MatmSdkConstants.BANK_CODE)),
                onLoading = { completed -> isCompleted.value = completed },
                onError = {error->
                    uiResponse.value = Gson().fromJson(MatmSdkConstants.staticData, TransactionResponse::class.java)
                    MatmSdkConstants.uiResponseData = uiResponse.value
                },
                onSuccess = {
                    if(it.result!=null){
                        // Only a response carrying a result replaces the static fallback.
                        uiResponse.value=it
                    }else{
                        uiResponse.value = Gson().fromJson(MatmSdkConstants.staticData, TransactionResponse::class.java)
                    }
                    MatmSdkConstants.uiResponseData = uiResponse.value
                }
            )
        }
    }

    /**
     * Launched in viewModelScope, so the action is cancelled if the ViewModel is cleared
     * mid-flight.
     */
    fun runAuthTest(clientId:String,clientSecret:String,apiUserName:String){
            viewModelScope.launch {
                CollectUiFlowAction(this@AuthTestViewModel,MatmSdkConstants.AUTH_TEST_URL,clientId,clientSecret,apiUserName).collect()
            }

    }


}

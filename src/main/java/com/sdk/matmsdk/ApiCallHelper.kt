package com.sdk.matmsdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject
import retrofit2.Response

object ApiCallHelper {
    /**
     * This is used when neither the exception nor the server's error body gives a message.
     */
    private const val DEFAULT_ERROR = "Something went wrong"

    /** Runs the call when collected: Loading, then Success with the transformed body or Error. */
    fun <T, R> execute(apiCall: suspend () -> Response<T>, transform: (T) -> R): Flow<ApiResult<R>> = flow {
        // The flow is cold, so each collection calls the API again. It never emits Loading(false);
        // the collecting execute clears loading itself.
        emit(ApiResult.Loading(true))
        val result = try {
            val response = apiCall()
            // A successful answer with no body gives Success(null), and transform is not called.
            if (response.isSuccessful) ApiResult.Success(response.body()?.let(transform))
            else ApiResult.Error(errorMessage(response.errorBody()?.string()))
        } catch (e: Exception) {
            // Any exception ends as an Error, and a null message falls back to DEFAULT_ERROR.
            ApiResult.Error(e.message ?: DEFAULT_ERROR)
        }
        emit(result)
    }

    /** The server's "message" when its error body is JSON that has one, else the body itself. */
    private fun errorMessage(body: String?): String {
        if (body.isNullOrBlank()) return DEFAULT_ERROR
        return try {
            // Example: {"message":"Bad PIN"} gives "Bad PIN", while {"code":1} gives the whole
            // body.
            JSONObject(body).optString("message", body)
        } catch (e: Exception) {
            body
        }
    }

    /** Hands each step to its callback; a success without data is an error. */
    suspend fun <T> execute(
        flow: Flow<ApiResult<T>>,
        onLoading: (Boolean) -> Unit,
        onError: (String) -> Unit,
        onSuccess: (T) -> Unit
    ) {
        // Loading is turned off before onError or onSuccess, so callers never keep showing
        // progress after a result.
        flow.collect { result ->
            when (result) {
                is ApiResult.Loading -> onLoading(result.loading)
                is ApiResult.Error -> { onLoading(false); onError(result.message) }
                is ApiResult.Success -> {
                    onLoading(false)
                    val data = result.data
                    if (data != null) onSuccess(data) else onError(DEFAULT_ERROR)
                }
            }
        }
    }

    /** The auth test's steps: in progress, error with its message, or ready; no flow is an error. */
    suspend fun collect(
        flow: Flow<Any>?,
        onAuthInProgress: (Boolean) -> Unit,
        onAuthError: (String) -> Unit,
        onReady: () -> Unit
    ) {
        // A null flow gets an error right away, with no progress step before it.
        if (flow == null) {
            onAuthError(DEFAULT_ERROR)
            return
        }
        // Items that are not an ApiResult match no branch and are ignored.
        flow.collect { result ->
            when (result) {
                is ApiResult.Loading -> onAuthInProgress(result.loading)
                is ApiResult.Error -> { onAuthInProgress(false); onAuthError(result.message) }
                is ApiResult.Success<*> -> { onAuthInProgress(false); onReady() }
            }
        }
    }
}

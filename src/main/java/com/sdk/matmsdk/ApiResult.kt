package com.sdk.matmsdk

/** One step of a call: loading, then its data or its error message. */
sealed class ApiResult<out T> {
    data class Loading(val loading: Boolean) : ApiResult<Nothing>()
    /** data is null when the server answered with no body (204). */
    data class Success<T>(val data: T?) : ApiResult<T>()
    /**
     * Error and Loading are typed Nothing, so with out T one of them fits any ApiResult<T>.
     */
    data class Error(val message: String) : ApiResult<Nothing>()
}

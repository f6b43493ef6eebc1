package com.sdk.matmsdk

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface ApiService {
    /** The auth test: the credentials go as headers to the given URL. */
    @GET
    suspend fun authTest(
        @Url url: String,
        @Header("client_id") clientId: String,
        @Header("client_secret") clientSecret: String,
        @Header("apiUserName") apiUserName: String
    ): Response<PressState>

    /** The UI config for an admin and bank. */
    @POST("fetch_ui")
    suspend fun fetchUi(@Body authCredentials: AuthCredentials): Response<TransactionResponse>
}

/*
 * Both server calls suspend and wrap results in NetworkResponse, so callers branch between a body
 * and a failure kind.
 */
package io.intercom.android.sdk.m5.data

import io.intercom.android.sdk.helpcenter.utils.networking.NetworkResponse
import io.intercom.android.sdk.m5.home.data.HomeResponse

/** The boundary to the messenger server. */
internal interface MessengerApi {
    suspend fun getHomeCards(): NetworkResponse<HomeResponse>

    suspend fun openMessenger(): NetworkResponse<OpenMessengerResponse>
}

/*
 * Fetches the messenger-open response, keeping only a Success body so callers see the response or
 * nothing. The default API argument calls Injector.get(), which throws until Injector.init runs.
 */
package io.intercom.android.sdk.m5.data

import io.intercom.android.sdk.Injector
import io.intercom.android.sdk.helpcenter.utils.networking.NetworkResponse

internal data class Header(val title: String, val subtitle: String)

internal data class NewConversationData(val header: Header)

internal data class OpenMessengerResponse(val newConversationData: NewConversationData?)

internal class CommonRepository(private val messengerApi: MessengerApi = Injector.get().messengerApi) {
    // Null when the API answers an error.
    suspend fun openMessenger() = (messengerApi.openMessenger() as? NetworkResponse.Success)?.body
}

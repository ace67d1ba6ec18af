/*
 * A recent-conversations card holds a title and conversation builders; HomeRepository returns the
 * API's NetworkResponse unchanged, errors included, and its default API comes from Injector.get().
 */
package io.intercom.android.sdk.m5.home.data

import io.intercom.android.sdk.Injector
import io.intercom.android.sdk.m5.data.MessengerApi
import io.intercom.android.sdk.models.Conversation

internal sealed class HomeCards {
    data class HomeRecentConversationData(
        val cardTitle: String,
        val conversations: List<Conversation.Builder>,
    ) : HomeCards()
}

internal data class HomeResponse(val cards: List<HomeCards>)

internal class HomeRepository(private val messengerApi: MessengerApi = Injector.get().messengerApi) {
    suspend fun getHomeCards() = messengerApi.getHomeCards()
}

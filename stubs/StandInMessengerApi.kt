// Stands in for the messenger server: answers from the header, card title and conversation ids it is given.
package io.intercom.android.sdk.m5.data

import io.intercom.android.sdk.helpcenter.utils.networking.NetworkResponse
import io.intercom.android.sdk.m5.home.data.HomeCards
import io.intercom.android.sdk.m5.home.data.HomeResponse
import io.intercom.android.sdk.models.Conversation

internal class StandInMessengerApi(
    private val header: Header,
    private val cardTitle: String,
    private val conversationIds: List<String>,
) : MessengerApi {
    override suspend fun getHomeCards() = NetworkResponse.Success(
        HomeResponse(listOf(HomeCards.HomeRecentConversationData(cardTitle, conversationIds.map { Conversation.Builder(it) }))),
    )

    override suspend fun openMessenger() = NetworkResponse.Success(OpenMessengerResponse(NewConversationData(header)))
}

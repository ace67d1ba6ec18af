/*
 * Home screen state is Loading, Error or Content; Content carries the top bar, the team presence
 * (nullable, as its reducer returns null without a header) and the recent conversations.
 */
package io.intercom.android.sdk.m5.conversational.home

import io.intercom.android.sdk.m5.conversation.reducers.TeamPresenceUiState
import io.intercom.android.sdk.m5.conversation.reducers.TopAppBarUiState

internal sealed interface ConversationalHomeState {
    data object Loading : ConversationalHomeState

    data object Error : ConversationalHomeState

    data class Content(
        val topAppBarUiState: TopAppBarUiState,
        val teamPresenceUiState: TeamPresenceUiState?,
        val recentConversationsState: RecentConversationsState,
    ) : ConversationalHomeState
}

/**
 * One-off navigation requests: start a new conversation or open one by id.
 */
internal sealed interface ConversationalHomeEffects {
    data object NavigateToNewConversation : ConversationalHomeEffects

    data class NavigateToConversation(val conversationId: String) : ConversationalHomeEffects
}

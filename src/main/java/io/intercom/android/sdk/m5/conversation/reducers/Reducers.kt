/*
 * Derives home header UI state: the top bar title is the header title, else the config name, and
 * team presence is the header subtitle, else null. With Header(Team, Soon) that gives Team and
 * Soon; without a header and with AppConfig(App), the title is App and there is no presence.
 */
package io.intercom.android.sdk.m5.conversation.reducers

import io.intercom.android.sdk.identity.AppConfig
import io.intercom.android.sdk.m5.data.Header

internal class TicketDetailState

internal data class TopAppBarUiState(val title: String)

internal data class TeamPresenceUiState(val subtitle: String)

internal fun reduceTopAppBarUiState(
    isConversationalHomeConversationsEnabled: Boolean,
    fromTicketDetail: Boolean,
    ticketDetailViewUiState: TicketDetailState?,
    headerData: Header?,
    isPreview: Boolean,
    config: AppConfig,
) = TopAppBarUiState(headerData?.title ?: config.name)

internal object TeamPresenceReducer {
    fun getTeamPresenceUiState(
        headerData: Header?,
        ticketDetailViewUiState: TicketDetailState?,
        isPreview: Boolean,
    ) = headerData?.let { TeamPresenceUiState(it.subtitle) }
}

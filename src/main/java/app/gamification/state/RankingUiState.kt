/*
 * Screen state of the ranking: loading and failure flags plus the ranked users.
 */
package app.gamification.state

import com.garreno.app.domain.ranking.model.RankingUser

data class RankingUiState(
    val isLoading: Boolean,
    val getRankingFailed: Boolean,
    val ranking: List<RankingUser>,
)

/*
 * UI state for the gamification rules screen: loading, success and failure flags, plus a response
 * that may be null.
 */
package app.gamification.state

import com.garreno.app.domain.ranking.model.GamificationRulesResponse

data class GamificationRulesUiState(
    val isLoading: Boolean,
    val getGamificationRulesSuccessful: Boolean,
    val getGamificationRulesFailed: Boolean,
    val gamificationRulesResponse: GamificationRulesResponse?
)

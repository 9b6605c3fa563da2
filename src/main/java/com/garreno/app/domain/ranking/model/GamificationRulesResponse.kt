/*
 * Carries a nullable list of rule strings and an optional alert for the user.
 */
package com.garreno.app.domain.ranking.model

data class GamificationRulesResponse(
    var userAlert: String? = null,
    var rules: List<String>? = null,
)

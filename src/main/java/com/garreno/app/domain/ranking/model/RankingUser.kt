package com.garreno.app.domain.ranking.model

/** One row of the gamification ranking, best first. */
data class RankingUser(
    var position: Int? = null,
    var id: Int? = null,
    var name: String? = null,
    var image: String? = null,
    var level: String? = null,
    var points: Int? = null,
)

package repository

import com.garreno.app.api.Api

/** The gamification ranking from the backend. */
class RankingRepository(val api: Api) {

    suspend fun getRanking() = api.getGamificationRanking()
}

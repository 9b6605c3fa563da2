/*
 * Holds two pieces of the gamification ranking UI. One is a full-screen white box with a centered
 * spinner, shown while data loads; the other is the row that draws one RankingUser.
 */
package br.com.alvebex.gamification.ranking.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garreno.app.R
import com.garreno.app.domain.ranking.model.RankingUser
import theme.AppFontFamily

/** Shown while a gamification screen loads. */
@Composable
fun GamificationLoadingView() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.white)),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = colorResource(id = R.color.success))
    }
}

/** One row of the ranking: position, name, level and points. */
@Composable
fun RankingRow(user: RankingUser) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = "${user.position}", fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontFamily)
        Spacer(modifier = Modifier.width(16.dp))
        // The name takes weight 1f, so it fills the width left over and pushes the level and
        // points to the end of the row.
        Text(
            text = user.name.orEmpty(),
            modifier = Modifier.weight(1f),
            color = colorResource(id = R.color.black),
            fontSize = 14.sp,
            fontFamily = AppFontFamily
        )
        // The level appears only when it is non-null; without it, the spacer below still keeps the
        // points apart from the name.
        user.level?.let { Text(text = it, fontSize = 12.sp, fontFamily = AppFontFamily) }
        Spacer(modifier = Modifier.width(16.dp))
        // Points go through the gamification_points format string, with null shown as 0. For
        // example, a user at position 3 with no name, level or points shows "3", a blank name and
        // the format filled with 0.
        Text(
            text = stringResource(R.string.gamification_points, user.points ?: 0),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFontFamily
        )
    }
}

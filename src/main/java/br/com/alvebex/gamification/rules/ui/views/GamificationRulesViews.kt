/*
 * Lays out the gamification rules top to bottom, one padded black 14 sp text per string; a null
 * list draws an empty column.
 */
package br.com.alvebex.gamification.rules.ui.views

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garreno.app.R
import theme.AppFontFamily

/** The gamification rules, one line each. */
@Composable
fun GamificationRulesViews(modifier: Modifier, rules: List<String>?) {
    // fillMaxWidth is added after the caller's modifier, so the column spans the full width
    // whatever the caller passes.
    Column(modifier = modifier.fillMaxWidth()) {
        rules?.forEach { rule ->
            Text(
                text = rule,
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                color = colorResource(id = R.color.black),
                fontSize = 14.sp,
                fontFamily = AppFontFamily
            )
        }
    }
}

package com.garreno.app.ui.lesson.lesson_detail.views

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.garreno.app.R
import com.garreno.persistence.model.ai.AiAction

/** One button per action the lesson's assistant offers, showing the link it opens; a tap hands the action to [onClick]. */
@Composable
fun AiActionButtons(
    actions: ArrayList<AiAction>,
    onClick: (AiAction) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        actions.forEach { action ->
            OutlinedButton(onClick = { onClick(action) }, modifier = Modifier.fillMaxWidth()) {
                Text(action.url ?: stringResource(R.string.lesson_ai_action_link))
            }
        }
    }
}

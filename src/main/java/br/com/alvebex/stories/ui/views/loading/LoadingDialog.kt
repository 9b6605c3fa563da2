/*
 * Draws a rounded, raised card holding a progress indicator above a message. Every size comes from
 * a Float parameter that is turned into dp where it is used.
 */
package br.com.alvebex.stories.ui.views.loading

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garreno.app.R

/**
 * A card with a progress indicator over [message] (source of LoadingDialogLambda1-3 and LoadingDialogInnerLambda,
 * the compiled form). The bottom padding goes to the text, so the bottom gap sits under the message.
 */
@Composable
fun LoadingDialog(
    message: String,
    cornerRadius: Float = 16f,
    startPadding: Float = 24f,
    topPadding: Float = 24f,
    endPadding: Float = 24f,
    iconPadding: Float = 48f,
    bottomPadding: Float = 24f,
) {
    // cornerRadius rounds all four corners, while the elevation is fixed at 4 dp.
    Card(shape = RoundedCornerShape(cornerRadius.dp), elevation = 4.dp) {
        // The indicator and the message are centered across the column's width.
        Column(
            modifier = Modifier.padding(start = startPadding.dp, top = topPadding.dp, end = endPadding.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // iconPadding sets the indicator's size, not a padding: the default 48 gives a 48 dp
            // square.
            CircularProgressIndicator(color = colorResource(R.color.brand_accent), modifier = Modifier.size(iconPadding.dp))
            // The gap between the indicator and the message is fixed at 32 dp, and no parameter
            // changes it.
            Spacer(Modifier.height(32.dp))
            // The text color comes from the loading_dialog_text resource, at 16 sp and normal
            // weight, not from the theme.
            Text(
                message,
                modifier = Modifier.padding(bottom = bottomPadding.dp),
                style = TextStyle(color = colorResource(R.color.loading_dialog_text), fontSize = 16.sp, fontWeight = FontWeight.Normal)
            )
        }
    }
}

/*
 * Runs LoadingDialog again with the message, corner radius and five paddings captured at
 * construction. They are passed on the composer it is handed, in the order LoadingDialog takes
 * them. The flags passed along are the stored changed value with bit 0 forced on before i_2.L, so
 * 4 becomes 5.
 */
package br.com.alvebex.stories.ui.views.loading

import Qa.n_2
import kotlin.jvm.internal.Lambda
import y0.f_2
import y0.i_2

internal class LoadingDialogLambda3(
    val message: String,
    val cornerRadius: Float,
    val startPadding: Float,
    val topPadding: Float,
    val endPadding: Float,
    val iconPadding: Float,
    val bottomPadding: Float,
    val changed: Int,
) : Lambda<Any>(2), n_2<Any?, Any?, Any> {
    override fun invoke(composer: Any?, changedFlags: Any?): Any {
        val currentComposer = composer as f_2
        (changedFlags as Number).toInt()
        // Restarts the dialog with its captured arguments
        val flags = i_2.L(changed or 1)
        LoadingDialogKt.LoadingDialog(
            message,
            cornerRadius,
            startPadding,
            topPadding,
            endPadding,
            iconPadding,
            bottomPadding,
            currentComposer,
            flags
        )
        return Ca.f_2.a
    }
}

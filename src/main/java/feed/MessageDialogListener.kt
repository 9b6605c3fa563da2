package feed

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.garreno.app.ui.main.community.live.LiveFragment
import com.garreno.persistence.model.CommentsPollingData

/** Buttons of the moderator-message dialog of the live screen: 1 opens the message's link. */
class MessageDialogListener(
    private val kind: Int,
    private val message: CommentsPollingData.Message,
    private val fragment: LiveFragment,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            1 -> fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(message.url.toString())))
        }
    }
}

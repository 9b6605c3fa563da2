package click

import com.garreno.persistence.model.Attachment

/** Opens the attachment the user tapped. */
interface AttachmentClickListener {
    fun openAttachment(attachment: Attachment)
}

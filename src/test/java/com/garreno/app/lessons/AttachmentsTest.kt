package com.garreno.app.lessons

import android.content.Intent
import com.garreno.app.R
import com.garreno.app.home.CatalogTest
import com.garreno.persistence.model.attachments.AttachmentItem
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File

/** A downloaded lesson's attachments: the one stored with the download opens from its file, the other from its URL. */
class AttachmentsTest : CatalogTest() {

    @Test
    fun aDownloadedLessonListsItsAttachmentsAndOpensThemFromTheirFileOrURL() {
        start()
        val dir = File(activity.filesDir, "downloads").apply { mkdirs() }
        val pdf = "%PDF-1.4\n1 0 obj\n<< /Type /Page /MediaBox [0 0 612 792] >>\nendobj\n%%EOF\n".toByteArray()
        val checklist = File(dir, "lesson-201_1.pdf").apply { writeBytes(pdf) }
        val chartUrl = backend.url + "media/light-chart.png"
        downloaded(201, 2, "Portrait masterclass", "Handbook", "FILE", "lesson-201.pdf", pdf,
            listOf(AttachmentItem(1, 201, "Checklist", "https://example.com/checklist.pdf", checklist.path),
                AttachmentItem(2, 201, "Light chart", chartUrl, null)))
        tap(R.id.navDownload)
        tap("Portrait masterclass")
        tap("Handbook")
        tap("Attachments")
        assertShows("Attachments", "Checklist", "Light chart")

        tap("Light chart")
        val browser = opened()
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(chartUrl, browser.dataString)

        // The PDF stored with the download opens in the reader from its file
        tap("Checklist")
        assertShows("Checklist", "1 / 1")
        back()
        assertShows("Checklist", "Light chart")
    }
}

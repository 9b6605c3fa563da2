package com.garreno.app.lessons

import com.garreno.app.R
import com.garreno.app.home.CatalogTest
import com.garreno.persistence.download.DownloadHelper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The PDF reader: a downloaded lesson's PDF page by page, its moves, and the progress it reports. */
class PdfReaderTest : CatalogTest() {

    private fun row() = runBlocking { DownloadHelper.getDownloadItem(201, activity) }!!
    private fun reported() = await(products.getLessonDetail("201")).data!!.percent_seen

    @Test
    fun aFetchedOrDownloadedPdfShowsPageByPageAndReportsEachTenPercentStep() {
        // Not downloaded: the reader fetches the lesson's PDF (one page), and its one page is all of it
        start()
        tap(cards("Courses")[0])
        tap("PDF - 0 min")
        tap("Open file")
        assertShows("Handbook", "1 / 1")
        assertEquals(100, reported())
        back()
        back()
        back()

        // Downloaded: the reader opens the file of the download
        downloaded(201, 2, "Portrait masterclass", "Handbook", "FILE", "lesson-201.pdf", backend.pdf(*Array(7) { "Page ${it + 1}" }))
        tap(R.id.navDownload)
        tap("Portrait masterclass")
        tap("Handbook")
        tap("Open file")
        // Page 1 of 7 is 14 %: reported as the 10 % step it reached
        assertShows("Handbook", "1 / 7")
        assertEquals(10, row().lesson_percent_seen)
        repeat(5) { tap(R.id.fab_main) }
        assertShows("6 / 7")
        assertEquals(80, row().lesson_percent_seen)
        assertEquals(true, row().lesson_seen)
        tap(R.id.fab_secondary)
        assertShows("5 / 7")
        back()
        assertShows("4 / 7")
        assertEquals(80, row().lesson_percent_seen)
        assertEquals(true, row().lesson_seen)
    }

    @Test
    fun aDownloadWhoseFileIsGoneShowsTheErrorAndLeavesTheDownloads() {
        start()
        val item = downloaded(201, 2, "Portrait masterclass", "Handbook", "FILE", "lesson-201.pdf")
        tap(R.id.navDownload)
        tap("Portrait masterclass")
        tap("Handbook")
        File(item.download_path!!).delete()
        tap("Open file")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("The file could not be opened. Please try again later.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertNull(runBlocking { DownloadHelper.getDownloadItem(201, activity) })
    }
}

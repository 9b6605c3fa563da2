/*
 * Downloads one lesson's main file into a file made by DownloadHelper, then fetches its PDF
 * attachments, and reports the outcome as a DownloadFileResult. The request goes through the
 * service's downloadTransferApi, using Panda authentication only when the item is a Panda file, a
 * decoded key exists and the remote config enables it. While copying, it checks the service's
 * pendingLessonIds for cancellation and posts progress on the service's main scope, at most every
 * two seconds. Failures become unsuccessful results rather than thrown exceptions.
 */
package com.garreno.app.di.download

import android.util.Base64
import android.webkit.MimeTypeMap
import com.garreno.persistence.download.DownloadHelper
import com.garreno.persistence.model.DownloadFileResult
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.PandaAuth
import com.garreno.persistence.model.attachments.AttachmentItem
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Locale
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response

class DownloadFileWork(
    private val service: DownloadFileService,
    private val item: DownloadItem
) {

    /**
     * Works in two phases: setup and request errors give a bare failure, while errors after the
     * response arrives carry the exception message.
     */
    suspend fun run(): DownloadFileResult {

        val outputFile: File
        val response: Response<ResponseBody>
        try {
            outputFile = DownloadHelper.createOutputFile(
                context = service,
                item = item,
                isAttachment = false,
                attachmentId = "",
                fileExtension = null,
            )

            val fileUrl = item.lesson_file.toString()
            // The stored panda_key is Base64 text, and the decoded text is the key sent as
            // PandaAuth.
            val pandaKey = String(
                Base64.decode(item.panda_key.orEmpty(), Base64.DEFAULT),
                Charsets.UTF_8
            )

            // If any one of the three checks fails, the request goes through plain downloadFile
            // instead.
            val usePanda = item.isPandaFile() && pandaKey.isNotBlank() && isPandaDownloadEnabled()
            response = if (usePanda) {
                service.downloadTransferApi.downloadPandaFile(
                    fileUrl,
                    PandaAuth(pandaKey)
                )
            } else {
                service.downloadTransferApi.downloadFile(fileUrl)
            }
        } catch (e: Exception) {
            // Covers output-file creation, key decoding and network errors, and keeps no message.
            return DownloadFileResult(success = false)
        }

        // Collects the attachments handled so far; it is returned only with a successful result.
        val completedAttachments = mutableListOf<AttachmentItem>()
        return try {
            val body = response.body()

            // An HTTP error returns the error body text as the message before any bytes are
            // written.
            if (!response.isSuccessful) {
                return DownloadFileResult(
                    success = false,
                    errorMessage = response.errorBody()?.string()
                )
            }

            // OkHttp reports -1 for an unknown length, which the progress step treats the same as
            // 0.
            val fileSize = body?.contentLength() ?: 0L
            if (body == null) return DownloadFileResult(success = false)

            val inputStream = body.byteStream()
                ?: return DownloadFileResult(success = false)

            inputStream.use { FileOutputStream(outputFile).use { stream ->
                val buffer = ByteArray(4096)

                // Reads one buffer ahead, so the loop ends as soon as read returns -1 at end of
                // stream.
                var bytesRead = inputStream.read(buffer)
                var totalBytesRead = 0L
                var lastUpdateTime = System.currentTimeMillis()

                while (bytesRead >= 0) {

                    stream.write(buffer, 0, bytesRead)
                    totalBytesRead += bytesRead
                    bytesRead = inputStream.read(buffer)


                    // Cancellation and progress are checked at most once per two seconds, not on
                    // every 4 KB chunk.
                    if (System.currentTimeMillis() - lastUpdateTime > 2000) {

                        // Stop when the lesson has been marked as cancelled meanwhile
                        if (service.pendingLessonIds.contains(item.lesson_id)) {
                            // Returning here leaves both use blocks, which close the input and
                            // output streams.
                            return DownloadFileResult(success = false, isCanceled = true)
                        }


                        lastUpdateTime = System.currentTimeMillis()
                        // An unknown or zero length gives -1. For example, 5,000,000 of 20,000,000
                        // bytes gives 25.
                        val progress =
                            if (fileSize < 1) {
                                -1
                            } else {
                                ((100f * totalBytesRead) / fileSize.toFloat()).toInt()
                            }

                        // Reporting is launched on the main scope and not awaited, so copying goes
                        // on meanwhile.
                        service.mainScope.launch {
                            service.reportStatus(
                                data = item,
                                percent = progress
                            )
                        }

                    }
                }
            } }

            // Runs only after the main file is fully written. A null list adds nothing.
            item.attachments?.forEach { attachment ->
                try {
                    val fileUrl = attachment.fileUrl
                    val fileExtension =
                        MimeTypeMap.getFileExtensionFromUrl(fileUrl).lowercase(Locale.ROOT)

                    // Attachments with a null or empty URL are neither downloaded nor recorded.
                    if (!fileUrl.isNullOrEmpty()) {
                        // Only PDF attachments are stored locally; others keep their remote URL
                        if (fileExtension == "pdf") {
                            val outputFile = DownloadHelper.createOutputFile(
                                service,
                                item,
                                isAttachment = true,
                                attachmentId = "_${attachment.id}",
                                fileExtension = fileExtension,
                            )
                            // Uses a plain download with no Panda auth, even when the main file
                            // needed it.
                            val response =
                                service.downloadTransferApi.downloadFile(fileUrl)
                            val responseBody = response.body()
                            val inputStream: InputStream? = responseBody?.byteStream()

                            // A missing body skips this attachment without error, so it never
                            // reaches completedAttachments.
                            inputStream?.use { stream ->
                                FileOutputStream(outputFile).use { outputStream ->
                                    val buffer = ByteArray(4 * 1024)
                                    var bytesRead = stream.read(buffer)
                                    var lastUpdateTime = System.currentTimeMillis()

                                    while (bytesRead >= 0) {
                                        outputStream.write(buffer, 0, bytesRead)
                                        bytesRead = stream.read(buffer)

                                        if (System.currentTimeMillis() - lastUpdateTime > 2000) {
                                            lastUpdateTime = System.currentTimeMillis()
                                        }
                                    }
                                }

                                // An attachment is recorded only after it is fully copied, with
                                // localPath set to the written file.
                                completedAttachments.add(
                                    attachment.copy(localPath = outputFile.absolutePath)
                                )
                            }
                        } else {
                            // Kept as a remote reference, with no local file written.
                            completedAttachments.add(
                                attachment.copy(fileUrl = fileUrl)
                            )
                        }
                    }
                } catch (e: Exception) {
                    // A failed attachment is skipped; the rest still get processed
                }
            }

            // The main file path is returned even when some attachments failed and were skipped.
            DownloadFileResult(
                success = true,
                completedAttachments = completedAttachments,
                outputFilePath = outputFile.absolutePath,
            )
        } catch (e: Exception) {
            // Covers read, write and attachment-setup errors after the response. The message may
            // be null.
            DownloadFileResult(success = false, errorMessage = e.message)
        }
    }


    /**
     * Returns false when the configs or any nested part is null, because only true compares equal.
     */
    private fun isPandaDownloadEnabled(): Boolean {
        val configs = service.downloadManager.configStore.getConfigs()
        return configs?.features?.pandaConfig?.enableDownload == true
    }



}

/*
 * Shows the attachments of a lesson passed in navigation arguments and opens the one the user
 * taps. The adapter gets this fragment as its click listener, so row taps come back to
 * openAttachment. That method tries the local file first when the download item has status 3 and
 * the attachment has a path. It falls back to the attachment's file URL when that open fails or
 * does not apply. The list is filled once, in onViewCreated, from lesson.attachments.
 */
package com.garreno.app.ui.lesson.attachments

import links.UrlOpener.openFileUrl as openUrl
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import click.AttachmentClickListener
import app.media2.openFile
import com.garreno.app.databinding.FragmentAttachmentsBinding
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.persistence.model.Attachment
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Lesson
import java.io.File

class AttachmentsFragment : BaseFragment(), AttachmentClickListener {

    /**
     * The adapter is built with this fragment as its AttachmentClickListener, so taps on its rows
     * call openAttachment below.
     */
    val adapter = AttachmentsAdapter(this)

    private val args: AttachmentsFragmentArgs by navArgs()

    val lesson: Lesson by lazy {
        args.lesson
    }
    val downloadItem: DownloadItem? by lazy {
        args.downloadItem
    }

    // 3 is the download status of a fully downloaded lesson
    val isLessonDownloaded: Boolean by lazy {
        downloadItem != null && downloadItem?.download_status == 3
    }

    override fun openAttachment(attachment: Attachment) {
        // Both checks are needed because a downloaded lesson can still hold attachments with no
        // local path, and those go to the URL branch.
        if (isLessonDownloaded && !attachment.filePath.isNullOrEmpty()) {
            attachment.filePath?.let { path ->
                if (openFile(requireContext(), File(path))
                        .not()
                ) {
                    // openFile returned false, so the local open failed and the remote URL is
                    // tried instead; if the attachment has no file URL, nothing opens.
                    attachment.file?.let {
                        openUrl(it, requireActivity())
                    }
                }
            }
        } else {
            attachment.file?.let {
                openUrl(it, requireActivity())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setForwardSharedAxisTransitions()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val attachmentsBinding = FragmentAttachmentsBinding.inflate(inflater, container, false)
        // The binding is kept in the base-class field, which onViewCreated casts back to
        // FragmentAttachmentsBinding before using it.
        _binding = attachmentsBinding
        return attachmentsBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(
            (_binding as FragmentAttachmentsBinding).appBar.toolbar,
            getString(R.string.title_attachments)
        )
        (_binding as FragmentAttachmentsBinding).recyclerView.adapter = adapter
        (_binding as FragmentAttachmentsBinding).recyclerView.itemAnimator = DefaultItemAnimator()
        // The list comes straight from the navigation argument, so the filePath values that
        // openAttachment reads are the ones on these objects.
        adapter.submitList(lesson.attachments)
    }
}

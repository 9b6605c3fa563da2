/*
 * Shows the user's certificates from CertificatesViewModel and lets a tap download one and open
 * its file. Setting isRefreshing to true starts a load, and each LOADING, SUCCESS or ERROR state
 * switches between the loader, the error view and the list. downloadCertificate marks the row as
 * busy with selectByUuid(uuid, false) and remembers its uuid. When downloadedUrl later gets a
 * path, that row is unmarked, the value is reset to null and the file is opened.
 */
package com.garreno.app.ui.main.certificates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.media2.openFile
import app.state.Resource
import app.ui.adapter.MixedContentAdapter
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.FragmentCertificatesBinding
import com.garreno.app.ui.main.certificates.model.Certificate
import com.garreno.app.ui.main.certificates.viewmodel.CertificatesViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

/** The user's certificates; tapping one downloads it and opens the file. */
class CertificatesFragment : BaseFragment() {

    /**
     * Casts the base class's _binding, so it can be read only after onCreateView has set it.
     */
    val binding get() = _binding as FragmentCertificatesBinding

    val viewModel by viewModel<CertificatesViewModel>()

    val adapter = MixedContentAdapter(this)

    // The certificate whose download runs (its row shows a loader)
    private var downloadingUuid: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentCertificatesBinding.inflate(inflater, container, false).also { _binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar.toolbar, getString(R.string.title_certificates))

        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.adapter = adapter

        // A tap on the error header runs the load again through the same isRefreshing switch.
        binding.errorState.header.setOnClickListener { viewModel.isRefreshing.value = true }

        viewModel.certificates.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    binding.loadingState.primary.visibility = View.GONE
                    binding.errorState.content.visibility = View.GONE
                    adapter.submitList(resource.data?.toList())
                }
                Resource.Status.ERROR -> {
                    binding.loadingState.primary.visibility = View.GONE
                    binding.errorState.content.visibility = View.VISIBLE
                }
                Resource.Status.LOADING -> {
                    binding.loadingState.primary.visibility = View.VISIBLE
                    binding.errorState.content.visibility = View.GONE
                }
            }
        }

        viewModel.downloadedUrl.observe(viewLifecycleOwner) { path ->
            if (path != null) {
                downloadingUuid?.let { adapter.selectByUuid(it, true) }
                downloadingUuid = null
                // The value is reset before the file opens because LiveData replays its last value
                // to a new observer. Without the reset, a rebuilt view would open the same file
                // again.
                viewModel.downloadedUrl.value = null
                openFile(requireContext(), File(path))
            }
        }

        // Starts the first load as soon as the view exists; each later true value loads again.
        viewModel.isRefreshing.value = true
    }

    /** Downloads [certificate]'s file; it opens once downloaded. */
    fun downloadCertificate(certificate: Certificate) {
        // A certificate without a url is skipped: no row is marked busy and no download starts.
        val url = certificate.url ?: return
        downloadingUuid = certificate.uuid.toString()
        adapter.selectByUuid(certificate.uuid.toString(), false)
        viewModel.download(url, certificate.title.toString())
    }
}

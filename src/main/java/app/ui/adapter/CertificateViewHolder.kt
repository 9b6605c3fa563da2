package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.databinding.ItemCardBinding
import com.garreno.app.ui.main.certificates.CertificatesFragment

/** A certificate row of [MixedContentAdapter] (type 0). */
class CertificateViewHolder(
    val fragment: CertificatesFragment,
    val binding: ItemCardBinding,
) : RecyclerView.ViewHolder(binding.root)

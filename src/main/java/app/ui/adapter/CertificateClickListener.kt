package app.ui.adapter

import android.view.View
import com.garreno.app.ui.main.certificates.model.Certificate

/** A tap on a certificate row ([kind] 0) or on its download button ([kind] 1): the certificate is downloaded and opened. */
class CertificateClickListener(
    private val holder: CertificateViewHolder,
    private val certificate: Certificate,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0, 1 -> holder.fragment.downloadCertificate(certificate)
        }
    }
}

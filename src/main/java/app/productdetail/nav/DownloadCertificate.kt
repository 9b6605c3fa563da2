/*
 * Mutable holder for an optional certificate path and a flag that defaults to false.
 */
package app.productdetail.nav

data class DownloadCertificate(
    var path: String? = null,
    var opened: Boolean = false
)

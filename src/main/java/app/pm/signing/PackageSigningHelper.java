/*
 * Static pass-throughs to the signing and version APIs of SigningInfo, PackageInfo and
 * PackageManager, each forwarding its arguments unchanged.
 */
package app.pm.signing;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

public abstract class PackageSigningHelper {
    public static Signature[] getApkContentsSigners(SigningInfo info) {
        return info.getApkContentsSigners();
    }

    public static long getLongVersionCode(PackageInfo info) {
        // Full 64-bit version code, with the major version in the high 32 bits.
        return info.getLongVersionCode();
    }

    public static Signature[] getSigningCertificateHistory(SigningInfo info) {
        return info.getSigningCertificateHistory();
    }

    public static boolean hasMultipleSigners(SigningInfo info) {
        return info.hasMultipleSigners();
    }

    public static boolean hasSigningCertificate(PackageManager instance, String packageName, byte[] certificate, int type) {
        // type tells the platform how certificate is to be matched, using PackageManager's
        // certificate-type constants.
        return instance.hasSigningCertificate(packageName, certificate, type);
    }
}

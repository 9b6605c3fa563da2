/*
 * DispatchCallback puts many unrelated callback interfaces behind one class, and the constructor's
 * kind picks which branch each method runs. The only shared state is kind, which never changes, so
 * calls can come in any order and one instance can serve several interfaces. createFromBundle
 * rebuilds session tokens or a drawable list from a Bundle. accept logs errors, runs callbacks or
 * updates a thumbnail adapter, depending on the type it casts its argument to. Most methods send
 * any unmatched kind to an else branch rather than ignoring it.
 */
package app.ui

import android.content.ComponentName
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.text.TextUtils
import android.util.Pair
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.common.BundleCreator
import app.common.BundleItem
import app.common.ParsedBundle
import app.events.Listener
import app.events.SignatureCallback
import app.format.NumberFormatter
import app.functions.ResultCallback
import app.media.ParcelUtils
import app.parcel.ParcelBundles
import app.resources.ReleasableHolder
import app.source.DrawableList
import app.source.ImageHolder
import thumbnail.ThumbnailAdapter
import app.util.Assertions
import app.util.CollectionUtils
import app.util.CompletionCallback
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.InstrumentManager
import com.google.android.material.slider.LabelFormatter
import com.pspdfkit.internal.al
import com.pspdfkit.internal.oi
import com.pspdfkit.internal.w_2
import com.pspdfkit.internal.xj
import com.pspdfkit.utils.PdfLog

/** [kind] selects which behaviour each callback method performs. */
class DispatchCallback(@JvmField val kind: Int) : BundleCreator<ParsedBundle>, LabelFormatter, ResultCallback, CompletionCallback, Listener, ReleasableHolder, OnApplyWindowInsetsListener, androidx.transition.y_2, FeatureManager.Callback {
    /**
     * Every kind hands the insets back exactly as received.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return insets
    }

    /**
     * Kind 0 builds a PackageSessionToken and kind 1 a SessionToken, and every other kind builds a
     * DrawableList. In both token branches, uid and type must be present or Assertions.check
     * fails, and a missing or empty package name makes require throw IllegalArgumentException.
     */
    override fun createFromBundle(bundle: Bundle): ParsedBundle {
        return when (kind) {
            0 -> {
                Assertions.check(bundle.containsKey(PackageSessionToken.KEY_UID), "uid should be set.")
                val uid = bundle.getInt(PackageSessionToken.KEY_UID)
                Assertions.check(bundle.containsKey(PackageSessionToken.KEY_TYPE), "type should be set.")
                val type = bundle.getInt(PackageSessionToken.KEY_TYPE)
                // Absent version keys fall back to 0 instead of failing, unlike uid and type.
                val libraryVersion = bundle.getInt(PackageSessionToken.KEY_LIBRARY_VERSION, 0)
                val interfaceVersion = bundle.getInt(PackageSessionToken.KEY_INTERFACE_VERSION, 0)
                val packageName = bundle.getString(PackageSessionToken.KEY_PACKAGE_NAME)
                require(!(TextUtils.isEmpty(packageName))) { "package name should be set." }

                val serviceName = bundle.getString(PackageSessionToken.KEY_SERVICE_NAME, "")
                val sessionBinder = bundle.getBinder(PackageSessionToken.KEY_SESSION_BINDER)
                val sessionActivity = bundle.getParcelable<ComponentName>(PackageSessionToken.KEY_COMPONENT_NAME)
                val extras = bundle.getBundle(PackageSessionToken.KEY_EXTRAS)
                // A missing extras bundle is replaced by Bundle.EMPTY, so the token never gets
                // null extras.
                PackageSessionToken(uid, type, libraryVersion, interfaceVersion, packageName, serviceName, sessionActivity, sessionBinder, extras ?: Bundle.EMPTY)
            }
            1 -> {
                val tokenBundle = bundle.getBundle(SessionToken.KEY_LEGACY_TOKEN)
                val sessionTokenImplBase: MediaSessionCompat.Token? = if (tokenBundle != null) {
                    // The class loader is set before getParcelable so the nested
                    // MediaSessionCompat.Token can be unparcelled from this bundle.
                    tokenBundle.classLoader = MediaSessionCompat.Token::class.java.classLoader
                    val extraBinder = android.support.v4.media.session.v_2.k1(
                            tokenBundle.getBinder("android.support.v4.media.session.EXTRA_BINDER"))
                    val videoProgressProvider = ParcelBundles.readFromBundle(tokenBundle)
                    val token = tokenBundle.getParcelable<MediaSessionCompat.Token>("android.support.v4.media.session.TOKEN")
                    // The legacy token is rebuilt only when the nested bundle actually holds one;
                    // otherwise it stays null, and the SessionToken is still built from the
                    // remaining keys.
                    if (token != null) MediaSessionCompat.Token(token.c, extraBinder, videoProgressProvider) else null
                } else {
                    null
                }
                Assertions.check(bundle.containsKey(SessionToken.KEY_UID), "uid should be set.")
                val uid = bundle.getInt(SessionToken.KEY_UID)
                Assertions.check(bundle.containsKey(SessionToken.KEY_TYPE), "type should be set.")
                val type = bundle.getInt(SessionToken.KEY_TYPE)
                val componentName = bundle.getParcelable<ComponentName>(SessionToken.KEY_COMPONENT_NAME)
                val packageName = bundle.getString(SessionToken.KEY_PACKAGE_NAME)
                require(!(TextUtils.isEmpty(packageName))) { "package name should be set." }
                val extras = bundle.getBundle(SessionToken.KEY_EXTRAS)
                SessionToken(sessionTokenImplBase, uid, type, componentName, packageName, extras ?: Bundle.EMPTY)
            }
            else -> {
                // A missing item list gives an empty DrawableList; otherwise each bundle is
                // converted through BundleItem.BUNDLE_CREATOR and passed as varargs.
                val bundleItems = bundle.getParcelableArrayList<Bundle>(DrawableList.KEY_ITEMS)
                if (bundleItems == null) {
                    DrawableList()
                } else {
                    DrawableList(*CollectionUtils.fromBundleList(BundleItem.BUNDLE_CREATOR, bundleItems).toTypedArray())
                }
            }
        }
    }

    /**
     * toLong truncates toward zero before formatting, so 2.9 is shown as 2 and -1.5 as -1.
     */
    override fun getFormattedValue(value: Float): String {
        return NumberFormatter.format(value.toLong())
    }

    /**
     * The runtime type of t must match the kind, or the cast throws ClassCastException. Any kind
     * not listed here, such as 0, 1 or 8, falls to the else branch, which casts to ImageHolder and
     * releases its resource.
     */
    override fun accept(t: Any) {
        when (kind) {
            3 -> {
                PdfLog.e("PSPDFKit.ElectronicSignatureFragment", t as Throwable, "Failed to retrieve signatures from the signature storage.")
            }
            4 -> {
                PdfLog.e("PSPDFKit.ElectronicSignatureFragment", t as Throwable, "Failed to add signature to the signature storage.")
            }
            5 -> {
                PdfLog.e("PSPDFKit.SignaturePickerFragment", t as Throwable, "Failed to retrieve signatures from the signature storage.")
            }
            6 -> {
                PdfLog.e("PSPDFKit.SignaturePickerFragment", t as Throwable, "Failed to add signature to the signature storage.")
            }
            7 -> {
                val callback = t as SignatureCallback
                callback.run()
            }
            9 -> {
                val saved = t as Boolean
                PdfLog.d("PSPDFKit.Checkpoint", "Checkpoint %s", if (saved) "was saved." else "not saved.")
            }
            10 -> {
                // For kinds 10 and 11 the throwable goes into the message builder rather than
                // being passed to PdfLog as a separate argument.
                PdfLog.e("PSPDFKit.Checkpoint", ParcelUtils.appendThrowable(t as Throwable, w_2.a("Error when saving the checkpoint ")))
            }
            11 -> {
                PdfLog.e("PSPDFKit.Checkpoint", ParcelUtils.appendThrowable(t as Throwable, w_2.a("Error when deleting checkpoint file.")))
            }
            12 -> {
                val deleted = t as Boolean
                // The word "not " is inserted only when deleted is false, so false logs that the
                // checkpoint file was not deleted.
                PdfLog.d("PSPDFKit.Checkpoint", xj.a(w_2.a("Checkpoint file "), if (deleted) "" else "not ", "deleted."))
            }
            16 -> {
                val pair = t as Pair<*, *>
                // When the holder has no adapter, the decorator update is skipped entirely.
                val adapter = (pair.first as oi).a as ThumbnailAdapter?
                if (adapter != null) {
                    val pageDecorators = pair.second as List<*>
                    al.a(pageDecorators, "drawableProviders")
                    // Clearing before addAll replaces the old decorators instead of appending to
                    // them, and notifyDataSetChanged then redraws the whole list.
                    adapter.pageDecorators.clear()
                    adapter.pageDecorators.addAll(pageDecorators)
                    adapter.notifyDataSetChanged()
                }
            }
            17 -> {
                PdfLog.e("PSPDFKit.StaticThumbnailBar", t as Throwable, "Failed to render thumbnail image!")
            }
            18 -> {
                PdfLog.e("PSPDFKit.ThumbnailGrid", t as Throwable, "Failed to render thumbnail image!")
            }
            else -> {
                val bitmapHolder = t as ImageHolder
                bitmapHolder.resource.release()
            }
        }
    }

    /**
     * Kinds 22 to 25 map to start, end, cancel and pause, and any other kind resumes. Only start
     * and end pass isReverse on.
     */
    override fun a(transition: androidx.transition.x_2, sceneRoot: androidx.transition.z_2, isReverse: Boolean) {
        when(kind) {
            22 -> transition.onTransitionStart(sceneRoot, isReverse)
            23 -> transition.onTransitionEnd(sceneRoot, isReverse)
            24 -> transition.onTransitionCancel(sceneRoot)
            25 -> transition.onTransitionPause(sceneRoot)
            else -> transition.onTransitionResume(sceneRoot)
        }
    }

    /**
     * Kind 27 calls a and 28 calls b, and every other kind calls c, each with the same flag.
     */
    override fun onCompleted(isEnabled: Boolean) {
        when (kind) {
            27 -> {
                InstrumentManager.a(isEnabled)
            }
            28 -> {
                InstrumentManager.b(isEnabled)
            }
            else -> {
                InstrumentManager.c(isEnabled)
            }
        }
    }

    // 13 encodes a linear value with the sRGB curve, 14 decodes an sRGB value to linear.
    override fun convertGamma(v: Double): Double {
        // Both branches work on the absolute value, and copySign then restores the input's sign,
        // so negative inputs mirror positive ones. Any kind other than 13 or 14 returns v
        // unchanged.
        return when (kind) {
            13 -> {
                var yAbs = v
                if (yAbs < 0) {
                    yAbs = -v
                }
                val divisor: Double
                // Values at or above the threshold take the power branch; smaller ones are only
                // divided. For example, v = 0.001 is below the threshold, so the result is 0.001 /
                // 0.07739938…, about 0.0129.
                if (yAbs >= 0.0031308049535603718) {
                    yAbs = Math.pow(yAbs, 0.4166666666666667) - 0.05213270142180095
                    divisor = 0.9478672985781991
                } else {
                    divisor = 0.07739938080495357
                }
                Math.copySign(yAbs / divisor, v)
            }
            14 -> {
                var yAbs = v
                if (yAbs < 0) {
                    yAbs = -v
                }
                // For example, v = -0.02 has an absolute value below 0.04045, so the linear branch
                // gives 0.02 × 0.0774, about 0.00155, and copySign makes it -0.00155.
                val c = if (yAbs >= 0.04045) Math.pow(0.9478672985781991 * yAbs + 0.05213270142180095, 2.4) else yAbs * 0.07739938080495357
                Math.copySign(c, v)
            }
            else -> v
        }
    }

    /**
     * Release does nothing for every kind.
     */
    override fun release() {}
}

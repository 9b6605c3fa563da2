/*
 * Reads the required, non-null subscription navigation argument from a Bundle, failing when it is
 * missing, null or of an unsupported type.
 */
package app.args.subscription

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import com.garreno.persistence.model.Subscription
import java.io.Serializable

data class SubscriptionDetailFragmentArgs(
    val subscription: Subscription
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): SubscriptionDetailFragmentArgs {
            // The class loader is set before the lookup so the stored Subscription can be
            // restored.
            if (!bundle.apply { setClassLoader(SubscriptionDetailFragmentArgs::class.java.classLoader) }.containsKey("subscription")) {
                throw IllegalArgumentException("Required argument \"subscription\" is missing and does not have an android:defaultValue")
            }
            // The type check is on the class itself, so it passes or fails the same way on every
            // call.
            val subscription: Subscription?
            if (Parcelable::class.java.isAssignableFrom(Subscription::class.java) || Serializable::class.java.isAssignableFrom(
                    Subscription::class.java
                )
            ) {
                subscription = bundle.get("subscription") as Subscription?
            } else {
                throw UnsupportedOperationException(
                    Subscription::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A present key that holds null is rejected too.
            if (subscription == null) {
                throw IllegalArgumentException("Argument \"subscription\" is marked as non-null but was passed a null value.")
            }
            return SubscriptionDetailFragmentArgs(subscription)
        }
    }

}

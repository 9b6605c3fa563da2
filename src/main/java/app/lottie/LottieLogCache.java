/*
 * Owns the static set LottieLogger uses to log each warning once.
 */
package app.lottie;

import java.util.HashSet;

public final class LottieLogCache {
    public static final HashSet messages = new HashSet();

    public LottieLogCache() {
    }
}

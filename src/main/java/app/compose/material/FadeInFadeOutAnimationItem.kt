package app.compose.material

/**
 * Holds the composable transition of one animated item; its key is always `null`.
 */
class FadeInFadeOutAnimationItem (
    transition: androidx.compose.runtime.internal.a_2
) {
    val transition: Qa.o_2 = transition

    override fun toString(): String {
        return "FadeInFadeOutAnimationItem(key=null, transition=$transition)"
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The javaClass check means an instance never equals one of a subclass, even when the
        // transitions match.
        if (javaClass != other?.javaClass) return false
        if(transition != (other as FadeInFadeOutAnimationItem).transition) return false
        return true
    }

    /**
     * Depends only on transition, matching equals.
     */
    override fun hashCode(): Int {
        return transition.hashCode()
    }
}

/*
 * Builds thirteen text styles, h1 to overline, each passed through L_2.a together with one shared
 * default font family. Only h1, h2 and body1 can be replaced through the constructor; the other
 * ten are fixed. Equality, hashing and the text form all use the resolved styles, not the raw
 * constructor arguments.
 */
package app.compose.material

import androidx.compose.material.L_2
import l1.u_2

/**
 * Set of text styles, each resolved against the default font family.
 */
class Typography(
    h1Param: u_2 = u_2.a(L_2.a, 0L, H.h_2.r(96), q1.o_2.h, null, H.h_2.q(-1.5), H.h_2.r(112), null, null, 16646009),
    h2Param: u_2 = u_2.a(L_2.a, 0L, H.h_2.r(60), q1.o_2.h, null, H.h_2.q(-0.5), H.h_2.r(72), null, null, 16646009),
    body1Param: u_2 = u_2.a(L_2.a, 0L, H.h_2.r(16), q1.o_2.i, null, H.h_2.q(0.5), H.h_2.r(24), null, null, 16646009)
) {
    /**
     * The same family goes into every style, so changing it affects all thirteen at once.
     */
    private val defaultFontFamily: q1.e_2 = q1.f_2.b

    /**
     * A caller's style gets the same resolution as the fixed ones, so h1 holds what L_2.a returns,
     * not the argument as passed.
     */
    val h1: u_2 = L_2.a(h1Param, defaultFontFamily)

    val h2: u_2 = L_2.a(h2Param, defaultFontFamily)

    /**
     * The fixed styles differ only in their numeric arguments and the q1.o_2 member given to
     * u_2.a; the remaining arguments, including the last constant, are the same in every style.
     */
    val h3: u_2 = L_2.a(
        u_2.a(L_2.a, 0L, H.h_2.r(48), q1.o_2.i, null, H.h_2.r(0), H.h_2.r(56), null, null, 16646009),
        defaultFontFamily
    )

    val h4: u_2 = L_2.a(
        u_2.a(L_2.a, 0L, H.h_2.r(34), q1.o_2.i, null, H.h_2.q(0.25), H.h_2.r(36), null, null, 16646009),
        defaultFontFamily
    )

    val h5: u_2 = L_2.a(
        u_2.a(L_2.a, 0L, H.h_2.r(24), q1.o_2.i, null, H.h_2.r(0), H.h_2.r(24), null, null, 16646009),
        defaultFontFamily
    )

    val h6: u_2 = L_2.a(
        u_2.a(L_2.a, 0L, H.h_2.r(20), q1.o_2.j, null, H.h_2.q(0.15), H.h_2.r(24), null, null, 16646009),
        defaultFontFamily
    )

    val subtitle1: u_2 = L_2.a(
        u_2.a(L_2.a, 0L, H.h_2.r(16), q1.o_2.i, null, H.h_2.q(0.15), H.h_2.r(24), null, null, 16646009),
        defaultFontFamily
    )

    val subtitle2: u_2 = L_2.a(
        u_2.a(L_2.a, 0L, H.h_2.r(14), q1.o_2.j, null, H.h_2.q(0.1), H.h_2.r(24), null, null, 16646009),
        defaultFontFamily
    )

    /**
     * body1 is the third replaceable style; body2 and the styles after it are fixed.
     */
    val body1: u_2 = L_2.a(body1Param, defaultFontFamily)

    val body2: u_2 = L_2.a(
        u_2.a(L_2.a, 0L, H.h_2.r(14), q1.o_2.i, null, H.h_2.q(0.25), H.h_2.r(20), null, null, 16646009),
        defaultFontFamily
    )

    val button: u_2 = L_2.a(
        u_2.a(L_2.a, 0L, H.h_2.r(14), q1.o_2.j, null, H.h_2.q(1.25), H.h_2.r(16), null, null, 16646009),
        defaultFontFamily
    )

    val caption: u_2 = L_2.a(
        u_2.a(L_2.a, 0L, H.h_2.r(12), q1.o_2.i, null, H.h_2.q(0.4), H.h_2.r(16), null, null, 16646009),
        defaultFontFamily
    )

    val overline: u_2 = L_2.a(
        u_2.a(L_2.a, 0L, H.h_2.r(10), q1.o_2.i, null, H.h_2.q(1.5), H.h_2.r(16), null, null, 16646009),
        defaultFontFamily
    )

    /**
     * Compares all thirteen resolved styles in declaration order and stops at the first
     * difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Typography) return false
        if (h1 != other.h1) return false
        if (h2 != other.h2) return false
        if (h3 != other.h3) return false
        if (h4 != other.h4) return false
        if (h5 != other.h5) return false
        if (h6 != other.h6) return false
        if (subtitle1 != other.subtitle1) return false
        if (subtitle2 != other.subtitle2) return false
        if (body1 != other.body1) return false
        if (body2 != other.body2) return false
        if (button != other.button) return false
        if (caption != other.caption) return false
        if (overline != other.overline) return false
        return true
    }

    /**
     * Folds in the same thirteen fields that equals compares, multiplying by 31 at each step, so
     * equal typographies hash equally.
     */
    override fun hashCode(): Int {
        var result = h1.hashCode()
        result = 31 * result + h2.hashCode()
        result = 31 * result + h3.hashCode()
        result = 31 * result + h4.hashCode()
        result = 31 * result + h5.hashCode()
        result = 31 * result + h6.hashCode()
        result = 31 * result + subtitle1.hashCode()
        result = 31 * result + subtitle2.hashCode()
        result = 31 * result + body1.hashCode()
        result = 31 * result + body2.hashCode()
        result = 31 * result + button.hashCode()
        result = 31 * result + caption.hashCode()
        result = 31 * result + overline.hashCode()
        return result
    }

    override fun toString(): String {
        return "Typography(h1=$h1, h2=$h2, h3=$h3, h4=$h4, h5=$h5, h6=$h6" +
                ", subtitle1=$subtitle1, subtitle2=$subtitle2, body1=$body1, body2=$body2, button=$button" +
                ", caption=$caption, overline=$overline)"
    }
}

/*
 * Serves a camera use case's settings by wrapping one Y_2 option store and answering many
 * interface getters from it. Typed getters look up an option key in one of two ways: through t0
 * with null as its value argument, where an absent option can come back as null, or through Y,
 * which takes no such argument. Each result is then cast to the getter's return type. Presence
 * checks, priorities, key sets and similar queries are passed to helper classes with this object
 * as the argument. The store is set once in the constructor, and l() returns it.
 */
package app.camera;

import app.core.ConfigCallback;

import app.tasks.ConfigValue;
import app.tasks.PdfActivity;

import app.options.UseCaseOptions;

import android.support.v4.media.g_2;
import android.util.Range;
import android.util.Size;

import androidx.camera.core.impl.B_2;
import androidx.camera.core.impl.Config$OptionPriority;
import androidx.camera.core.impl.K_2;
import androidx.camera.core.impl.L_2;
import androidx.camera.core.impl.M_2;
import androidx.camera.core.impl.UseCaseConfigFactory$CaptureType;
import androidx.camera.core.impl.Y_2;
import androidx.camera.core.impl.b0_2;
import androidx.camera.core.impl.c_2;
import androidx.camera.core.impl.j0_2;
import androidx.camera.core.impl.q0_2;
import androidx.camera.core.impl.z_2;

import app.media.ParcelUtils;
import app.output.OutputSelector;
import app.session.SessionOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class CameraUseCaseConfig implements q0_2, M_2, b0_2
{
    /**
     * The option store behind every lookup; it is final and set only by the constructor.
     */
    public final Y_2 config;

    /**
     * Option key with value type List, identified by the string shown; it is public and static, so
     * code outside this class can use it for lookups.
     */
    public static final c_2 CAPTURE_TYPES = ( new c_2(
            null,
            List.class,
            "camerax.core.streamSharing.captureTypes"
    ) );

    public CameraUseCaseConfig( Y_2 config )
    {
        super();

        this.config = config;
    }

    @Override
    public final int A()
    {
        return L_2.d( this );
    }

    @Override
    public final Size B()
    {
        int i = L_2.a;

        // Read through t0 with null as the value argument, so a missing Size option can give null
        // here rather than an error.
        return (Size) t0( M_2.O0, null );
    }

    @Override
    public final boolean C()
    {
        int i = L_2.a;

        // Tests whether key J0 is present; D() reads the same key and needs it to be set.
        return N( M_2.J0 );
    }

    @Override
    public final int D()
    {
        int i = L_2.a;

        // Y's result is unboxed to int, so a null result throws NullPointerException; calling C()
        // first guards against that.
        return (Integer) Y( M_2.J0 );
    }

    @Override
    public final Size I()
    {
        int i = L_2.a;

        return (Size) t0( M_2.Q0, null );
    }

    @Override
    public final boolean K()
    {
        return g_2.l( this );
    }

    @Override
    public final boolean N( c_2 key )
    {
        return g_2.a( this, key );
    }

    @Override
    public final void O()
    {
        ParcelUtils.checkValue( t0( UseCaseOptions.EVENT_OPTION, null ) );
    }

    @Override
    public final ConfigValue Q()
    {
        return g_2.f( this );
    }

    @Override
    public final Object S( c_2 key, Config$OptionPriority priority )
    {
        return g_2.r( this, key, priority );
    }

    @Override
    public final int X()
    {
        return L_2.c( this );
    }

    @Override
    public final Object Y( c_2 key )
    {
        return g_2.p( this, key );
    }

    @Override
    public final boolean Z()
    {
        // Checks K_2.I0 by calling g_2.a directly, the same helper that N uses for any key.
        return g_2.a( this, K_2.I0 );
    }

    @Override
    public final j0_2 a0()
    {
        return (j0_2) t0( q0_2.U0, null );
    }

    @Override
    public final int b0()
    {
        return g_2.i( this );
    }

    @Override
    public final SessionOptions c0()
    {
        return (SessionOptions) t0( q0_2.W0, null );
    }

    @Override
    public final ArrayList d0()
    {
        return L_2.b( this );
    }

    @Override
    public final Set f0( c_2 key )
    {
        return g_2.h( this, key );
    }

    @Override
    public final List j()
    {
        int i = L_2.a;

        return (List) t0( M_2.R0, null );
    }

    @Override
    public final UseCaseConfigFactory$CaptureType j0()
    {
        return g_2.e( this );
    }

    @Override
    public final OutputSelector k()
    {
        int i = L_2.a;

        // Reads S0 through Y, while u() reads the same key through t0 with null, which suits
        // callers that allow the option to be absent.
        return (OutputSelector) Y( M_2.S0 );
    }

    @Override
    public final PdfActivity k0()
    {
        return (PdfActivity) t0( q0_2.Z0, null );
    }

    @Override
    public final B_2 l()
    {
        // Returns the wrapped store itself, so any changes made through it affect this config.
        return this.config;
    }

    @Override
    public final boolean l0()
    {
        return g_2.k( this );
    }

    @Override
    public final Range m()
    {
        return (Range) t0( q0_2.a1, null );
    }

    @Override
    public final void n( ConfigCallback callback )
    {
        g_2.c( this, callback );
    }

    @Override
    public final z_2 n0()
    {
        return (z_2) t0( q0_2.V0, null );
    }

    @Override
    public final int o()
    {
        // Unboxed like D(), so a missing H0 value throws NullPointerException.
        return (Integer) Y( K_2.H0 );
    }

    @Override
    public final String o0()
    {
        return ParcelUtils.readName( this );
    }

    @Override
    public final int p0()
    {
        return g_2.j( this );
    }

    @Override
    public final int r0()
    {
        return L_2.a( this );
    }

    @Override
    public final Set s()
    {
        return g_2.m( this );
    }

    @Override
    public final Config$OptionPriority s0( c_2 key )
    {
        return g_2.g( this, key );
    }

    @Override
    public final Object t0( c_2 key, Object value )
    {
        // The shared lookup that the nullable typed getters in this class route through.
        return g_2.q( this, key, value );
    }

    @Override
    public final OutputSelector u()
    {
        int i = L_2.a;

        return (OutputSelector) t0( M_2.S0, null );
    }

    @Override
    public final String y( String string )
    {
        return ParcelUtils.readNameOrDefault( this, string );
    }

    @Override
    public final Size z()
    {
        int i = L_2.a;

        return (Size) t0( M_2.P0, null );
    }
}

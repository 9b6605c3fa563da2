/*
 * Subclass of d6.e_2 whose overrides mostly call the superclass and cast back to
 * GlideRequestOptions, so chained calls keep this type. GlideRequestManager.t creates one and
 * fills it through applyOptions when it receives options of another class. f stores the strategy
 * as the value of option n_2.g via this class's t, and j sets the inherited flag u and returns
 * this without a superclass call.
 */
package app.glide;

import L5.k;

import U5.n_2;

import android.content.res.Resources;

import com.bumptech.glide.Priority;

public final class GlideRequestOptions extends d6.e_2 {

	@Override
	public final d6.a_2 A(){
		return (GlideRequestOptions)super.A();
	}

	/**
	 * Returns GlideRequestOptions rather than d6.a_2, so GlideRequestManager.t can pass the result
	 * of new GlideRequestOptions().applyOptions(...) straight to super.t.
	 */
	public final GlideRequestOptions applyOptions(d6.a_2 options){
		return (GlideRequestOptions)super.a(options);
	}

    @Override
	public final d6.a_2 a(d6.a_2 options){
		return (GlideRequestOptions)super.a(options);
	}

	@Override
	public final d6.a_2 b(){
		return (GlideRequestOptions)super.b();
	}

	@Override
	public final d6.a_2 c_4(){
		return (GlideRequestOptions)super.c_4();
	}

    @Override
    public final Object clone() {
        // clone goes through super.c_4, the same call that c_4 makes here.
        return (GlideRequestOptions)super.c_4();
    }


    @Override
	public final d6.a_2 d(Class clazz){
		return (GlideRequestOptions)super.d(clazz);
	}

	@Override
	public final d6.a_2 e(N5.i_2 downsampleStrategy){
		return (GlideRequestOptions)super.e(downsampleStrategy);
	}

	@Override
	public final d6.a_2 f(n_2 strategy){
		return (GlideRequestOptions)t(n_2.g, strategy);
	}

	@Override
	public final d6.a_2 g(){
		return (GlideRequestOptions)super.g();
	}

    @Override
    public final d6.a_2 j(){
		// Writes the inherited flag u directly instead of delegating, and returns this instance.
		super.u = true;
        return this;
		
	}

	@Override
	public final d6.a_2 k(){
		return (GlideRequestOptions)super.k();
	}

	@Override
	public final d6.a_2 l(){
		return (GlideRequestOptions)super.l();
	}

	@Override
	public final d6.a_2 m(){
		return (GlideRequestOptions)super.m();
	}

	@Override
	public final d6.a_2 o(int w, int h){
		return (GlideRequestOptions)super.o(w,h);
	}

	@Override
	public final d6.a_2 p(int error){
		return (GlideRequestOptions)super.p(error);
	}

	@Override
	public final d6.a_2 q(Priority priority){
		return (GlideRequestOptions)super.q(priority);
	}

	@Override
	public final d6.a_2 t(L5.g_2 option, Object value){
		return (GlideRequestOptions)super.t(option, value);
	}

	@Override
	public final d6.a_2 u(L5.d_2 signature){
		return (GlideRequestOptions)super.u(signature);
	}

	@Override
	public final d6.a_2 v(){
		return (GlideRequestOptions)super.v();
	}

	@Override
	public final d6.a_2 w(Resources.Theme theme){
		return (GlideRequestOptions)super.w(theme);
	}

	@Override
	public final d6.a_2 x(k transformation){
		throw null;
	}
}

/*
 * Extends Glide's RequestBuilder so that each overridden option and load method hands back a
 * GlideRequestBuilder, keeping a fluent chain typed to this subclass. Most overrides call the
 * superclass or an inherited helper and cast the result. Each cast succeeds only while that call
 * returns this builder or another GlideRequestBuilder; otherwise a ClassCastException is thrown.
 * GlideRequestManager.as builds instances, passing itself as the request manager.
 */
package app.glide;

import L5.k;

import U5.n_2;

import android.content.Context;
import android.content.res.Resources;

import com.bumptech.glide.Priority;

import java.io.File;

public final class GlideRequestBuilder extends com.bumptech.glide.RequestBuilder {

    /**
     * Forwards all four arguments unchanged; GlideRequestManager.as supplies its own glide,
     * itself, the requested resource class and its context.
     */
    public GlideRequestBuilder(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager, Class clazz, Context context){

        super(glide, requestManager, clazz, context);

    }

    @Override
	public final d6.a_2 A(){
		return (GlideRequestBuilder)super.A();
	}

	@Override
	public final com.bumptech.glide.RequestBuilder B(){

		return (GlideRequestBuilder)super.B();
	}

	@Override
	public final com.bumptech.glide.RequestBuilder C_4(d6.a_2 options){
		return (GlideRequestBuilder)super.C_4(options);
	}

	@Override
    public final d6.a_2 a(d6.a_2 options){
		// Uses super.C_4 rather than a superclass a, so a and C_4 take the same path.
		return (GlideRequestBuilder)super.C_4(options);
	}

	@Override
	public final d6.a_2 c_4(){
		return (GlideRequestBuilder)super.E_3();
	}

    @Override
    public final Object clone() {
        // clone, c_4 and E_3 all resolve to super.E_3, so they give the same kind of result.
        return (GlideRequestBuilder)super.E_3();
    }

    @Override
	public final d6.a_2 d(Class clazz){
		return (GlideRequestBuilder)super.d(clazz);
	}

	@Override
	public final d6.a_2 e(N5.i_2 downsampleStrategy){
		return (GlideRequestBuilder)super.e(downsampleStrategy);
	}

	@Override
	public final d6.a_2 f(n_2 strategy){
		// Stores the strategy as the value of option n_2.g through this class's own t, which adds
		// the cast.
		return (GlideRequestBuilder)t(n_2.g, strategy);
	}

	@Override
	public final com.bumptech.glide.RequestBuilder H(K5.d_2 model){
		return (GlideRequestBuilder)L(model);
	}

	@Override
	public final d6.a_2 g(){
		return (GlideRequestBuilder)super.g();
	}

	@Override
	public final com.bumptech.glide.RequestBuilder load(Integer id){
		return (GlideRequestBuilder)super.load(id);
	}

	@Override
	public final com.bumptech.glide.RequestBuilder load(String x){
		// H and the String and File loads go through the inherited L rather than a superclass
		// load, while the Integer load calls super.load.
		return (GlideRequestBuilder)L(x);
	}

	@Override
    public final d6.a_2 j() {
        // Sets the inherited flag u directly and returns this, without calling the superclass j.
        super.u = true;
        return this;
    }

	@Override
	public final d6.a_2 k(){
		return (GlideRequestBuilder)super.k();
	}

	@Override
	public final d6.a_2 l(){
		return (GlideRequestBuilder)super.l();
	}

	@Override
	public final d6.a_2 m(){
		return (GlideRequestBuilder)super.m();
	}

	@Override
	public final com.bumptech.glide.RequestBuilder M(W5.c_2 transitionOptions){
		return (GlideRequestBuilder)super.M(transitionOptions);
	}

	@Override
	public final d6.a_2 o(int w, int h){
		return (GlideRequestBuilder)super.o(w,h);
	}

	@Override
	public final d6.a_2 p(int error){
		return (GlideRequestBuilder)super.p(error);
	}

	@Override
	public final d6.a_2 q(Priority priority){
		return (GlideRequestBuilder)super.q(priority);
	}

	@Override
	public final d6.a_2 t(L5.g_2 option, Object value){
		return (GlideRequestBuilder)super.t(option, value);
	}

	@Override
	public final d6.a_2 u(L5.d_2 signature){
		return (GlideRequestBuilder)super.u(signature);
	}

	@Override
	public final d6.a_2 v(){
		return (GlideRequestBuilder)super.v();
	}

	@Override
	public final com.bumptech.glide.RequestBuilder E_3(){
		return (GlideRequestBuilder)super.E_3();
	}

	@Override
	public final d6.a_2 w(Resources.Theme theme){
		return (GlideRequestBuilder)super.w(theme);
	}

	@Override
	public final com.bumptech.glide.RequestBuilder load(File model){
		return (GlideRequestBuilder)L(model);
	}

	@Override
	public final d6.a_2 x(k transformation){
		// Delegates to the inherited y with true as its second argument.
		return (GlideRequestBuilder)y(transformation, true);
	}
}

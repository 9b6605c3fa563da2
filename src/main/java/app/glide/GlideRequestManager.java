/*
 * Glide RequestManager subclass that hands out GlideRequestBuilder instances and keeps applied
 * options as GlideRequestOptions. as builds the builder from this manager's glide and context, and
 * k, j and the three load overloads return results cast to it. s runs the superclass s while
 * holding this manager's monitor, then returns this for chaining.
 */
package app.glide;

import Wb.J_2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.File;

public final class GlideRequestManager extends com.bumptech.glide.RequestManager {

	public GlideRequestManager(com.bumptech.glide.Glide glide, final a6.g_2 lifecycle, J_2 treeNode, Context context){
		super(glide, lifecycle, treeNode, context);
	}

	@Override
    public final com.bumptech.glide.RequestBuilder as(Class clazz) {
        return new GlideRequestBuilder(this.glide, this, clazz, this.context);
    }

	@Override
	public final void t(d6.e_2 requestOptions){
		// Options already of this subclass pass straight through. Any other d6.e_2 is copied into
		// a new GlideRequestOptions with applyOptions, so super.t only ever receives a
		// GlideRequestOptions from here.
		if(requestOptions instanceof GlideRequestOptions){
			super.t(requestOptions);
		} else {
			super.t(
				new GlideRequestOptions()
					.applyOptions(requestOptions)
			);
		}
	}

	@Override
	public final com.bumptech.glide.RequestBuilder j(){
		return (GlideRequestBuilder)super.j();
	}

	@Override
	public final com.bumptech.glide.RequestManager s(d6.e_2 requestOptions){
		synchronized (this) {
			// The lock is on this manager, so calls to s on the same manager run one at a time.
			super.s(requestOptions);
		}
		return this;
	}

	@Override
	public final com.bumptech.glide.RequestBuilder k(){
		return (GlideRequestBuilder)as(Drawable.class);
	}

	@Override
	public final com.bumptech.glide.RequestBuilder load(File model){
		return (GlideRequestBuilder)super.load(model);
	}

	@Override
	public final com.bumptech.glide.RequestBuilder load(Integer model){
		return (GlideRequestBuilder)super.load(model);
	}

	@Override
	public final com.bumptech.glide.RequestBuilder load(String model){
		return (GlideRequestBuilder)super.load(model);
	}
}

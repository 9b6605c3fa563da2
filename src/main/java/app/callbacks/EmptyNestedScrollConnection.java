/*
 * Implements a nested-scroll connection that takes nothing at any phase. Both scroll callbacks
 * return a zero offset and both fling callbacks return a zero velocity. The fling callbacks return
 * their result at once and never suspend on the continuation.
 */
package app.callbacks;

import geometry.Offset;

import kotlin.coroutines.Continuation;

import nestedscroll.NestedScrollConnection;

import unit.Velocity;

public final class EmptyNestedScrollConnection implements NestedScrollConnection {

	@Override
	public final Object onPostFling_RZ2iAVY(long consumed, long available, Continuation continuation) {
		return new Velocity(Velocity.ZERO);
	}

	@Override
	public final long onPostScroll_DzOQY0M(long consumed, long available, int source) {
		return Offset.ZERO;
	}

	@Override
	public final Object onPreFling_QWom1Mo(long available, Continuation continuation) {
		return new Velocity(Velocity.ZERO);
	}

	@Override
	public final long onPreScroll_OzD1aCk(long available, int source) {
		return Offset.ZERO;
	}

}

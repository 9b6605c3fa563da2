/*
 * Keeps one shared counter, created once in the static block as S_2(21), whose field c is read as
 * an AtomicInteger. decrementAndCheck lowers it by one per call and throws IllegalStateException
 * if the result is negative.
 */
package app.glide;

import android.os.SystemClock;

import app.media.ParcelUtils;

import h0.S_2;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ReferenceCounter {
    public static final S_2 counter;

	public static void decrementAndCheck() {
        S_2 holder;
        holder = counter;
        // At zero the method returns without decrementing, so a negative result needs another
        // decrement between this check and decrementAndGet.
        if (((AtomicInteger) holder.c).get() == 0) {
            return;
        }
        int remaining = ((AtomicInteger) holder.c).decrementAndGet();
        if(remaining == 0){
            SystemClock.uptimeMillis();
        }
        if(remaining <= -1){

            throw new IllegalStateException(ParcelUtils.concat(remaining, "Counter has been corrupted! counterVal="));        
        }
    }

    static {
        counter = new S_2(21);
    }
}

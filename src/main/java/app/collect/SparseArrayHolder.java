/*
 * Wraps one Android SparseArray, created with an initial capacity of 10 in the default mode and
 * with the platform default in mode 1.
 */
package app.collect;

import android.util.SparseArray;

public final class SparseArrayHolder {
	public final SparseArray sparseArray;

	public SparseArrayHolder(int mode) {
		switch (mode) {
			default:
				SparseArray sparseArray = new SparseArray(10);
				this.sparseArray = sparseArray;
				break;

			case 1:
				SparseArray unsizedArray = new SparseArray();
				this.sparseArray = unsizedArray;
				break;
		}
	}
}

/*
 * Serves one of two layouts, picked in the constructor. In the default mode, keys and values are
 * parallel arrays sorted by System.identityHashCode; lookups binary-search them and match by
 * reference, and putValue inserts in order, doubling capacity when full. In mode 1, both fields
 * start on one five-slot chunk that heads a singly linked list: slots 0 to 3 hold items and slot 4
 * links to the next chunk. In that mode, keys stays on the head, values follows the tail, and size
 * counts only the items in the tail chunk. append, acceptsAny and forEachKey use the chunked
 * layout; getValue and putValue use the sorted one.
 */
package app.collect;

import androidx.compose.runtime.collection.a_2;

import functions.Predicate;

import io.reactivex.internal.util.NotificationLite;

import kotlin.collections.e_2;

import reactive.Observer;

public final class IdentityKeyMap {
	public Object[] keys;

	public Object[] values;

	public int size;

	public IdentityKeyMap(int mode) {
		switch (mode) {
			default:
				this.keys = new Object[16];
				this.values = new Object[16];
				break;

			case 1:
				// chunked list mode: keys is the first chunk, values the last one
				Object[] firstChunk = new Object[5];
				this.keys = firstChunk;
				this.values = firstChunk;
				break;
		}
	}

	/**
	 * Walks the chunks from the head and stops reading a chunk at its first null slot. It returns
	 * true as soon as NotificationLite.acceptFull accepts an item; an empty list gives false.
	 */
	public final boolean acceptsAny(Observer observer) {
		Object[] chunk = this.keys;
		while (chunk != null) {
			int i = 0;
			while (i < 4) {
				Object obj = chunk[i];
				if (obj == null) 
					break;
				if (NotificationLite.acceptFull(obj, observer)) 
					return true;
				i++;
			}
			// the last slot of a chunk links to the next one
			chunk = (Object[]) chunk[4];
		}
		return false;
	}

	public final void append(Object key) {
		int count = this.size;
		// A full tail chunk gets a new chunk linked through its slot 4. For example, the fifth
		// append lands in slot 0 of the second chunk and resets size to 1.
		if (count == 4) {
			Object[] chunk = new Object[5];
			this.values[4] = chunk;
			this.values = chunk;
			count = 0;
		}
		this.values[count] = key;
		this.size = count + 1;
	}

	public final void forEachKey(Predicate predicate) {
		Object[] chunk = this.keys;
		while (chunk != null) {
			for (int i = 0; i < 4; i++) {
				Object obj = chunk[i];
				if (obj == null) 
					break;
				// The first item the predicate accepts ends the whole walk, not just the current
				// chunk.
				if (predicate.test(obj)) 
					return;
			}
			chunk = (Object[]) chunk[4];
		}
	}

	/**
	 * Returns the matching index, or -(insertion point + 1) when the object is absent. Distinct
	 * objects can share an identity hash, so a hash hit scans both directions through the run of
	 * equal hashes for the same reference. A miss inside that run reports the slot just after the
	 * run.
	 */
	public final int indexOfIdentity(Object obj) {
		int identityHashCode = System.identityHashCode(obj);
		int high = this.size - 1;
		Object[] keys = this.keys;
		int low = 0;
		while (low <= high) {
			int mid = (low + high) >>> 1;
			Object midKey = keys[mid];
			int midHashCode = System.identityHashCode(midKey);
			if (midHashCode < identityHashCode) 
				low = mid + 1;
			else if (midHashCode > identityHashCode) 
				high = mid - 1;
			else {
				if (obj == midKey) 
					return mid;
				int count = this.size;
				// scan the neighbours sharing the same identity hash
				for (int before = mid - 1; -1 < before; before--) {
					Object key = keys[before];
					if (key == obj) 
						return before;
					if (System.identityHashCode(key) != identityHashCode) 
						break;
				}
				int start = mid + 1;
				int after = start;
				while (after < count) {
					Object key = keys[after];
					if (key == obj) 
						return after;
					if (System.identityHashCode(key) != identityHashCode) 
						return -(after + 1);
					after++;
				}
				return -(count + 1);
			}
		}
		return -(low + 1);
	}

	public final Object getValue(Object obj) {
		int index = indexOfIdentity(obj);
		return index >= 0 ? this.values[index] : null;
	}

	public final void putValue(Object obj, a_2 value) {
		int grow;
		Object[] keys = this.keys;
		Object[] values = this.values;
		int count = this.size;
		int index = indexOfIdentity(obj);
		if (index >= 0) {
			values[index] = value;
			return;
		}
		// Decodes the insertion point from the negative search result; for example, -3 means
		// insert at index 2.
		int insertAt = -(index + 1);
		if (count == keys.length) {
			grow = 1;
		} else {
			grow = 0;
		}
		// Capacity doubles only when size equals the array length, for example from 16 to 32 on
		// the seventeenth distinct key.
		Object[] newKeys = grow != 0 ? new Object[count * 2] : keys;
		int shifted = insertAt + 1;
		// shift the tail right by one, then copy the head when the arrays grew
		e_2.S(shifted, insertAt, keys, count, newKeys);
		if (grow != 0) {
			e_2.W(0, insertAt, keys, 6, newKeys);
		}
		newKeys[insertAt] = obj;
		this.keys = newKeys;
		Object[] newValues = grow != 0 ? new Object[count * 2] : values;
		e_2.S(shifted, insertAt, values, count, newValues);
		if (grow != 0) {
			e_2.W(0, insertAt, values, 6, newValues);
		}
		newValues[insertAt] = value;
		this.values = newValues;
		this.size++;
	}
}

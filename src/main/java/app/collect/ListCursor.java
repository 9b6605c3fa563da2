/*
 * A ListIterator over a List that keeps one cursor index between elements. next reads at the index
 * and then advances. previous steps back and then reads. add inserts at the index and moves past
 * the new item. remove, like set, acts on the element just before the cursor. There are no bounds
 * checks beyond the list's own.
 */
package app.collect;

import java.util.List;
import java.util.ListIterator;

import markers.Cursor2;

public final class ListCursor implements ListIterator, Cursor2 {
	public final List list;

	public int index;

	public ListCursor(List list, int index) {
		this.list = list;
		this.index = index;
	}

	@Override
	public final void add(Object obj) {
		this.list.add(this.index, obj);
		this.index++;
	}

	@Override
	public final boolean hasNext() {
		return this.index < this.list.size();
	}

	@Override
	public final boolean hasPrevious() {
		return this.index > 0;
	}

	@Override
	public final Object next() {
		int i = this.index;
		this.index = i + 1;
		return this.list.get(i);
	}

	@Override
	public final int nextIndex() {
		return this.index;
	}

	@Override
	public final Object previous() {
		int i = this.index - 1;
		this.index = i;
		return this.list.get(i);
	}

	@Override
	public final int previousIndex() {
		return this.index - 1;
	}

	@Override
	public final void remove() {
		int i = this.index - 1;
		this.index = i;
		this.list.remove(i);
	}

	@Override
	public final void set(Object obj) {
		// Writes just before the cursor, i.e. the element next() last returned.
		this.list.set(this.index - 1, obj);
	}
}

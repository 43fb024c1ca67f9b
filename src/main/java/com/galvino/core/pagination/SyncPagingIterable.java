/*
 * Each page holds its items, a flag that says whether more pages follow, and a supplier for the
 * next page. The iterator walks the current page's items and calls the supplier only when they run
 * out and the flag is set. Each iterator() starts again from this first page, so iterating twice
 * fetches the later pages again.
 */
package com.galvino.core.pagination;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.function.Supplier;

/**
 * Every item of every page. The next page is fetched only when the items before it are used up.
 */
public class SyncPagingIterable<T> implements Iterable<T> {
    private final boolean hasNext;

    private final List<T> items;

    private final Supplier<SyncPagingIterable<T>> getNext;

    public SyncPagingIterable(boolean hasNext, List<T> items, Supplier<SyncPagingIterable<T>> getNext) {
        this.hasNext = hasNext;
        this.items = items;
        this.getNext = getNext;
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            private SyncPagingIterable<T> page = SyncPagingIterable.this;

            private Iterator<T> pageItems = items.iterator();

            @Override
            public boolean hasNext() {
                // A loop, not an if, so empty pages are skipped: after page 1 is used up, an empty
                // page 2 whose flag is set leads straight on to page 3.
                while (!pageItems.hasNext() && page.hasNext) {
                    page = page.getNext.get();
                    pageItems = page.items.iterator();
                }
                return pageItems.hasNext();
            }

            @Override
            public T next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return pageItems.next();
            }
        };
    }
}

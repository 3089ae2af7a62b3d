package com.zenmeren.mdf.collections;

import com.zenmeren.mdf.BaseTable;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This class is a descendant of ArrayList, so it implements List interface. We 
 * use this class to contain findObjectsWithCriteria results and avoid building
 * the whole array until a get operation is called.
 */
public class MDFCriteriaLazyArrayList<T> extends ArrayList<T> {
	
	// Table associated to this list
	private BaseTable table;
	// Criteria used to find the objects
	private Criteria criteria;
	// Map to store locally the objects already retrieved from database
	private HashMap<Integer,T> cachedObjects;
	// Number of objects to prepare after the selected one in a get operation
	private int numItemsToPreloadAfter = 0;
	// Number of objects to prepare before the selected one in a get operation
	private int numItemsToPreloadBefore = 0;
	// Number of total items this array will contain
	private int size;
	
	public MDFCriteriaLazyArrayList(Criteria theCriteria, BaseTable table) {
				
		this.criteria = theCriteria;
		this.table = table;
		
		// Obtain the final size of this array.
		this.size = table.countWithCriteria(criteria);
		
		this.cachedObjects = new HashMap<Integer, T>();
	}
	
	
	// Number of objects to prepare after the selected one in a get operation
	public int getNumItemsToPreloadAfter() {
		return numItemsToPreloadAfter;
	}
	
	// Number of objects to prepare after the selected one in a get operation
	public void setNumItemsToPreloadAfter(int numItemsToPreloadAfter) {
		this.numItemsToPreloadAfter = numItemsToPreloadAfter;
	}

	// Number of objects to prepare before the selected one in a get operation
	public int getNumItemsToPreloadBefore() {
		return numItemsToPreloadBefore;
	}

	// Number of objects to prepare before the selected one in a get operation
	public void setNumItemsToPreloadBefore(int numItemsToPreloadBefore) {
		this.numItemsToPreloadBefore = numItemsToPreloadBefore;
	}

	
	
	// Obtain the total size of the array
	@Override
	public int size() {
		return size;
	}

	// Check whether the array has no items
	@Override
	public boolean isEmpty() {
		return size == 0;
	}

	// Check whether the array contains the given item
	@Override
	public boolean contains(Object o) {
		for (int i = 0; i < size; i++) {
			T item = get(i);
			if (o == null ? item == null : o.equals(item)) {
				return true;
			}
		}
		return false;
	}

	// Obtain all items of the array
	@Override
	public Object[] toArray() {
		Object[] result = new Object[size];
		for (int i = 0; i < size; i++) {
			result[i] = get(i);
		}
		return result;
	}

	// Obtain all items of the array into the given array type
	@Override
	@SuppressWarnings("unchecked")
	public <E> E[] toArray(E[] a) {
		Object[] elements = toArray();
		if (a.length < size) {
			return (E[]) Arrays.copyOf(elements, size, a.getClass());
		}
		System.arraycopy(elements, 0, a, 0, size);
		if (a.length > size) {
			a[size] = null;
		}
		return a;
	}

	
	// Obtain an item from the array
	@Override
	public T get(int index) {
		if (!cachedObjects.containsKey(index)) {
			// The window runs from index minus the before count to index plus the after count,
			// clipped to 0 and size-1; with index 5, before 2 and after 3 it covers rows 3 to 8.
			int offsetTo = Math.min(size-1, index + numItemsToPreloadAfter);
			int offset = Math.max(0, index - numItemsToPreloadBefore);
			// A window of a single row is read through findOneObjectWithCriteria in the else
			// branch instead of a list query.
			if (offsetTo - offset > 0) {
				// The limit counts both ends of the window, so rows 3 to 8 give limit 6, offset 3.
				criteria.addLimitOffset(offsetTo - offset + 1, offset);
				// The shared criteria carries the last limit and offset set, so each miss
				// overwrites the previous window.
				ArrayList<T> retrievedObjects = (ArrayList<T>)table.findObjectsWithCriteria(criteria);
				for (int i = offset; i <= offsetTo; i++) {
					// Result positions are shifted by the offset so cache keys stay absolute list
					// indexes.
					cachedObjects.put(i, retrievedObjects.get(i - offset));
				}
			} else {
				criteria.addLimitOffset(1, index);
				cachedObjects.put(index, (T)table.findOneObjectWithCriteria(criteria));
			}
		}
		// A row that the query did not return is cached as whatever the table gave back, and a
		// second miss on it is not retried because the key already exists.
		return cachedObjects.get(index);
	}
	
	
	// Implementation of iterator for the array
	@Override
	public Iterator<T> iterator() {
		return new Iterator<T>() {
			
			private int currentIndex = 0;
			
			@Override
			public boolean hasNext() {
				return (currentIndex < size);
			}

			@Override
			public T next() {
				// Each step goes through get, so iteration reuses the cache and the preload
				// window.
				return get(currentIndex++);
			}
			
			@Override
			public void remove() { 
				// Not implemented for objects coming from db 
			}
		};
	}

	
}

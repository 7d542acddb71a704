/*
 * Hands out shared Integer objects: values 0 to 1023 come from a lazily filled array, and other
 * values come from a weak map keyed by their decimal string.
 */
package com.talsarel.jukeanator.utils;

import java.util.WeakHashMap;

public final class IntegerFactory {
	private static final Integer[] cache = new Integer[1024];
	private static final WeakHashMap weakCache = new WeakHashMap(1024);
	public static final Integer create(int value) {
		if (value >= 0 && value < 1024) {
			if (cache[value] == null) {
				Integer i = Integer.valueOf(value);
				cache[value] = i;
				return i;
			}
			return cache[value];
		}

		Object obj = weakCache.get(Integer.toString(value, 10));
		if (obj != null) {
			return (Integer)obj;
		}

		Integer i = Integer.valueOf(value);
		weakCache.put(i.toString(), i);
		return i;
	}

	public static final Integer create(String value) {
		int tmpValue = 0;
		try {
			tmpValue = Integer.parseInt(value, 10);
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}
		return create(tmpValue);
	}
}

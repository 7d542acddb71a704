package com.talsarel.jukeanator.utils;

import java.util.ArrayList;
import java.util.Vector;

public final class VectorFactory {

    // pool of Vectors
    private static ArrayList pool = new ArrayList(512);

    // current size of the pool
    private static int poolSize = 0;
    
    /**
     * Private constructor.
     */
    private VectorFactory() {
    }
    
    /**
     * gets a Vector from the VectorFactory
     * 
     * @return Vector
     */
    public static final Vector remove() {
        // Vectors are handed out last-in first-out; poolSize always equals pool.size() as long as
        // only these two methods touch the pool.
        if (poolSize > 0) {
            poolSize--;
            return ((Vector)pool.remove(poolSize));
        }
        return new Vector();
    }

    /**
     * puts a Vector back in the VectorFactory
     * 
     * @param vector - vector to add to the pool
     */
    public static final void add(Vector vector) {
        if (vector != null) {
            // Vectors are emptied on return, so a caller must not keep using a vector after giving
            // it back. Nothing is synchronized here.
            vector.removeAllElements();
            pool.add(vector);
            poolSize++;
        }
    }
}

/*
 * Returns the size of a collection, counting a null collection as zero elements.
 */
package com.mpaas.cdp.util;

import java.util.Collection;

public class CollectionUtils {

    public static int size(Collection c){
        return (c == null) ? 0 : c.size();
    }
}

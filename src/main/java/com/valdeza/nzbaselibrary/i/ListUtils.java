/*
 * Treats a null list the same as an empty one.
 */
package com.valdeza.nzbaselibrary.i;

import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List list){
        if (list != null) {
            return list.isEmpty();
        }
        return true;
    }
}

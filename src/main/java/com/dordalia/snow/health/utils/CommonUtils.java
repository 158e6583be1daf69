/*
 * Returns true only when the list is non-null and has at least one element.
 */
package com.dordalia.snow.health.utils;

import java.util.List;

public class CommonUtils {

    public static  boolean isEmpty(List list){
        return  list !=null && list.size()>0;
    }
}

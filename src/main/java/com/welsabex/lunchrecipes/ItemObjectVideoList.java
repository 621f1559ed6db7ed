/*
 * Wraps a list of untyped items that can mix object kinds; the constructor and set replace the
 * list reference and do not copy its entries.
 */
package com.welsabex.lunchrecipes;

import java.util.ArrayList;
import java.util.List;

public class ItemObjectVideoList {
    private List<Object> allitems = new ArrayList<Object>();

    public ItemObjectVideoList(List<Object> allitems) {
        this.allitems = allitems;
    }

    public List<Object> getAllitems(){
        return allitems;
    }

    public void set(List<Object> allitems) {
        this.allitems = allitems;
    }
}

/*
 * Mutable shopping-list entry: a recipe id and name with its ingredient strings. The constructor
 * and setter store the given ArrayList itself, not a copy, so later changes by the caller show
 * here.
 */
package com.welsabex.lunchrecipes;

import java.util.ArrayList;

public class ItemObjectShoppingList {
    private String id, name;
    private ArrayList<String> ings;


    public ItemObjectShoppingList(String id, String name, ArrayList<String> ings) {
        this.id = id;
        this.name = name;
        this.ings = ings;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getIngs() {
        return ings;
    }

    public void setIngs(ArrayList<String> ings) {
        this.ings = ings;
    }
}

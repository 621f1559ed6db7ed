package com.welsabex.lunchrecipes;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The shopping list rules that the older screens rest on: items grouped by recipe, newest group first,
// a repeat found by the duplicate check, and a group deleted whole.
@RunWith(RobolectricTestRunner.class)
public class ShoppingListStoreTest {
    @Test
    public void groupsItemsByRecipeAndDeletesAGroup() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addIng(new Contact("7", "Tomato soup", "2 tomatoes"));
        db.addIng(new Contact("7", "Tomato soup", "1 onion"));
        db.addIng(new Contact("9", "Pancakes", "2 eggs"));

        List<Contact> groups = db.getAllrecipes();
        assertEquals(2, groups.size());
        assertEquals("Pancakes", groups.get(0).getName2());
        assertEquals(2, db.getAllIngs("7").size());
        assertEquals(1, db.getIngCount("7", "1 onion"));

        db.deleteIngs("7");
        assertEquals(0, db.getAllIngs("7").size());
        assertEquals(1, db.getAllrecipes().size());
    }
}

package com.welsabex.lunchrecipes;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.recipes.RecipeDatabase;

/**
 * Adds one item to the personal shopping list (recipe id "1"): the user types it in the single
 * text field and taps add. On success updateFlag is set, so the calling ShoppinglistActivity
 * reloads its list when it resumes, and this screen finishes.
 */
public final class AddShoppingactivity extends AppCompatActivity {
    /** Set when an item was added; the caller clears it before starting this screen. */
    public static boolean updateFlag = false;

    public EditText ingredientInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("pref", MODE_PRIVATE);
        setTheme(prefs.getInt("theme", R.style.AppTheme));
        setContentView(R.layout.activity_add_shopping);
        setTitle(getString(R.string.add_ing));
        ingredientInput = findViewById(R.id.ingrediant);
        Button addButton = findViewById(R.id.addshoppingButton);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addItem();
            }
        });
    }

    public final void addItem() {
        String item = ingredientInput.getText().toString().trim();
        if (item.equals("")) {
            Toast.makeText(this, getString(R.string.type_something), Toast.LENGTH_SHORT).show();
            return;
        }
        RecipeDatabase db = new RecipeDatabase(this);
        db.insertShoppingItem("1", getString(R.string.personal_shopping_list), item);
        updateFlag = true;
        Toast.makeText(this, getString(R.string.added_to_shopping), Toast.LENGTH_SHORT).show();
        finish();
    }
}

package com.welsabex.lunchrecipes;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.e_2;
import com.bumptech.glide.f_2;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.storage.h_2;

import app.recipes.ConsentClickListener;
import app.recipes.MobileAdsInitializer2;

import coroutine.AppDispatchers;

import compat.BaseCompatActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ConsentActivity extends BaseCompatActivity {

   public static final int DEFAULT_INT = 0;
   public final AtomicBoolean proceeded = new AtomicBoolean(false);
   public CardView consentCard;
   public CardView premiumCard;
   public ConsentInformation consentInfo;
   public int themeMode;

   // Runs only once: starts the background work, marks the welcome as done and opens the home screen
   public final void proceedToHome() {

      if (!proceeded.getAndSet(true)) {

         f_2.i0(
               e_2.b(AppDispatchers.io), null,
               new MobileAdsInitializer2(this, null), 3);

         SharedPreferences.Editor editor = getSharedPreferences("pref", 0).edit();

         editor.putInt("welcome_done", 1);
         editor.commit();
         Intent intent = new Intent(this, HomeActivity.class);

         this.startActivity(intent);

         this.finish();

      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {

      super.onCreate(savedInstanceState);
      SharedPreferences prefs = this.getSharedPreferences("pref", 0);
      int themeSelection = prefs.getInt("theme_selection", 0);

      prefs.getInt("premiumuser", 0);
      SharedPreferences.Editor editor = this.getSharedPreferences("pref", 0).edit();


      switch (themeSelection) {
         case 1:
            editor.putInt("theme", R.style.AppTheme);
            editor.commit();
            this.themeMode = 0;
            break;
         case 2:
            editor.putInt("theme", R.style.DarkTheme);
            editor.commit();
            this.themeMode = 1;
            break;
         case 0:
            int nightMode = this.getResources().getConfiguration().uiMode & 48;
            if (nightMode != 0) {
               if (nightMode != 16) {
                  if (nightMode == 32) {
                     editor.putInt("theme", R.style.DarkTheme);
                     editor.commit();
                     this.themeMode = 1;
                     break;
                  }
               } else {
                  editor.putInt("theme", R.style.AppTheme);
                  editor.commit();
                  this.themeMode = 0;
                  break;
               }
            } else {
               editor.putInt("theme", R.style.AppTheme);
               editor.commit();
               this.themeMode = 0;
            }
            break;
      }

      if (this.themeMode==1) {
         this.setTheme(R.style.DarkTheme);
      } else {
         this.setTheme(R.style.AppTheme);
      }

      this.setContentView(R.layout.activity_consent);

      View view = this.findViewById(R.id.consentCard);

      h_2.y(view, "findViewById(R.id.consentCard)");
      this.consentCard = (CardView)view;
      view = this.findViewById(R.id.premiumCard);


      h_2.y(view, "findViewById(R.id.premiumCard)");
      premiumCard = (CardView)view;


      ConsentInformation information = UserMessagingPlatform.getConsentInformation(this);

      h_2.y(information, "getConsentInformation(this)");
      consentInfo = information;
      view = consentCard;

      if (view==null) {
         h_2.h0("consentCard");
         throw null;
      }

      view.setOnClickListener(new ConsentClickListener(this, 0));
      view = premiumCard;
      if (view==null) {
         h_2.h0("premiumCard");
         throw null;
      }

      view.setOnClickListener(new ConsentClickListener(this, 1));

   }

}

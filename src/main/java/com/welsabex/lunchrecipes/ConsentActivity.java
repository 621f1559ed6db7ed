/*
 * Sets the theme and shows a consent screen with two cards, each wired to a click listener that
 * gets this activity and a mode of 0 or 1. It also fetches the consent information from the User
 * Messaging Platform and keeps it in a field. initAds is the single exit path: the first call
 * starts a background initializer, records in the "pref" preferences that the welcome is done,
 * opens HomeActivity and finishes this screen.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import kotlin.jvm.internal.Intrinsics;

import app.recipes.ConsentClickListener;
import app.recipes.MobileAdsInitializer2;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ConsentActivity extends AppCompatActivity {

   public static final int STATIC_FLAG = 0;
   public static int classInit;
   /**
    * Starts false and is flipped once by initAds, so later calls do nothing.
    */
   public final AtomicBoolean proceeded = new AtomicBoolean(false);
   public CardView consentCard;
   public CardView premiumCard;
   public ConsentInformation consentInformation;
   public int themeMode;

   // Runs only once: starts the background work, marks the welcome as done and opens the home screen
   public final void initAds() {

      // getAndSet is atomic, so even if two callers race (say, two quick taps or two threads) only
      // the first sees false and runs the block.
      if (!proceeded.getAndSet(true)) {

         // This uses a new IO scope rather than the activity's lifecycle, so the initializer keeps
         // running after finish() below.
         BuildersKt.launch(
               CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
               new MobileAdsInitializer2(this, null));

         SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();

         editor.putInt("welcome_done", 1);
         // commit writes synchronously, so welcome_done is already stored when HomeActivity
         // starts.
         editor.commit();
         Intent intent = new Intent(this, HomeActivity.class);

         this.startActivity(intent);

         // Finishing removes this screen from the back stack, so Back from home does not return
         // here.
         this.finish();

      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {

      super.onCreate(savedInstanceState);
      SharedPreferences prefs = this.getSharedPreferences("pref", Context.MODE_PRIVATE);
      int themeSelection = prefs.getInt("theme_selection", 0);

      prefs.getInt("premiumuser", 0);
      SharedPreferences.Editor editor = this.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();


      // Same rule as in the comments screen: 1 means light, 2 means dark, and 0 follows the night
      // bits of uiMode (32 gives dark). Any other value leaves themeMode at 0 and writes nothing.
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

      // The theme has to be set before setContentView inflates the consent layout.
      if (this.themeMode==1) {
         this.setTheme(R.style.DarkTheme);
      } else {
         this.setTheme(R.style.AppTheme);
      }

      this.setContentView(R.layout.activity_consent);

      View view = this.findViewById(R.id.consentCard);

      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.consentCard)");
      this.consentCard = (CardView)view;
      view = this.findViewById(R.id.premiumCard);


      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.premiumCard)");
      premiumCard = (CardView)view;


      ConsentInformation information = UserMessagingPlatform.getConsentInformation(this);

      Intrinsics.checkNotNullExpressionValue(information, "getConsentInformation(this)");
      consentInformation = information;
      view = consentCard;

      if (view==null) {
         Intrinsics.throwUninitializedPropertyAccessException("consentCard");
         throw null;
      }

      // The consent card gets mode 0 and the premium card mode 1; both listeners receive this
      // activity.
      view.setOnClickListener(new ConsentClickListener(this, 0));
      view = premiumCard;
      if (view==null) {
         Intrinsics.throwUninitializedPropertyAccessException("premiumCard");
         throw null;
      }

      view.setOnClickListener(new ConsentClickListener(this, 1));

   }

}

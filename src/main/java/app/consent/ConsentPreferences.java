/*
 * Holds one process-wide SharedPreferences handle and offers boolean read and write helpers on it.
 * initialize must run first, because both helpers throw a NullPointerException while the handle is
 * still null.
 */
package app.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentPreferences {
   public static SharedPreferences prefs;

   public static void initialize(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      prefs = PreferenceManager.getDefaultSharedPreferences(context);
   }

   public static void putBoolean(String key, boolean value) {
      Intrinsics.checkParameterIsNotNull(key, "key");
      if( prefs == null){
         Intrinsics.throwNpe();
      }
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean(key, value);
      // apply writes asynchronously, so a read made right after returns the new value even though
      // the disk write may still be pending.
      editor.apply();
   }

   public static boolean getBoolean(String key) {
      Intrinsics.checkParameterIsNotNull(key, "key");
      if( prefs == null){
         Intrinsics.throwNpe();
      }
      // A key that was never written reads as false.
      return prefs.getBoolean(key, false);
   }
}

/*
 * Handles a consent update by recording IsPersonalised as false through ConsentPreferences and
 * then calling onSuccess. On failure, it forwards a non-null reason to onError.
 */
package app.consent;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NonPersonalisedConsentListener implements ConsentInfoUpdateListener {
   public final Function0 onSuccess;
   public final Function1 onError;

   @Override
   public final void onConsentInfoUpdated(ConsentStatus consentStatus) {
      Intrinsics.checkParameterIsNotNull(consentStatus, "consentStatus");
      // The flag is stored for any status that arrives, and before onSuccess runs, so that
      // callback already reads false. ConsentPreferences must be initialized first, or this
      // throws.
      ConsentPreferences.putBoolean("IsPersonalised", false);
      this.onSuccess.invoke();
   }

   @Override
   public final void onFailedToUpdateConsentInfo(String reason) {
      if (reason != null) {
         this.onError.invoke(reason);
      }

   }

   public NonPersonalisedConsentListener(Function0 onSuccess, Function1 onError) {
      this.onSuccess = onSuccess;
      this.onError = onError;
   }
}

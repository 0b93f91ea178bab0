/*
 * Adapts the consent SDK's update callbacks to two Kotlin function callbacks. A successful update
 * becomes a boolean that is true only for PERSONALIZED, and a failure passes its reason string on.
 * The consentInformation handle is checked on each update to choose between the two branches.
 */
package app.consent;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ConsentStatusListener implements ConsentInfoUpdateListener {
    public final ConsentInformation consentInformation;
    public final Function1 personalisedCallback;
    public final Function1 errorCallback;

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        Intrinsics.checkParameterIsNotNull(consentStatus, "consentStatus");
        // If the listener was built with a null consentInformation, this throws before either
        // callback runs.
        Intrinsics.checkExpressionValueIsNotNull(consentInformation, "consentInformation");
        // When isRequestLocationInEeaOrUnknown() is true, UNKNOWN and NON_PERSONALIZED both give false and
        // PERSONALIZED gives true. Any other status invokes no callback.
        if (consentInformation.isRequestLocationInEeaOrUnknown()) {
            switch (consentStatus) {
                case UNKNOWN:
                    personalisedCallback.invoke(Boolean.FALSE);
                    break;
                case PERSONALIZED:
                    personalisedCallback.invoke(Boolean.TRUE);
                    break;
                case NON_PERSONALIZED:
                    personalisedCallback.invoke(Boolean.FALSE);
                    break;
            }
        } else {
            // Outside the EEA-or-unknown case, every status produces a call: for example, UNKNOWN
            // gives false and PERSONALIZED gives true.
            personalisedCallback.invoke(consentStatus == ConsentStatus.PERSONALIZED);
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String reason) {
        // A null reason is dropped, so errorCallback is never invoked with null.
        if (reason != null) {
            errorCallback.invoke(reason);
        }
    }

    public ConsentStatusListener(ConsentInformation consentInformation,
                                 Function1 personalisedCallback,
                                 Function1 errorCallback) {
        this.consentInformation = consentInformation;
        this.personalisedCallback = personalisedCallback;
        this.errorCallback = errorCallback;
    }
}

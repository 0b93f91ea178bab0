// Stand-in for the obfuscated Play-services static d.d.c.a.p.a(Context): boolean, whose real
// identity can't be told from the code. Its callers use it as "this screen may go on"
// (SplashActivity loads the interstitial, SettingsActivity goes back); the stand-in answers true
// for any live context.
package d.d.c.a;

import android.app.Activity;
import android.content.Context;

public final class p {
    private p() {
    }

    public static boolean a(Context context) {
        if (context instanceof Activity) {
            return !((Activity) context).isFinishing();
        }
        return context != null;
    }
}

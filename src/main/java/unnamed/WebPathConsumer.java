/*
 * RxJava consumer that applies an emitted directory File to the owner WebView's settings. Kind 0
 * sets the app cache path and kind 1 sets the geolocation database path.
 */
package unnamed;

import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;

import io.reactivex.functions.Consumer;

public final class WebPathConsumer<T> implements Consumer {
    public final int kind;
    public final Object webView;

    public WebPathConsumer(int i, Object obj) {
        this.kind = i;
        this.webView = obj;
    }

    @Override
    public final void accept(Object pathFile) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                File file = (File) pathFile;
                WebSettings settings = ((WebView) this.webView).getSettings();
                if (file != null) {
                    settings.setGeolocationDatabasePath(file.getPath());
                    return;
                }
                // A null File is rejected with an IllegalArgumentException rather than setting a
                // path.
                throw new IllegalArgumentException("Required value was null.");
            }
            // Other kinds throw a NullPointerException.
            throw null;
        }
        File file = (File) pathFile;
        WebSettings settings = ((WebView) this.webView).getSettings();
        if (file != null) {
            settings.setAppCachePath(file.getPath());
        } else {
            // The app cache path follows the same rule, so a null File fails instead of clearing
            // the path.
            throw new IllegalArgumentException("Required value was null.");
        }
    }
}

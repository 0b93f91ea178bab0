// Stand-in for the obfuscated Play-services static d.d.b.a.f.h.a_2.a(String), called once by
// BrowserApp.initLogging with AppKeys.DEFAULT. Its real identity can't be told from the code; the
// stand-in keeps the key it was given and does nothing else.
package d.d.b.a.f.h;

public final class a_2 {
    private static String key;

    private a_2() {
    }

    public static void a(String key) {
        a_2.key = key;
    }
}

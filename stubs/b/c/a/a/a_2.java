// Stand-in for Play Core's obfuscated holder of the shared update component.
package b.c.a.a;

import b.c.a.b.a.a.d;

public final class a_2 {
    public static d a_4;

    /** Refuses a null module. */
    public static <T> void G(T module, Class<T> type) {
        if (module == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}

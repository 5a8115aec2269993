// Stand-in for Play Core's obfuscated update module: holds the Context.
package b.c.a.b.a.a;

import android.content.Context;

public final class i {
    final Context a;

    public i(Context context) {
        a = context;
    }
}

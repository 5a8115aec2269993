// Stand-in for Play Core's obfuscated update component, made from the module i: its field f gives
// the one AppUpdateManager through a().
package b.c.a.b.a.a;

import com.google.android.play.core.appupdate.AppUpdateManager;

public final class d {
    public final Provider f;

    public d(i module) {
        f = new Provider(new AppUpdateManager(module.a));
    }

    public static final class Provider {
        private final AppUpdateManager manager;

        Provider(AppUpdateManager manager) {
            this.manager = manager;
        }

        public Object a() {
            return manager;
        }
    }
}

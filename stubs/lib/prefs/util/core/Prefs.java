// Stand-in for the app's preferences helper library (not served by any registry here):
// a small static wrapper that really stores values in SharedPreferences.
package lib.prefs.util.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class Prefs {
    private static SharedPreferences prefs;

    private Prefs() {
    }

    private static SharedPreferences prefs() {
        if (prefs == null) {
            throw new IllegalStateException("Prefs not built: call new Prefs.Builder()...build() first");
        }
        return prefs;
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static final class Builder {
        private Context context;
        private int mode = Context.MODE_PRIVATE;
        private String prefsName;
        private boolean useDefault;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setPrefsName(String prefsName) {
            this.prefsName = prefsName;
            return this;
        }

        public Builder setUseDefaultSharedPreference(boolean useDefault) {
            this.useDefault = useDefault;
            return this;
        }

        /**
         * Until this runs with a context, every static getter and putter throws
         * IllegalStateException. The mode applies only to the named file, and the name defaults to
         * the package name.
         */
        public void build() {
            if (context == null) {
                throw new IllegalStateException("Prefs.Builder needs a context");
            }
            if (useDefault) {
                prefs = PreferenceManager.getDefaultSharedPreferences(context);
            } else {
                String name = prefsName != null ? prefsName : context.getPackageName();
                prefs = context.getSharedPreferences(name, mode);
            }
        }
    }
}

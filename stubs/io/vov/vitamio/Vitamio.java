// Stand-in for the Vitamio media engine (a renderer, not rebuilt): there is no native library to
// load, so it is always ready.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
    public static boolean isInitialized(Context context) {
        return true;
    }
}

/*
 * Application class that only inherits multidex support from MultiDexApplication and adds nothing.
 */
package com.raldazo.app.albb0x35spo.M3U;

import android.support.multidex.MultiDexApplication;

public class MyApplication extends MultiDexApplication {
}

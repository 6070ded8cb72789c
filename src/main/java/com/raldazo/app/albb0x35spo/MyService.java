package com.raldazo.app.albb0x35spo;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import io.table.ShortTableData;

public class MyService extends Service {
    public MyService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Opens MainActivity only when the stored setting matches. NEW_TASK is needed to start an
     * activity from a service, and START_NOT_STICKY stops a restart after a kill. Its work done,
     * the service stops itself.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        SharedPreferences mSettings = getSharedPreferences(ShortTableData.decode(411),
                Context.MODE_PRIVATE);
        String value = mSettings.getString(ShortTableData.decode(412),
                ShortTableData.decode(413));
        if (value.equals(ShortTableData.decode(414))) {
            Intent mainActivity = new Intent(getBaseContext(), MainActivity.class);
            mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mainActivity);
        }
        stopSelf(startId);
        return Service.START_NOT_STICKY;
    }

}

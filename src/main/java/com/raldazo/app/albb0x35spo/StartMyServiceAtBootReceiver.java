/*
 * Starts MyService when a received broadcast's action matches a decoded action string, ignoring
 * all other actions.
 */
package com.raldazo.app.albb0x35spo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import static io.table.ShortTableData.decode;

public class StartMyServiceAtBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant means a null action gives false instead of throwing.
        if (decode(445).equals(intent.getAction())) {
            Intent serviceIntent = new Intent(context, MyService.class);
            context.startService(serviceIntent);
        }
    }
}

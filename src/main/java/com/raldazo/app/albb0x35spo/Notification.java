/*
 * Screen that loads a banner ad, shows the current date once with a decoded pattern, and closes
 * when its back view is tapped.
 */
package com.raldazo.app.albb0x35spo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.table.ShortTableData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Notification extends AppCompatActivity {
    TextView dateText;
    TextView backButton;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        adView = findViewById(R.id.adView12);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        // The banner request is made on creation with no listener attached, so load results are
        // not observed here.
        adView.loadAd(adRequest1);
        dateText = (TextView) findViewById(R.id.date);
        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Unlike MainActivity's clock thread, the date here is set once and does not refresh while
        // the screen stays open.
        DateFormat dateFormat = new SimpleDateFormat(ShortTableData.decode(415));
        Calendar cal = Calendar.getInstance();
        String time = dateFormat.format(cal.getTime());
        dateText.setText(time);

    }
}

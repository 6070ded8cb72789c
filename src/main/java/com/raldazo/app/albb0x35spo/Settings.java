/*
 * Settings screen whose rows each start something. Two rows open MoreSetting with different
 * extras, a third opens an external link, and a back text closes the screen. The system back press
 * also checks how the screen was launched and may start the drawer activity first.
 */
package com.raldazo.app.albb0x35spo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.table.ShortTableData;

import static io.table.ShortTableData.decode;

public class Settings extends AppCompatActivity {

    RelativeLayout generalLayout,playerLayout,rateLayout;
    TextView backButton;

    @Override
    public void onBackPressed() {

        Intent intent = getIntent();
        // Reads the extra from the intent that started this screen. When it equals the decoded
        // value, drawer is started before this screen finishes, and the normal back handling then
        // still runs.
        String key = intent.getStringExtra(decode(440));
        if(key.equals(decode(441)))
        {
            Intent i = new Intent(Settings.this, drawer.class);
            startActivity(i);
            finish();
        }

        super.onBackPressed();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        generalLayout=(RelativeLayout)findViewById(R.id.ge);
        playerLayout=(RelativeLayout)findViewById(R.id.player);
        rateLayout=(RelativeLayout)findViewById(R.id.rate);
        backButton = (TextView)findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the back text only finishes, so it never starts drawer the way the
                // system back press can.
                finish();
            }
        });

        generalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(Settings.this, MoreSetting.class);
                // Both rows start the same activity and differ only in the extra pair they pass.
                i.putExtra(decode(436), decode(437));
                startActivity(i);

            }
        });
        playerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(Settings.this, MoreSetting.class);
                i.putExtra(decode(438), decode(439));
                startActivity(i);

            }
        });

        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openRateLink();

            }
        });

    }

    private void openRateLink() {

        // The intent's action comes from a decoded string; when no installed app can handle it,
        // the toast below is shown and nothing crashes.
        final Uri uri = Uri.parse(ShortTableData.decode(442));
        final Intent intent = new Intent(decode(443), uri);
        try {
            startActivity(intent);
        } catch (final ActivityNotFoundException e) {

            Toast.makeText(this,decode(444), Toast.LENGTH_LONG).show();
        }
    }
}

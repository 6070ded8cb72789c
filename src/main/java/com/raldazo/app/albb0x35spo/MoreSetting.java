/*
 * Settings screen with two modes chosen by a string intent extra: an on/off checkbox or a group of
 * three radio buttons. onCreate reads both stored choices from SharedPreferences to set the
 * controls, then shows only the control for the current mode. Save writes the chosen value back
 * under that mode's key, finishes the activity and shows a toast.
 */
package com.raldazo.app.albb0x35spo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import io.table.ShortTableData;

public class MoreSetting extends AppCompatActivity {

    CheckBox checkBox;
    RadioButton radioButton2,radioButton3,radioButtonWuffy;
    Button saveButton;
    RadioGroup radioGroup;
    TextView titleText;
    Button backButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_setting);
        // The checkbox is bound to the view whose id is radioButton, while the three radio buttons
        // use the other ids.
        checkBox=findViewById(R.id.radioButton);
        radioButton2=findViewById(R.id.radioButton2);
        radioButton3=findViewById(R.id.radioButton3);
        radioButtonWuffy=findViewById(R.id.radioButtonWuffy);
        titleText=findViewById(R.id.textView3);
        backButton=findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        radioGroup=findViewById(R.id.rg);
        SharedPreferences autoPlay=getSharedPreferences(ShortTableData.decode(394), Context.MODE_PRIVATE);
        // A missing key falls back to a decoded default; the box is checked only when the stored
        // value equals a decoded constant.
        String auto=autoPlay.getString(ShortTableData.decode(395), ShortTableData.decode(396));
        if(auto.equals(ShortTableData.decode(397))){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }

        // Three stored keys are tested in order and the first match selects its button; when none
        // match, radioButton2 is checked, so exactly one of the three ends up checked.
        String symbol=autoPlay.getString(ShortTableData.decode(398), ShortTableData.decode(399));
        if(symbol.equals(ShortTableData.decode(400))){
            radioButton2.setChecked(true);
            radioButton3.setChecked(false);
            radioButtonWuffy.setChecked(false);
        }else{
            String symbolTwo=autoPlay.getString(ShortTableData.decode(401), ShortTableData.decode(402));
            if(symbolTwo.equals(ShortTableData.decode(403))){
                radioButton2.setChecked(false);
                radioButton3.setChecked(true);
                radioButtonWuffy.setChecked(false);
            }else{
                String symbolThree=autoPlay.getString(ShortTableData.decode(404), ShortTableData.decode(405));
                if(symbolThree.equals(ShortTableData.decode(406))){
                    radioButton2.setChecked(false);
                    radioButton3.setChecked(false);
                    radioButtonWuffy.setChecked(true);
                }else{
                    radioButton2.setChecked(true);
                    radioButton3.setChecked(false);
                    radioButtonWuffy.setChecked(false);
                }
            }

        }

        // The caller must put this extra, because getStringExtra returns null without it and
        // value.equals would then throw NullPointerException.
        String value=getIntent().getStringExtra(ShortTableData.decode(407));
        // One control is shown and the other is removed from layout (GONE), and the title text
        // changes to suit the mode.
        if(value.equals(ShortTableData.decode(408))){
            checkBox.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.GONE);
            titleText.setText(ShortTableData.decode(409));
        }else{
            titleText.setText(ShortTableData.decode(410));
            checkBox.setVisibility(View.GONE);
            radioGroup.setVisibility(View.VISIBLE);
        }
        saveButton=findViewById(R.id.save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read from the intent again at save time, not taken from the visible
                // control. In radio mode the stored value is the selected button's visible text,
                // so renaming a button's label changes what gets saved.
                if(getIntent().getStringExtra(ShortTableData.decode(381)).equals(ShortTableData.decode(382))){
                    int selectedId = radioGroup.getCheckedRadioButtonId();
                    // getCheckedRadioButtonId gives -1 when no button in the group is checked, and
                    // findViewById(-1) then returns null.
                    RadioButton radioButton =  findViewById(selectedId);
                    SharedPreferences preferences = getSharedPreferences(ShortTableData.decode(383),
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor mEditor = preferences.edit();
                    mEditor.putString(ShortTableData.decode(384), radioButton.getText().toString());
                    mEditor.apply();
                   // finish() does not stop this method, so the toast below still runs.
                   finish();
                    Toast.makeText(MoreSetting.this, ShortTableData.decode(385), Toast.LENGTH_SHORT).show();

                } else if (checkBox.isChecked()) {
                    SharedPreferences preferences = getSharedPreferences(ShortTableData.decode(386),
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor mEditor = preferences.edit();
                    mEditor.putString(ShortTableData.decode(387), ShortTableData.decode(388));
                    mEditor.apply();
                    finish();
                    Toast.makeText(MoreSetting.this, ShortTableData.decode(389), Toast.LENGTH_SHORT).show();
                }else {
                    SharedPreferences preferences = getSharedPreferences(ShortTableData.decode(390),
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor mEditor = preferences.edit();
                    mEditor.putString(ShortTableData.decode(391), ShortTableData.decode(392));
                    mEditor.apply();
                    finish();
                    Toast.makeText(MoreSetting.this, ShortTableData.decode(393), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

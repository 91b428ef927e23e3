/*
 * Reads the main screen's entries and starts PowerProfileActivity with them, or starts
 * PrivacyPolicyActivity. onCreate inflates activity_main, caches the inputs in fields and attaches
 * both click handlers. showProfile reads those fields only when the profile button is clicked, so
 * it sends what is on screen at that moment and relies on onCreate having run first. The weight is
 * the one entry checked before launch.
 */
package com.branetro.cyclingpowerprofile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Takes the rider's powers, weight and gender and hands them to PowerProfileActivity as the
 * string extras that it reads. Also opens the privacy policy.
 */
public class MainActivity extends AppCompatActivity {

    private EditText fiveSecondEdit;
    private EditText oneMinuteEdit;
    private EditText fiveMinuteEdit;
    private EditText twentyMinuteEdit;
    private EditText weightEdit;
    /**
     * Only its checked state is read: checked sends lb, anything else sends kg.
     */
    private RadioButton lbRadio;
    /**
     * Only its checked state is read: unchecked always sends Male.
     */
    private RadioButton femaleRadio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        /* GET DESIGN ITEMS */
        fiveSecondEdit = (EditText) findViewById(R.id.editFiveSecond);
        oneMinuteEdit = (EditText) findViewById(R.id.editOneMinute);
        fiveMinuteEdit = (EditText) findViewById(R.id.editFiveMinute);
        twentyMinuteEdit = (EditText) findViewById(R.id.editTwentyMinute);
        weightEdit = (EditText) findViewById(R.id.editWeight);
        lbRadio = (RadioButton) findViewById(R.id.radioLb);
        femaleRadio = (RadioButton) findViewById(R.id.radioFemale);

        /* SETUP BUTTONS */
        Button profileButton = (Button) findViewById(R.id.btnProfile);
        profileButton.setOnClickListener(v -> showProfile(v));
        Button privacyButton = (Button) findViewById(R.id.btnPrivacy);
        // No extras are attached, since the policy screen takes no input from this one.
        privacyButton.setOnClickListener(v -> startActivity(new Intent(this, PrivacyPolicyActivity.class)));
    }

    private void showProfile(View v) {

        // The profile parses the weight, so it is not opened without one. Empty powers are passed
        // on as they are and the profile hides their lines.
        String weight = weightEdit.getText().toString();
        // Only an empty string is refused; any other text, numeric or not, is passed on as typed.
        if(weight.isEmpty()){
            Toast.makeText(this, getResources().getString(R.string.weight_missing), Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(this, PowerProfileActivity.class);
        // These key strings are the contract with PowerProfileActivity, and the tests build
        // intents with the same keys, so a rename must change all of them together.
        intent.putExtra("fiveSecondPower", fiveSecondEdit.getText().toString());
        intent.putExtra("oneMinutePower", oneMinuteEdit.getText().toString());
        intent.putExtra("fiveMinutePower", fiveMinuteEdit.getText().toString());
        intent.putExtra("twentyMinutePower", twentyMinuteEdit.getText().toString());
        intent.putExtra("weight", weight);
        intent.putExtra("weightType", lbRadio.isChecked() ? "lb" : "kg");
        intent.putExtra("gender", femaleRadio.isChecked() ? "Female" : "Male");
        startActivity(intent);
    }

}

/*
 * Shows a rider's power profile. Power and weight strings arrive as intent extras, and onCreate
 * converts each power to watts per kilogram, writes a summary line for each value, and hides the
 * lines whose value is missing. populateTable then builds a 55-row table of descending W/kg bands
 * from a male or female seed table and marks the cell nearest the rider's value in each column.
 * The button calls togglePowerMode, which clears and rebuilds the table in watts or W/kg.
 * populateTable reads weightKg, gender and the W/kg fields, so onCreate must set them before the
 * first call.
 */
package com.branetro.cyclingpowerprofile;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PowerProfileActivity extends AppCompatActivity {

    private TextView fiveSecondView;
    private TextView oneMinuteView;
    private TextView fiveMinuteView;
    private TextView twentyMinuteView;
    private TextView ftpView;
    private TextView weightView;
    private TextView genderView;

    private String fiveSecondPower;
    private String oneMinutePower;
    private String fiveMinutePower;
    private String twentyMinutePower;
    private String weight;
    private String weightType;
    private String gender;

    private TableLayout resultsTable;
    private Button powerButton;

    /**
     * Rider's W/kg, rounded to two places; 0.0 marks a missing input, and populateTable then shows
     * no highlight in that column.
     */
    private double fiveSecondWkg;
    private double oneMinuteWkg;
    private double fiveMinuteWkg;
    private double twentyMinuteWkg;
    private double ftpWkg;
    /**
     * Body weight in kilograms; also scales table values to watts in absolute mode.
     */
    private double weightKg;
    private double ftpFactor;    /*ftp = 20 minute*.95*/

    /**
     * False shows the table in W/kg, true in whole watts; only togglePowerMode flips it after the
     * first build.
     */
    private boolean absoluteMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_profile);

        // Only devices in this list receive test ads.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTestDeviceIds(Collections.singletonList("YOUR_TEST_DEVICE_ID"))
                .build());

        /* LOAD AD ON SCREEN */
        MobileAds.initialize(this, status -> onInitializationComplete(status));
        // The banner request is sent right after initialize is started, without waiting for its
        // callback.
        AdView mAdView = (AdView) findViewById(R.id.adViewBanner2);
        mAdView.loadAd(new AdRequest.Builder().build());

        /* GET DESIGN ITEMS */
        fiveSecondView = (TextView) findViewById(R.id.textViewFiveSecond);
        oneMinuteView = (TextView) findViewById(R.id.textViewOneMinute);
        fiveMinuteView = (TextView) findViewById(R.id.textViewFiveMinute);
        twentyMinuteView = (TextView) findViewById(R.id.textViewTwentyMinute);
        ftpView = (TextView) findViewById(R.id.textViewFTP);
        weightView = (TextView) findViewById(R.id.textViewWeight);
        genderView = (TextView) findViewById(R.id.textViewGender);

        /* DETERMINE FIELDS PASSED IN THE INTENT EXTRAS */
        final Bundle extras = getIntent().getExtras();
        if(extras != null){
            fiveSecondPower = extras.getString("fiveSecondPower");
            oneMinutePower = extras.getString("oneMinutePower");
            fiveMinutePower = extras.getString("fiveMinutePower");
            twentyMinutePower = extras.getString("twentyMinutePower");
            weight = extras.getString("weight");
            weightType = extras.getString("weightType");
            gender = extras.getString("gender");
        }

        /* COMPLETE CONVERSIONS */
        ftpFactor = 0.95;
        // Any weightType other than "lb" is taken as kilograms. For 165 lb, 165 / 2.2046 gives
        // about 74.84 kg.
        weightKg = Double.parseDouble(weight);
        if(weightType.equals("lb")){
            weightKg = Double.parseDouble(weight)/2.2046;
        }

        // A missing power becomes "0" W and 0.0 W/kg and its summary line is hidden. The zero also
        // turns off that column's highlight in the table.
        if (fiveSecondPower == null || fiveSecondPower.isEmpty()) {
            fiveSecondWkg = 0.0;
            fiveSecondPower = String.valueOf(0);
            fiveSecondView.setVisibility(View.GONE);
        } else {
            // For example, 1000 W at 75 kg gives 13.333, which is stored as 13.33.
            fiveSecondWkg = roundTo((Double.parseDouble(fiveSecondPower) / weightKg),2);
            String fiveSecondText = getResources().getString(R.string.five_second_power) + " " + fiveSecondPower + getResources().getString(R.string.watts) + getResources().getString(R.string.or) + fiveSecondWkg + getResources().getString(R.string.wkg);
            fiveSecondView.setText(fiveSecondText);
        }
        if (oneMinutePower == null || oneMinutePower.isEmpty()) {
            oneMinuteWkg = 0.0;
            oneMinutePower = String.valueOf(0);
            oneMinuteView.setVisibility(View.GONE);
        } else {
            oneMinuteWkg = roundTo((Double.parseDouble(oneMinutePower) / weightKg),2);
            String oneMinuteText = getResources().getString(R.string.one_minute_power) + " " + oneMinutePower + getResources().getString(R.string.watts) + getResources().getString(R.string.or) + oneMinuteWkg + getResources().getString(R.string.wkg);
            oneMinuteView.setText(oneMinuteText);
        }
        if (fiveMinutePower == null || fiveMinutePower.isEmpty()) {
            fiveMinuteWkg = 0.0;
            fiveMinutePower = String.valueOf(0);
            fiveMinuteView.setVisibility(View.GONE);
        } else {
            fiveMinuteWkg = roundTo((Double.parseDouble(fiveMinutePower) / weightKg),2);
            String fiveMinuteText = getResources().getString(R.string.five_minute_power) + " " + fiveMinutePower + getResources().getString(R.string.watts) + getResources().getString(R.string.or) + fiveMinuteWkg + getResources().getString(R.string.wkg);
            fiveMinuteView.setText(fiveMinuteText);
        }
        // FTP is derived only from the 20-minute power, so a missing 20-minute value hides the FTP
        // line as well.
        if (twentyMinutePower == null || twentyMinutePower.isEmpty()) {
            twentyMinuteWkg = 0.0;
            twentyMinutePower = String.valueOf(0);
            twentyMinuteView.setVisibility(View.GONE);
            ftpWkg = 0.0;
            ftpView.setVisibility(View.GONE);
        } else {
            twentyMinuteWkg = roundTo((Double.parseDouble(twentyMinutePower) / weightKg),2);
            // FTP W/kg is 0.95 of the 20-minute W/kg, e.g. 300 W at 75 kg gives 4.0 * 0.95 = 3.8.
            ftpWkg = roundTo(ftpFactor * (Double.parseDouble(twentyMinutePower) / weightKg),2);
            String twentyMinuteText = getResources().getString(R.string.twenty_minute_power) + " " + twentyMinutePower + getResources().getString(R.string.watts) + getResources().getString(R.string.or) + twentyMinuteWkg + getResources().getString(R.string.wkg);
            twentyMinuteView.setText(twentyMinuteText);
            // The FTP watts here are printed from the raw double product, without roundTo.
            String ftpText = getResources().getString(R.string.ftp_power) + " " + ftpFactor * Double.parseDouble(twentyMinutePower) + getResources().getString(R.string.watts) + getResources().getString(R.string.or) + ftpWkg + getResources().getString(R.string.wkg);
            ftpView.setText(ftpText);
        }

        String weightText = getResources().getString(R.string.body_weight) + " " + weight + " " + weightType;
        weightView.setText(weightText);
        String genderText = getResources().getString(R.string.gender) + " " + gender;
        genderView.setText(genderText);

        /* BUILD RESULTS TABLE AND SET ITS CONTENTS */
        absoluteMode = false;
        // The first build runs on the empty layout in W/kg mode.
        populateTable(absoluteMode);

        /* SETUP BUTTON */
        powerButton = (Button) findViewById(R.id.btnPower);
        powerButton.setOnClickListener(v -> togglePowerMode(v));
    }


    private static void onInitializationComplete(final InitializationStatus status) {
        // No action is needed in this callback
    }

    /**
     * Appends a header row and 55 data rows to the layout without clearing it first. On a second
     * call, the caller must remove the old rows or they stay above the new ones. The parameter,
     * not the field, picks watts or W/kg.
     */
    private void populateTable(boolean absoluteMode) {

        /*BUILD RESULTS TABLE AND SET ITS CONTENTS*/
        resultsTable = (TableLayout) findViewById(R.id.tableResults);
        // Stretch the columns to fit the table width
        resultsTable.setStretchAllColumns(true);

        // Create a TableRow and add headers to it
        TableRow headerRow = new TableRow(this);
        TableRow.LayoutParams headerRowParams =
                new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        headerRow.setLayoutParams(headerRowParams);
        // The header background uses the primary colour, and the header labels use their own text
        // colour.
        headerRow.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

        // Create header cells
        TextView headerFiller = new TextView(this);
        // This blank cell sits above the label column, so the four headers line up with the value
        // columns.
        headerFiller.setText(getResources().getString(R.string.blank_space));
        TextView headerField0 = new TextView(this);
        headerField0.setText(getResources().getString(R.string.text_5s));
        headerField0.setGravity(Gravity.CENTER);
        headerField0.setTextColor(ContextCompat.getColor(this,R.color.tableHeaderText));
        TextView headerField1 = new TextView(this);
        headerField1.setText(getResources().getString(R.string.text_1m));
        headerField1.setGravity(Gravity.CENTER);
        headerField1.setTextColor(ContextCompat.getColor(this,R.color.tableHeaderText));
        TextView headerField2 = new TextView(this);
        headerField2.setText(getResources().getString(R.string.text_5m));
        headerField2.setGravity(Gravity.CENTER);
        headerField2.setTextColor(ContextCompat.getColor(this,R.color.tableHeaderText));
        TextView headerField3 = new TextView(this);
        headerField3.setText(getResources().getString(R.string.text_ftp));
        headerField3.setGravity(Gravity.CENTER);
        headerField3.setTextColor(ContextCompat.getColor(this,R.color.tableHeaderText));


        // Add cells to TableRow
        headerRow.addView(headerFiller);
        headerRow.addView(headerField0);
        headerRow.addView(headerField1);
        headerRow.addView(headerField2);
        headerRow.addView(headerField3);


        // Add TableRow(s) to TableLayout
        resultsTable.addView(headerRow,
                new TableLayout.LayoutParams(
                        TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.WRAP_CONTENT));

        /* DATA TABLES */
        /*Each column starts at a top value and steps down by (high - low)/47 per row*/
        double ft_ratio;
        double ft_high;
        double ft_low;
        double fs_ratio;
        double fs_high;
        double fs_low;
        double os_ratio;
        double os_high;
        double os_low;
        double fm_ratio;
        double fm_high;
        double fm_low;

        // Only the exact string "Male" selects the male table; any other value uses the female
        // table. Each column has a start value (ratio) and a high and low that set the step size.
        if (gender.equals("Male")){  /*Male ratios*/
            // Each start lies above its high, so the first row is already one step down. For the
            // male FTP column the step is (6.4 - 2.22) / 47 ≈ 0.0889, so row 0 is 6.61 and row 54
            // is about 1.81.
            fs_ratio = 25.58;
            os_ratio = 11.74;
            ft_ratio = 6.7;
            fs_high = 24.04;
            fs_low = 11.26;
            os_high = 11.5;
            os_low = 6.1;
            fm_high = 7.6;
            fm_low = 2.74;
            ft_high = 6.4;
            ft_low = 2.22;
            fm_ratio = 7.77;
        } else{                     /*Female ratios*/
            os_low = 5.03;
            fm_high = 6.61;
            fm_low = 2.26;
            ft_high = 5.69;
            ft_low = 1.83;
            os_high = 9.29;
            fm_ratio = 6.79;
            ft_ratio = 5.85;
            fs_high = 19.42;
            fs_low = 9.29;
            fs_ratio = 19.84;
            os_ratio = 9.47;
        }


        /*calculate rounded wkg values*/
        fiveSecondWkg = roundTo(fiveSecondWkg,2);
        oneMinuteWkg = roundTo(oneMinuteWkg,2);
        fiveMinuteWkg = roundTo(fiveMinuteWkg,2);
        ftpWkg = roundTo(ftpWkg,2);

        // Index i in each list holds row i of the table; all four lists get one value per loop
        // pass.
        List<Double> fs_list = new ArrayList<>();
        List<Double> os_list = new ArrayList<>();
        List<Double> fm_list = new ArrayList<>();
        List<Double> ft_list = new ArrayList<>();

        /*fill in array lists with values for all the power classifications*/
        for(int i=0;i<=54;i++) {

            // The subtraction runs before the add, and the loop makes 55 passes, which is more
            // than the 47 steps from high to low. The last rows therefore fall below each column's
            // low. Every step in both tables is larger than 0.08, so the rounded values in a
            // column are strictly decreasing and distinct.
            ft_ratio = ft_ratio-(ft_high-ft_low)/47.0;
            os_ratio = os_ratio-(os_high-os_low)/47.0;
            fm_ratio = fm_ratio-(fm_high-fm_low)/47.0;
            fs_ratio = fs_ratio-(fs_high-fs_low)/47.0;
            ft_list.add(roundTo(ft_ratio,2));
            os_list.add(roundTo(os_ratio,2));
            fm_list.add(roundTo(fm_ratio,2));
            fs_list.add(roundTo(fs_ratio,2));

        }


        // Each result is an element of its own list, so the == tests below can match it exactly.
        // Because the values are distinct, at most one cell per column is highlighted.
        double closestfs = findNearest(fiveSecondWkg, fs_list);
        double closestos = findNearest(oneMinuteWkg, os_list);
        double closestfm = findNearest(fiveMinuteWkg, fm_list);
        double closestft = findNearest(ftpWkg, ft_list);

        /* Loop through and add the rows which are built from the lists with color overlays*/
        for (int i = 0; i < fs_list.size(); i++) {

            // Need another TableRow to add to TableLayout
            TableRow row = new TableRow(this);
            double fs = fs_list.get(i);
            double os = os_list.get(i);
            double fm = fm_list.get(i);
            double ft = ft_list.get(i);


            /*number labels and background highlight*/
            TextView filler = new TextView(this);
            // The label column has eight bands (rows 0–7, 8–15, 16–21, 22–27, 28–33, 34–40, 41–47,
            // 48–54). Every other band is shaded, starting with the first, and the two middle rows
            // of each band carry its two labels.
            if (i>=0&&i<=7){
                if (i==3){filler.setText(getResources().getString(R.string.text_world));}
                if (i==4){filler.setText(getResources().getString(R.string.text_pro));}
                filler.setBackground(ContextCompat.getDrawable(this, R.drawable.cell_shade));}
            if (i>=8&&i<=15){
                if (i==11){filler.setText(getResources().getString(R.string.text_exceptional));}
                if (i==12){filler.setText(getResources().getString(R.string.text_dpro));}
            }
            if (i>=16&&i<=21){
                if (i==18){filler.setText(getResources().getString(R.string.text_excellent));}
                if (i==19){filler.setText(getResources().getString(R.string.text_cat1));}
                filler.setBackground(ContextCompat.getDrawable(this, R.drawable.cell_shade));
            }
            if (i>=22&&i<=27){
                if (i==24){filler.setText(getResources().getString(R.string.text_very_good));}
                if (i==25){filler.setText(getResources().getString(R.string.text_cat2));}
            }
            if (i>=28&&i<=33){
                if (i==30){filler.setText(getResources().getString(R.string.text_good));}
                if (i==31){filler.setText(getResources().getString(R.string.text_cat3));}
                filler.setBackground(ContextCompat.getDrawable(this, R.drawable.cell_shade));
            }
            if (i>=34&&i<=40){
                if (i==36){filler.setText(getResources().getString(R.string.text_moderate));}
                if (i==37){filler.setText(getResources().getString(R.string.text_cat4));}
            }
            if (i>=41&&i<=47){
                if (i==43){filler.setText(getResources().getString(R.string.text_fair));}
                if (i==44){filler.setText(getResources().getString(R.string.text_cat5));}
                filler.setBackground(ContextCompat.getDrawable(this, R.drawable.cell_shade));
            }
            if (i>=48&&i<=54){
                if (i==50){filler.setText(getResources().getString(R.string.text_untrained));}
                if (i==51){filler.setText(getResources().getString(R.string.text_non_racer));}
            }


            filler.setGravity(Gravity.CENTER);


            TextView tv0 = new TextView(this);
            // Absolute mode converts W/kg to whole watts, e.g. 3.8 * 74.84 = 284.39, which becomes
            // 284.0. roundTo returns a double, so the text reads "284.0".
            String fsText = absoluteMode ? String.valueOf(roundTo((fs*weightKg),0)) : String.valueOf(fs);
            tv0.setText(fsText);
            // The nearest cell gets the outlined shape unless the rider's value is 0. That shape
            // replaces the even-row shading on that cell.
            if (fs == closestfs && fiveSecondWkg != 0){tv0.setBackground(ContextCompat.getDrawable(this, R.drawable.cell_shape));}
            else if (i%2==0){tv0.setBackground(ContextCompat.getDrawable(this, R.drawable.cell_shade));}
            tv0.setGravity(Gravity.CENTER);

            TextView tv1 = new TextView(this);
            String osText = absoluteMode ? String.valueOf(roundTo((os*weightKg),0)) : String.valueOf(os);
            tv1.setText(osText);
            if (os == closestos && oneMinuteWkg != 0){tv1.setBackground(ContextCompat.getDrawable(this, R.drawable.cell_shape));}
            else if (i%2==0){tv1.setBackground(ContextCompat.getDrawable(this, R.drawable.cell_shade));}
            tv1.setGravity(Gravity.CENTER);

            TextView tv2 = new TextView(this);
            String fmText = absoluteMode ? String.valueOf(roundTo((fm*weightKg),0)) : String.valueOf(fm);
            tv2.setText(fmText);
            if (fm == closestfm && fiveMinuteWkg != 0){tv2.setBackground(ContextCompat.getDrawable(this, R.drawable.cell_shape));}
            else if (i%2==0){tv2.setBackground(ContextCompat.getDrawable(this, R.drawable.cell_shade));}
            tv2.setGravity(Gravity.CENTER);

            TextView tv3 = new TextView(this);
            String ftText = absoluteMode ? String.valueOf(roundTo((ft*weightKg),0)) : String.valueOf(ft);
            tv3.setText(ftText);
            if (ft == closestft && ftpWkg != 0){tv3.setBackground(ContextCompat.getDrawable(this, R.drawable.cell_shape));}
            else if (i%2==0){tv3.setBackground(ContextCompat.getDrawable(this, R.drawable.cell_shade));}
            tv3.setGravity(Gravity.CENTER);


            // Add TextView to TableRow's
            row.addView(filler);
            row.addView(tv0);
            row.addView(tv1);
            row.addView(tv2);
            row.addView(tv3);


            // Add TableRow(s) to TableLayout
            resultsTable.addView(row);

        }

    }

    /**
     * The table is always cleared before it is rebuilt, because populateTable only appends. The
     * new mode is passed as an argument, so the table does not depend on when the field is
     * updated. The button label and toast then describe the mode now showing.
     */
    private void togglePowerMode(View v) {

        /*toggle power mode*/
        if (absoluteMode){
            resultsTable.removeAllViews();
            populateTable(false);
            absoluteMode = false;
            powerButton.setText(getString(R.string.power_btn_text_before));
            Toast.makeText(this, getResources().getString(R.string.text_convert_relative), Toast.LENGTH_SHORT).show();
        }
        else{
            resultsTable.removeAllViews();
            populateTable(true);
            absoluteMode = true;
            powerButton.setText(getString(R.string.power_btn_text_after));
            Toast.makeText(this, getResources().getString(R.string.text_convert_absolute), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Double.toString gives the shortest decimal form, so 2.675 is rounded as written, not as its
     * binary value. HALF_DOWN sends exact ties down: 2.675 becomes 2.67, while 2.676 becomes 2.68.
     * A NaN or infinite value, such as a power divided by a zero weight, makes the BigDecimal
     * constructor throw NumberFormatException.
     */
    public static double roundTo(double value, int places) {
        /*method to round to a number of decimal places and remove trailing zeros*/

        if (places < 0) throw new IllegalArgumentException();

        BigDecimal bd = new BigDecimal(Double.toString(value));
        bd = bd.setScale(places, RoundingMode.HALF_DOWN);
        bd = bd.stripTrailingZeros();
        return bd.doubleValue();
    }

    /**
     * Scans every element and keeps the one with the smallest absolute difference. The strict <
     * keeps the first of two equally near values, which is the higher one in these descending
     * lists. An empty list returns base itself.
     */
    public double findNearest(double base, List<Double> numbers) {


            double closest = base;
            double minDiff = Double.MAX_VALUE;

            for(Double num : numbers) {
                double diff = Math.abs(num-base);
                if(diff<minDiff) {
                    minDiff = diff;
                    closest = num;
                }

            }

        return closest;

    }

}

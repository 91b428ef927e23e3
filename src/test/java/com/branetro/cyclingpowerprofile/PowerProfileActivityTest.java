/*
 * Tests PowerProfileActivity through helpers that build its intent, read its text lines and reach
 * into the results table. The table has a header row 0 and data rows 1 to 55, and columns 1 to 4
 * hold the 5 second, 1 minute, 5 minute and FTP values. Highlight checks compare every cell
 * carrying the cell_shape background with the cell whose value lies nearest the rider's W/kg, so
 * they hold whatever the table data is. Other tests cover the watts toggle, pound conversion, the
 * female table, rounding and tie-breaking.
 */
package com.branetro.cyclingpowerprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PowerProfileActivityTest {

    /**
     * One-minute and twenty-minute powers are fixed at 500 W and 300 W. setup() takes the activity
     * through create, start and resume, so the screen is filled when it returns.
     */
    static PowerProfileActivity launch(String fiveSecond, String fiveMinute, String weight, String weightType, String gender) {
        Intent intent = new Intent().putExtra("fiveSecondPower", fiveSecond).putExtra("oneMinutePower", "500")
                .putExtra("fiveMinutePower", fiveMinute).putExtra("twentyMinutePower", "300")
                .putExtra("weight", weight).putExtra("weightType", weightType).putExtra("gender", gender);
        return Robolectric.buildActivity(PowerProfileActivity.class, intent).setup().get();
    }

    static String text(PowerProfileActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static TextView cell(PowerProfileActivity activity, int row, int column) {
        TableLayout table = (TableLayout) activity.findViewById(R.id.tableResults);
        return (TextView) ((TableRow) table.getChildAt(row)).getChildAt(column);
    }

    /** The texts of the cells in a column that carry cell_shape. */
    static List<String> highlighted(PowerProfileActivity activity, int column) {
        List<String> found = new ArrayList<>();
        // A cell counts only when its background was inflated from cell_shape; a null or other
        // background is skipped.
        for (int row = 1; row <= 55; row++) {
            TextView cell = cell(activity, row, column);
            if (cell.getBackground() != null
                    && shadowOf(cell.getBackground()).getCreatedFromResId() == R.drawable.cell_shape) {
                found.add(cell.getText().toString());
            }
        }
        return found;
    }

    /** The text of the cell in a column whose value lies nearest to wkg. */
    static String nearest(PowerProfileActivity activity, int column, double wkg) {
        String best = null;
        for (int row = 1; row <= 55; row++) {
            String value = cell(activity, row, column).getText().toString();
            // Only a strictly smaller distance replaces best, so on a tie the upper row wins.
            // Cells are parsed as doubles, so this works only while the table shows W/kg.
            if (best == null || Math.abs(Double.parseDouble(value) - wkg) < Math.abs(Double.parseDouble(best) - wkg)) {
                best = value;
            }
        }
        return best;
    }

    @Test
    public void showsPowersAndHighlightsNearestValues() {
        PowerProfileActivity activity = launch("1000", "", "70", "kg", "Male");

        // 1000 W over 70 kg is 14.2857, shown as 14.29.
        assertEquals("5 Second Power: 1000 W or 14.29 W/kg", text(activity, R.id.textViewFiveSecond));
        assertEquals("1 Minute Power: 500 W or 7.14 W/kg", text(activity, R.id.textViewOneMinute));
        assertEquals("20 Minute Power: 300 W or 4.29 W/kg", text(activity, R.id.textViewTwentyMinute));
        // 285.0 W is 0.95 of the 300 W twenty-minute entry, and 285 over 70 kg gives 4.07 W/kg.
        // Column 4 is matched against this value, not 4.29.
        assertEquals("FTP: 285.0 W or 4.07 W/kg", text(activity, R.id.textViewFTP));
        assertEquals("Body Weight: 70 kg", text(activity, R.id.textViewWeight));
        assertEquals("Gender: Male", text(activity, R.id.textViewGender));
        assertEquals(View.GONE, activity.findViewById(R.id.textViewFiveMinute).getVisibility());

        assertEquals(56, ((TableLayout) activity.findViewById(R.id.tableResults)).getChildCount());
        assertEquals("5 s", cell(activity, 0, 1).getText().toString());
        assertEquals("25.31", cell(activity, 1, 1).getText().toString());
        assertEquals(Arrays.asList(nearest(activity, 1, 14.29)), highlighted(activity, 1));
        assertEquals(Arrays.asList(nearest(activity, 2, 7.14)), highlighted(activity, 2));
        // The empty five-minute power leaves column 3 with no highlight.
        assertEquals(Arrays.asList(), highlighted(activity, 3));
        assertEquals(Arrays.asList(nearest(activity, 4, 4.07)), highlighted(activity, 4));
    }

    @Test
    public void powerButtonTogglesWattsAndWkg() {
        PowerProfileActivity activity = launch("1000", "", "70", "kg", "Male");
        Button button = (Button) activity.findViewById(R.id.btnPower);

        button.performClick();
        // The label names the mode the next click switches to.
        assertEquals("Show W/kg", button.getText().toString());
        assertEquals("Table shows watts", ShadowToast.getTextOfLatestToast());
        assertEquals(56, ((TableLayout) activity.findViewById(R.id.tableResults)).getChildCount());
        // Watts cells are W/kg times weight, rounded to 0 places: 25.31 × 70 = 1771.7, shown as
        // 1772.0.
        assertEquals(String.valueOf(PowerProfileActivity.roundTo(25.31 * 70, 0)), cell(activity, 1, 1).getText().toString());

        button.performClick();
        assertEquals("Show Watts", button.getText().toString());
        assertEquals("Table shows W/kg", ShadowToast.getTextOfLatestToast());
        assertEquals("25.31", cell(activity, 1, 1).getText().toString());
    }

    @Test
    public void conversionRules() {
        // 154 lb is 69.85 kg, and any gender but "Male" gets the female table.
        PowerProfileActivity activity = launch("1000", "250", "154", "lb", "Other");
        assertEquals("5 Second Power: 1000 W or 14.32 W/kg", text(activity, R.id.textViewFiveSecond));
        assertEquals("Body Weight: 154 lb", text(activity, R.id.textViewWeight));
        // The female table starts its 5 second column at 19.62, against 25.31 for Male.
        assertEquals("19.62", cell(activity, 1, 1).getText().toString());

        // 2.345 gives 2.34 but 2.346 gives 2.35, so a final 5 is not rounded up here; negative
        // places throw.
        assertEquals(2.34, PowerProfileActivity.roundTo(2.345, 2), 0);
        assertEquals(2.35, PowerProfileActivity.roundTo(2.346, 2), 0);
        assertThrows(IllegalArgumentException.class, () -> PowerProfileActivity.roundTo(1.5, -1));

        // On a tie the earlier, larger entry wins.
        assertEquals(3.0, activity.findNearest(2.5, Arrays.asList(3.0, 2.0)), 0);
    }
}

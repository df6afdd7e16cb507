/*
 * Lets the player claim points by tapping the 15 and 31 buttons and picking pair and run sizes
 * from two spinners. It keeps a running total and sorts each claim into allowed or over amounts by
 * comparing it with an expected array. init must run first to bind the child views and listeners.
 * activate then resets one claim round, copies the expected points and shows the panel. Done hides
 * the panel and hands the allowed, valid and overage arrays to the registered listener; Reset
 * calls activate again with the same valid array.
 */
package view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import countutils.PointerChecker;

import dramelio.R;

import java.util.Arrays;

public class PointTaker extends RelativeLayout implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    CribButton btnDone;
    CribButton btnReset;
    CribButton spn15;
    CribButton spn31;
    Spinner spnRun;
    Spinner spnPair;
    TextView txtTotal;
    private int totalPoints = 0;
    private int runPosition = 0;
    private int pairPosition = 0;
    /**
     * Both arrays are created by activate with the same length as validPoints and are indexed by
     * the PointerChecker index constants; a zero means nothing was recorded at that index.
     */
    int[] allowPoints, overPoints;
    int[] validPoints;
    OnPointTakeListener onPointTakeListener = null;

    public PointTaker(Context context) {
        super(context);
    }

    public PointTaker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PointTaker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPointTakeListener(OnPointTakeListener onPointTakeListener) {
        this.onPointTakeListener = onPointTakeListener;
    }

    /**
     * Must be called once the child views exist and before activate or any click, because every
     * field used later is assigned only here.
     */
    public void init() {
        btnDone = (CribButton) findViewById(R.id.btnPointTakerDone);
        btnReset = (CribButton) findViewById(R.id.btnPointTakerReset);
        spn15 = (CribButton) findViewById(R.id.spn15);
        spn31 = (CribButton) findViewById(R.id.spn31);
        spnRun = (Spinner) findViewById(R.id.spnRun);
        spnPair = (Spinner) findViewById(R.id.spnPair);
        txtTotal = (TextView) findViewById(R.id.txtTotal);

        btnDone.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        spn15.setOnClickListener(this);
        spn31.setOnClickListener(this);
        spnRun.setOnItemSelectedListener(this);
        spnPair.setOnItemSelectedListener(this);

        // Opaque ARGB colour; SRC_IN recolours the spinner backgrounds while keeping their shape.
        int tintColor = 0xffB7CBFD;
        spnPair.getBackground().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        spnRun.getBackground().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
    }

    public void activate(int[] validPoints) {
        // Resetting the spinners to the placeholder entry may fire onItemSelected with position 0,
        // which adds nothing, so a reset never claims points by itself.
        spnRun.setSelection(0);
        spnPair.setSelection(0);
        spn15.setText("15");
        spn31.setText("31");
        runPosition = pairPosition = 0;
        totalPoints = 0;
        // The expected points are copied, so the caller's array can change later without affecting
        // this round. The array must be long enough for every index constant used by addPoints.
        this.validPoints = Arrays.copyOf(validPoints, validPoints.length);
        allowPoints = new int[validPoints.length];
        overPoints = new int[validPoints.length];
        txtTotal.setText("0");
        spnRun.setEnabled(true);
        spnPair.setEnabled(true);
        spn15.setEnabled(true);
        spn31.setEnabled(true);
        setVisibility(VISIBLE);

    }

    public void deActivate() {
        this.setVisibility(GONE);
    }

    /**
     * The total always grows by pts. The amount is stored as allowed only when it equals the
     * expected value at that index, otherwise as an overage. For example, if FIFTEEN_INDEX expects
     * 4 and the player taps 15, the 2 goes to overPoints[FIFTEEN_INDEX].
     */
    private void addPoints(int ptsIndex, int pts) {
        totalPoints += pts;
        txtTotal.setText("" + totalPoints);

        if (validPoints[ptsIndex] == pts) {
            allowPoints[ptsIndex] = pts;
            int validTotalPts = 0;
            for (int pt : allowPoints) {
                validTotalPts += pt;
            }
        } else {
            overPoints[ptsIndex] = pts;
        }
    }

    private void addPairPoints() {
        // Spinner choices map to pair points 2, 6 and 12 for the 2-, 3- and 4-of-a-kind indexes;
        // any other position adds nothing.
        switch (pairPosition) {
            case 0:
                addPoints(PointerChecker.PAIR_2_INDEX, 2);
                break;
            case 1:
                addPoints(PointerChecker.PAIR_3_INDEX, 6);
                break;
            case 2:
                addPoints(PointerChecker.PAIR_4_INDEX, 12);
                break;
        }
        // Disabling the spinner limits pairs to one claim per round until activate re-enables it.
        spnPair.setEnabled(false);
    }

    private void addRunPoints() {
        // Run choices 0 to 4 stand for runs of 3 to 7, and the points claimed equal the run
        // length.
        switch (runPosition) {
            case 0:
                addPoints(PointerChecker.RUN_3_INDEX, 3);
                break;
            case 1:
                addPoints(PointerChecker.RUN_4_INDEX, 4);
                break;
            case 2:
                addPoints(PointerChecker.RUN_5_INDEX, 5);
                break;
            case 3:
                addPoints(PointerChecker.RUN_6_INDEX, 6);
                break;
            case 4:
                addPoints(PointerChecker.RUN_7_INDEX, 7);
                break;
        }
        spnRun.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, Done does nothing and the panel stays visible.
        if (v == btnDone) {
            if (onPointTakeListener != null) {
                deActivate();
                onPointTakeListener.onPointsTaken(allowPoints, validPoints, overPoints);
            }
        } else if (v == btnReset) {
            activate(validPoints);
        } else if (v == spn15) {
            // Tapping either 15 or 31 disables both, so only one of the two can be claimed per
            // round.
            addPoints(PointerChecker.FIFTEEN_INDEX, 2);
            spn15.setText("15 for 2");
            spn15.setEnabled(false);
            spn31.setEnabled(false);
        } else if (v == spn31) {
            spn31.setText("31 for 2");
            addPoints(PointerChecker.THIRTY_ONE_INDEX, 2);
            spn15.setEnabled(false);
            spn31.setEnabled(false);
        }
    }

    public interface OnPointTakeListener {
        void onPointsTaken(int[] allowed, int[] valid, int[] overages);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the placeholder entry of each spinner
        if (position < 1) {
            return;
        }
        // Spinner positions are shifted down by one past the placeholder, so position 2 in the
        // pair spinner becomes pairPosition 1 and claims 6 points.
        if (parent == spnPair) {
            pairPosition = position - 1;
            addPairPoints();
        } else if (parent == spnRun) {
            runPosition = position - 1;
            addRunPoints();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

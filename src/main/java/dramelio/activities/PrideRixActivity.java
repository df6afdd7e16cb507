/*
 * Shows a cribbage player's cloud rankings and uploads the player's own stats, switching the
 * screen between sign-in, nickname entry, upload and ranking panels. After the first layout it
 * builds the stats API client, then asks for a nickname when no device id is stored, or otherwise
 * fetches the user record. An upload sends twelve stat sets (three difficulties by four periods):
 * by PUT for a known id, or by POST for a new one, and a PUT that yields an IOException is retried
 * as a POST. Downloaded rankings are cached as JSON in preferences and reused on the same day, and
 * the two spinners choose which difficulty and period setStats shows.
 */
package dramelio.activities;

import StatsApi.Utils.BasicStatsUtils;
import StatsApi.basicStats.GetTopStatsAsync;
import StatsApi.basicStats.PostStatsAllAsync;
import StatsApi.basicStats.PutStatsAllAsync;
import StatsApi.user.GetUserAsync;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dramelio.backend.basicStatsApi.BasicStatsApi;
import com.dramelio.backend.basicStatsApi.model.PrideRix;
import com.dramelio.backend.basicStatsApi.model.PrideRixData;
import com.dramelio.backend.basicStatsApi.model.PrideRixRequest;
import com.dramelio.backend.basicStatsApi.model.PrideRixResult;
import com.dramelio.backend.basicStatsApi.model.UserData;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.json.gson.GsonFactory;

import dramelio.R;

import fragments.PrideRixPager;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

import model.LifetimeStats;

import variant.BannerAdController;

/**
 * One object serves as the failure listener for the auto-managed sign-in client and as the
 * selection listener for both spinners; onItemSelected tells the spinners apart by comparing the
 * parent view.
 */
public class PrideRixActivity extends FragmentActivity
        implements GoogleApiClient.OnConnectionFailedListener, AdapterView.OnItemSelectedListener {
    /**
     * All stats preferences live in one private preferences file with this name, and the five keys
     * below are entries in that file.
     */
    private static final String CRIB_STATS_FILENAME = "crib_stats_filename";
    private static final String PER_DEVICE_ID = "per_device_id";
    private static final String LAST_UPLOAD_DATE = "last_upload_date";
    private static final String LAST_DOWNLOAD_DATE = "last_download";
    private static final String DOWNLOADED_STATS = "downloaded_stats";
    private static final String HAS_SHOWN_SWIPE = "has_shown_swipe";
    /**
     * Request code for the interactive sign-in intent; onActivityResult handles only results that
     * carry it.
     */
    private static final int SIGN_IN = 6969;
    GsonFactory factory;
    /**
     * Twelve stat sets, one for each difficulty and period, filled together by setBasicStats; the
     * three without a period suffix hold all-time stats. onUploadClicked copies all twelve into
     * the upload request.
     */
    PrideRixData easy;
    PrideRixData med;
    PrideRixData hard;
    PrideRixData easyDaily;
    PrideRixData medDaily;
    PrideRixData hardDaily;
    PrideRixData easyWeekly;
    PrideRixData medWeekly;
    PrideRixData hardWeekly;
    PrideRixData easyMonthly;
    PrideRixData medMonthly;
    PrideRixData hardMonthly;

    /**
     * Display labels for the ranked statistics, in a fixed order of 26 entries.
     */
    public static final String[] sortOrdersLabels = {"Rating","Win %","Skunk %","Dbl Skunk %","Avg Score","Score Margin",
            "Avg Hand","Avg Crib","Avg Peg","Games Played","Total Wins","Stinkholes","Stolen Cribs","Club 29","Club 28","Club 24",
            "Club 23","Club 22","Club 21","Club 20","Max Lead","Max Comeback","Max Muggins","Max Hand","Max Crib","Max Peg"};
    GoogleSignInAccount acct;
    GoogleApiClient mGoogleApiClient;
    /**
     * Holds the ID token of the signed-in account once setAuth succeeds; stays empty before that.
     */
    String auth = "";
    GoogleCredential credential = null;
    /**
     * Client for the stats backend. init builds it without a credential after the first layout,
     * and setAuth replaces it with one that carries the ID token. Every network task receives it
     * inside its Pair argument.
     */
    private BasicStatsApi myApiService = null;
    /**
     * Reset to 0 each time showTopStats runs.
     */
    int statLabelIndex = 0;
    PrideRixPager prideRixPager = null;
    ViewPager viewPager = null;
    Spinner difficultySpinner;
    Spinner dateSpinner;
    /**
     * The value -1 means "none" for the device id and both dates; it comes from the loadPrefs
     * defaults and from resetPrefs.
     */
    long perDeviceId;
    long lastUploadDate;
    long lastDownloadDate;
    UserData userData;
    /**
     * Rankings keyed by the difficulty string followed by the period, such as MEDIUM's toString()
     * plus "weekly". The map stays empty until parseTopStats puts its twelve entries.
     */
    HashMap<String, PrideRix> prideRixMap;
    /**
     * Follows the difficulty spinner; together with dateKey it forms the prideRixMap key that
     * setStats looks up.
     */
    String difficultyKey;
    String dateKey;
    /**
     * Day stamp saved by recordUploadDate and recordDownloadDate, and compared for exact equality
     * by uploadedToday and downloadToday.
     */
    long dateToday;
    /**
     * Set to true by setBasicStats, so getStatsForDifficulty computes the twelve sets only when no
     * upload has already computed them.
     */
    boolean statsSet = false;
    /**
     * Resource dimension and color values read once in initVars.
     */
    int margin;
    int textSize;
    int textColor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences gameSettings = getSharedPreferences("Game_Settings", MODE_PRIVATE);
        // Reads the orientation from the shared game settings, so this screen follows the same
        // choice as the game.
        setCribOrientation(gameSettings);
        setContentView(R.layout.cloud_stats);
        // loadPrefs looks up the swipe-instructions view, so it has to run after setContentView.
        loadPrefs();
        initSignInServices();
        // initVars creates prideRixMap and dateToday, which the spinner handlers and the same-day
        // checks read later.
        initVars();
        difficultySpinner = (Spinner) findViewById(R.id.spnPrideRixDifficulty);
        // Tints only the spinner background; the same tint is applied to the date spinner below.
        difficultySpinner.getBackground().setColorFilter(0xFFB7CBFD, PorterDuff.Mode.SRC_IN);
        difficultySpinner.setOnItemSelectedListener(this);
        dateSpinner = (Spinner) findViewById(R.id.dateChooser);
        dateSpinner.getBackground().setColorFilter(0xFFB7CBFD, PorterDuff.Mode.SRC_IN);
        dateSpinner.setOnItemSelectedListener(this);
        View v = findViewById(R.id.prideRixLayout);
        v.getViewTreeObserver();
        // Difficulty passed by the starting intent; when the extra is missing, the screen opens on
        // MEDIUM.
        MainActivity.Difficulty difficulty = (MainActivity.Difficulty) getIntent().getSerializableExtra("game_difficulty");
        if (difficulty == null) {
            difficulty = MainActivity.Difficulty.MEDIUM;
        }
        switch (difficulty) {
            case EASY:
                difficultyKey = MainActivity.Difficulty.EASY.toString();
                break;
            case MEDIUM:
                difficultyKey = MainActivity.Difficulty.MEDIUM.toString();
                break;
            case HARD:
                difficultyKey = MainActivity.Difficulty.HARD.toString();
                break;
            default:
                difficultyKey = MainActivity.Difficulty.MEDIUM.toString();
                break;
        }
        dateKey = "all_time";
        // The spinner is positioned by the enum ordinal, so its entries must list EASY, MEDIUM and
        // HARD in enum order, the same order onItemSelected maps back from positions 0, 1 and 2.
        difficultySpinner.setSelection(difficulty.ordinal());
        dateSpinner.setSelection(0);
        BannerAdController.loadAd(this);
        // init waits for the first layout before it builds the client and makes the first request.
        init();
    }

    private void setCribOrientation(SharedPreferences loader) {
        int orient = loader.getInt("Orientation", 1);

        // Stored setting: 0 = landscape, 1 = portrait, anything else follows the sensor
        switch(orient){
            case 0:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 1:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
        }
    }

    public void onMoreAppsClicked(View v) {
        BannerAdController.onMoreAppsClicked(this, v.getId());
    }

    private void loadPrefs() {
        SharedPreferences statsPrefs = getSharedPreferences(CRIB_STATS_FILENAME, Context.MODE_PRIVATE);
        // A missing key yields -1, the sentinel for no device id and no date.
        perDeviceId = statsPrefs.getLong(PER_DEVICE_ID, -1);
        lastUploadDate = statsPrefs.getLong(LAST_UPLOAD_DATE, -1);
        lastDownloadDate = statsPrefs.getLong(LAST_DOWNLOAD_DATE, -1);
        boolean showSwipe = statsPrefs.getBoolean(HAS_SHOWN_SWIPE, false);
        // The swipe hint is shown on every visit until onOkSwipe stores the flag.
        if (!showSwipe) {
            View swipeInstr = findViewById(R.id.swipeInstructions);
            swipeInstr.setVisibility(View.VISIBLE);
        }
    }

    private void initVars() {
        prideRixMap = new HashMap<>();
        Date now = new Date();
        // Takes the current day at midnight and then switches the calendar to Pacific time before
        // reading the millis. The result serves only as a day stamp that is stored and compared.
        Calendar cal = GregorianCalendar.getInstance();
        cal.setTime(now);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
        dateToday = cal.getTimeInMillis();
        factory = new GsonFactory();
        margin = (int)getResources().getDimension(R.dimen.stats_margin);
        textSize =  (int)getResources().getDimension(R.dimen.cloud_stats_font);
        // The getColor overload that takes a Theme exists from API 23 on; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textColor = getResources().getColor(R.color.stats_labels, null);
        } else {
            textColor = getResources().getColor(R.color.stats_labels);
        }
    }

    public void onUploadClicked(View v) {
        boolean hasStats = false;
        EditText etv = (EditText)findViewById(R.id.editTxtNickName);
        String nickname = etv.getText().toString();
        // Accepts 2 to 15 characters inclusive: for example, "Al" passes, while "A" or a
        // 16-character name shows the toast instead.
        if (nickname.length() >= 2 && nickname.length()<= 15) {
            // The button and field stay disabled while the upload runs; the failure handlers in
            // putStats and postNewStats enable the button again.
            findViewById(R.id.btnUploadStats).setEnabled(false);
            etv.setEnabled(false);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etv.getWindowToken(), 0);

            // Recomputes all twelve sets from local stats, so the upload reflects the latest
            // games.
            setBasicStats();

            // A stored id means the server already has this device's record. Callback code 1
            // updates it by PUT, and code 2 creates it by POST.
            if (perDeviceId > -1) {
                hasStats = true;
            }
            PrideRixRequest prideRixRequest = new PrideRixRequest();

            prideRixRequest.setEasyStats(easy);
            prideRixRequest.setMedStats(med);
            prideRixRequest.setHardStats(hard);
            prideRixRequest.setEasyDaily(easyDaily);
            prideRixRequest.setMediumDaily(medDaily);
            prideRixRequest.setHardDaily(hardDaily);
            prideRixRequest.setEasyWeekly(easyWeekly);
            prideRixRequest.setMediumWeekly(medWeekly);
            prideRixRequest.setHardWeekly(hardWeekly);
            prideRixRequest.setEasyMonthly(easyMonthly);
            prideRixRequest.setMediumMonthly(medMonthly);
            prideRixRequest.setHardMonthly(hardMonthly);
            if (hasStats) {
                silentSignIn(1, prideRixRequest);
            } else {
                silentSignIn(2, prideRixRequest);
            }
        } else {
            Toast.makeText(getApplicationContext(), "A 2 to 15 character nickname must be entered before posting stats. Please fix and try again.", Toast.LENGTH_LONG).show();
        }
    }

    private void recordUploadDate() {
        // Besides storing the date, swaps the upload controls for the view-rankings controls, so
        // the next step after an upload is a download.
        lastUploadDate = dateToday;
        findViewById(R.id.btnUploadStats).setVisibility(View.GONE);
        findViewById(R.id.txtUploadStats).setVisibility(View.GONE);
        findViewById(R.id.btnViewRankings).setVisibility(View.VISIBLE);
        findViewById(R.id.txtViewRankings).setVisibility(View.VISIBLE);
        SharedPreferences statsPrefs = getSharedPreferences(CRIB_STATS_FILENAME, Context.MODE_PRIVATE);
        statsPrefs.edit().putLong(LAST_UPLOAD_DATE, lastUploadDate).apply();
    }

    private void recordDownloadDate() {
        // Makes downloadToday return true for the rest of the day, which lets getTopStats use the
        // cache.
        lastDownloadDate = dateToday;
        SharedPreferences statsPrefs = getSharedPreferences(CRIB_STATS_FILENAME, Context.MODE_PRIVATE);
        statsPrefs.edit().putLong(LAST_DOWNLOAD_DATE, lastDownloadDate).apply();
    }

    private void hideEditText() {
        // Shows the read-only nickname label in place of the edit box after a successful upload.
        findViewById(R.id.showTextContainer).setVisibility(View.VISIBLE);
        findViewById(R.id.editTextContainer).setVisibility(View.GONE);
    }

    private String getNickname() {
        // Besides returning the text, disables the field and copies the text into the read-only
        // label; putStats and postNewStats both depend on these side effects.
        EditText etv = (EditText) findViewById(R.id.editTxtNickName);
        TextView tv = (TextView) findViewById(R.id.showTxtNickName);
        etv.setEnabled(false);
        String nickname = etv.getText().toString();
        tv.setText(nickname);
        return nickname;
    }

    public void onViewStatsClicked(View v) {
        // Disabled until a result comes in; makeTopStatsRequest enables it again only when neither
        // the network nor the cache produced rankings.
        findViewById(R.id.btnViewRankings).setEnabled(false);
        getTopStats();
    }

    private void getTopStats() {
        // Same-day cache: when rankings were downloaded today and the saved JSON can be read back,
        // they are shown with no network call. Otherwise callback code 0 downloads them.
        if (downloadToday()) {
            PrideRixResult savedTopStatsResult = getPrideRixResult();
            if (savedTopStatsResult == null) {
                silentSignIn(0, null);
            } else {
                findViewById(R.id.nickNameContainer).setVisibility(View.GONE);
                parseTopStats(savedTopStatsResult);
                showTopStats();
            }
        } else {
            silentSignIn(0, null);
        }
    }

    /**
     * The result is stored as JSON so getPrideRixResult can read it back with the same factory.
     */
    private void saveTopStatsList(PrideRixResult topStatsResult) {
        String json;
        GsonFactory factory = new GsonFactory();
        SharedPreferences sp = getSharedPreferences(CRIB_STATS_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        if (topStatsResult == null) {
            Toast.makeText(getApplicationContext(),"There was an unknown problem saving cloud stats.", Toast.LENGTH_LONG).show();
        }
        try {
            // If serialization throws, the toast appears and the JSON saved before stays in place.
            json = factory.toString(topStatsResult);
            ed.putString(DOWNLOADED_STATS, json);
            ed.apply();
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(),"There was an unknown problem saving cloud stats.", Toast.LENGTH_LONG).show();
        }
    }

    private PrideRixResult getPrideRixResult() {
        SharedPreferences sp = getSharedPreferences(CRIB_STATS_FILENAME, Context.MODE_PRIVATE);
        GsonFactory factory = new GsonFactory();
        // A null default means an absent key skips parsing entirely.
        String jsonString = sp.getString(DOWNLOADED_STATS, null);
        PrideRixResult result = null;
        if (jsonString == null) {
            result = null;
        } else {
            try {
                result = factory.fromString(jsonString, PrideRixResult.class);
            } catch (IOException e) {
                // Unreadable saved stats are treated as missing
            }
        }
        return result;
    }

    private void parseTopStats(PrideRixResult prideRixResult) {
        // Hides the view-rankings controls and the upload panel, which leaves room for the ranking
        // pager.
        findViewById(R.id.btnViewRankings).setVisibility(View.GONE);
        findViewById(R.id.txtViewRankings).setVisibility(View.GONE);
        View view = findViewById(R.id.prideRixContainer);
        view.setVisibility(View.GONE);
        String key;
        // Null getter results are stored as null values; setStats skips keys whose value is null.
        if (prideRixMap != null) {
            key = MainActivity.Difficulty.EASY.toString();
            prideRixMap.put(key + "all_time", prideRixResult.getEasy());
            prideRixMap.put(key + "daily", prideRixResult.getEasyDaily());
            prideRixMap.put(key + "weekly", prideRixResult.getEasyWeekly());
            prideRixMap.put(key + "monthly", prideRixResult.getEasyMonthly());
            key = MainActivity.Difficulty.MEDIUM.toString();
            prideRixMap.put(key + "all_time", prideRixResult.getMedium());
            prideRixMap.put(key + "daily", prideRixResult.getMedDaily());
            prideRixMap.put(key + "weekly", prideRixResult.getMedWeekly());
            prideRixMap.put(key + "monthly", prideRixResult.getMedMonthly());
            key = MainActivity.Difficulty.HARD.toString();
            prideRixMap.put(key + "all_time", prideRixResult.getHard());
            prideRixMap.put(key + "daily", prideRixResult.getHardDaily());
            prideRixMap.put(key + "weekly", prideRixResult.getHardWeekly());
            prideRixMap.put(key + "monthly", prideRixResult.getHardMonthly());
        } else {
            Toast.makeText(getApplicationContext(),"Unknown error parsing cloud stats: null.", Toast.LENGTH_LONG).show();
        }
    }

    public void onNextClicked(View v) {
        // viewPager is assigned in setStats.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }
    public void onPreviousClicked(View v) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    public void onHelpClicked(View v) {
        Intent intent = new Intent(this, RulesActivity.class);
        intent.putExtra("rules_show_cloud_stats", true);
        startActivity(intent);
    }

    public void onDoneClicked(View v) {
        // Routes through onBackPressed, which finishes the activity.
        this.onBackPressed();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both spinners share this handler; positions must match the spinner entries, and unknown
        // positions fall back to MEDIUM or to "all_time". Each change calls setStats to rebuild
        // the pager.
        if (parent == difficultySpinner) {
            switch (position) {
                case 0:
                    difficultyKey = MainActivity.Difficulty.EASY.toString();
                    break;
                case 1:
                    difficultyKey = MainActivity.Difficulty.MEDIUM.toString();
                    break;
                case 2:
                    difficultyKey = MainActivity.Difficulty.HARD.toString();
                    break;
                default:
                    difficultyKey = MainActivity.Difficulty.MEDIUM.toString();
                    break;
            }
            setStats();
        } else if (parent == dateSpinner) {
            switch (position) {
                case 0:
                    dateKey = "all_time";
                    break;
                case 1:
                    dateKey = "daily";
                    break;
                case 2:
                    dateKey = "weekly";
                    break;
                case 3:
                    dateKey = "monthly";
                    break;
                default:
                    dateKey = "all_time";
                    break;
            }
            setStats();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Returns the argument unless it is null: changeNull(null, 0) gives 0, and changeNull(5, 0)
     * gives 5.
     */
    static <T> T changeNull(T arg, T defaultValue) {
        return arg != null ? arg : defaultValue;
    }

    private void showTopStats() {
        findViewById(R.id.prideRixItemsContainer).setVisibility(View.VISIBLE);
        findViewById(R.id.cloudStatControls).setVisibility(View.VISIBLE);
        // Starts the label index at the first entry and then builds the pager for the current
        // spinner keys.
        statLabelIndex = 0;
        setStats();
    }

    private void setStats() {
        // Does nothing unless the map holds a non-null entry for the current key, so spinner
        // changes made before any rankings load have no visible effect.
        if (prideRixMap != null) {
            if (prideRixMap.containsKey(difficultyKey + dateKey)) {
                if (prideRixMap.get(difficultyKey + dateKey) != null) {
                    int minGames;
                    // Minimum games a player needs, by period: 2 for daily, 5 for weekly, 15 for
                    // monthly and 30 for all time. The value is passed to the pager.
                    switch (dateKey) {
                        case "daily":
                            minGames = 2;
                            break;
                        case "weekly":
                            minGames = 5;
                            break;
                        case "monthly":
                            minGames = 15;
                            break;
                        default:
                            minGames = 30;
                            break;
                    }

                    PrideRix prideRix = prideRixMap.get(difficultyKey + dateKey);
                    // A new adapter is built on every selection, pairing the downloaded rankings
                    // with this player's own set for the same difficulty and period, plus the
                    // player's nickname.
                    prideRixPager = new PrideRixPager(getSupportFragmentManager(), getStatsForDifficulty(),
                            prideRix, userData.getNickName(), minGames);
                    viewPager = (ViewPager) findViewById(R.id.prideRixPager);
                    viewPager.setAdapter(prideRixPager);
                    // Each call replaces the listener added by the one before.
                    viewPager.clearOnPageChangeListeners();
                    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            setArrows(position);
                        }
                    });
                    // When the rankings carry no rating, the pager opens on page 10 instead of 0.
                    // setArrows runs only when a page is selected.
                    if (prideRix.getRating() == null) {
                        viewPager.setCurrentItem(10);
                    }
                }
            }
        }
    }

    private void setArrows(int position) {
        // Example: with 26 pages, maxPosition is 25, so position 25 hides Next, position 0 hides
        // Previous, and a single page hides both arrows.
        int maxPosition = prideRixPager.getCount() - 1;
        if (position == maxPosition && position == 0) {
            findViewById(R.id.btnPreviousStat).setVisibility(View.GONE);
            findViewById(R.id.btnNextStat).setVisibility(View.GONE);
        } else if (position == 0) {
            findViewById(R.id.btnPreviousStat).setVisibility(View.GONE);
            findViewById(R.id.btnNextStat).setVisibility(View.VISIBLE);
        } else if (position == maxPosition) {
            findViewById(R.id.btnPreviousStat).setVisibility(View.VISIBLE);
            findViewById(R.id.btnNextStat).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btnPreviousStat).setVisibility(View.VISIBLE);
            findViewById(R.id.btnNextStat).setVisibility(View.VISIBLE);
        }
    }

    private void setBasicStats() {
        Intent activityIntent = getIntent();
        // Player names come from the P1 and P2 intent extras and are passed unchanged to every
        // call below.
        String p1Name = activityIntent.getStringExtra("P1");
        String p2Name = activityIntent.getStringExtra("P2");
        Context c = getApplicationContext();
        // Each call combines a period type, a cloud key for the difficulty and the difficulty
        // ordinal; the twelve calls cover every combination.
        easy = BasicStatsUtils.getBasicStats(p1Name, p2Name, LifetimeStats.StatsType.ALL_TIME, "BEGINNER_KEY_CLOUD",
                c, MainActivity.Difficulty.EASY.ordinal());
        med = BasicStatsUtils.getBasicStats(p1Name, p2Name, LifetimeStats.StatsType.ALL_TIME, "INTERMEDIATE_KEY_CLOUD",
                c, MainActivity.Difficulty.MEDIUM.ordinal());
        hard = BasicStatsUtils.getBasicStats(p1Name, p2Name, LifetimeStats.StatsType.ALL_TIME, "ADVANCED_KEY_CLOUD",
                c, MainActivity.Difficulty.HARD.ordinal());
        easyDaily = BasicStatsUtils.getBasicStats(p1Name, p2Name, LifetimeStats.StatsType.DAILY, "BEGINNER_KEY_CLOUD",
                c, MainActivity.Difficulty.EASY.ordinal());
        medDaily = BasicStatsUtils.getBasicStats(p1Name, p2Name, LifetimeStats.StatsType.DAILY, "INTERMEDIATE_KEY_CLOUD",
                c, MainActivity.Difficulty.MEDIUM.ordinal());
        hardDaily = BasicStatsUtils.getBasicStats(p1Name, p2Name, LifetimeStats.StatsType.DAILY, "ADVANCED_KEY_CLOUD",
                c, MainActivity.Difficulty.HARD.ordinal());
        easyWeekly = BasicStatsUtils.getBasicStats(p1Name, p2Name, LifetimeStats.StatsType.WEEKLY, "BEGINNER_KEY_CLOUD",
                c, MainActivity.Difficulty.EASY.ordinal());
        medWeekly = BasicStatsUtils.getBasicStats(p1Name, p2Name, LifetimeStats.StatsType.WEEKLY, "INTERMEDIATE_KEY_CLOUD",
                c, MainActivity.Difficulty.MEDIUM.ordinal());
        hardWeekly = BasicStatsUtils.getBasicStats(p1Name, p2Name, LifetimeStats.StatsType.WEEKLY, "ADVANCED_KEY_CLOUD",
                c, MainActivity.Difficulty.HARD.ordinal());
        easyMonthly = BasicStatsUtils.getBasicStats(p1Name, p2Name, LifetimeStats.StatsType.MONTHLY, "BEGINNER_KEY_CLOUD",
                c, MainActivity.Difficulty.EASY.ordinal());
        medMonthly = BasicStatsUtils.getBasicStats(p1Name, p2Name, LifetimeStats.StatsType.MONTHLY, "INTERMEDIATE_KEY_CLOUD",
                c, MainActivity.Difficulty.MEDIUM.ordinal());
        hardMonthly = BasicStatsUtils.getBasicStats(p1Name, p2Name, LifetimeStats.StatsType.MONTHLY, "ADVANCED_KEY_CLOUD",
                c, MainActivity.Difficulty.HARD.ordinal());
        statsSet = true;
    }

    private PrideRixData getStatsForDifficulty() {

        if (!statsSet) {
            setBasicStats();
        }

        PrideRixData data;
        // The public id starts with the server-assigned per-device id taken from userData.
        String id = ""+userData.getPerDeviceId();

        // Example: with device id 42, MEDIUM and "weekly", the result is medWeekly with its public
        // id set to "42_med_weekly". The id is written onto the shared object in place.
        if (difficultyKey.equals(MainActivity.Difficulty.EASY.toString())) {

            switch (dateKey) {
                case "daily":
                    data = easyDaily;
                    data.setPublicId(id + "_easy_daily");
                    break;
                case "weekly":
                    data = easyWeekly;
                    data.setPublicId(id + "_easy_weekly");
                    break;
                case "monthly":
                    data = easyMonthly;
                    data.setPublicId(id + "_easy_monthly");
                    break;
                default:
                    data = easy;
                    data.setPublicId(id + "_easy_all_time");
                    break;
            }
        } else if (difficultyKey.equals(MainActivity.Difficulty.MEDIUM.toString())) {

            switch (dateKey) {
                case "daily":
                    data = medDaily;
                    data.setPublicId(id + "_med_daily");
                    break;
                case "weekly":
                    data = medWeekly;
                    data.setPublicId(id + "_med_weekly");
                    break;
                case "monthly":
                    data = medMonthly;
                    data.setPublicId(id + "_med_monthly");
                    break;
                default:
                    data = med;
                    data.setPublicId(id + "_med_all_time");
                    break;
            }
        } else if (difficultyKey.equals(MainActivity.Difficulty.HARD.toString())) {

            switch (dateKey) {
                case "daily":
                    data = hardDaily;
                    data.setPublicId(id + "_hard_daily");
                    break;
                case "weekly":
                    data = hardWeekly;
                    data.setPublicId(id + "_hard_weekly");
                    break;
                case "monthly":
                    data = hardMonthly;
                    data.setPublicId(id + "_hard_monthly");
                    break;
                default:
                    data = hard;
                    data.setPublicId(id + "_hard_all_time");
                    break;
            }
        } else {
            // A difficulty string that matches none of the three enum names yields null.
            data = null;
        }
        return data;
    }


    public void onOkSwipe(View v) {
        View swipeInstr = findViewById(R.id.swipeInstructions);
        swipeInstr.setVisibility(View.GONE);
        SharedPreferences statsPrefs = getSharedPreferences(CRIB_STATS_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = statsPrefs.edit();
        // Stores the flag so loadPrefs keeps the hint hidden on later visits.
        ed.putBoolean(HAS_SHOWN_SWIPE, true);
        ed.apply();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // enableAutoManage registers this activity as the failure listener; connection failures
        // cause no action here.
        return;
    }

    private void initSignInServices() {
        // Requests the email and an ID token for the given server client id; setAuth later uses
        // the token as the backend credential.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .build();

        // enableAutoManage ties the client's connection to this activity's lifecycle.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    private void showSpinner() {
        findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
    }

    private void dismissSpinner() {
        findViewById(R.id.progress_layout).setVisibility(View.GONE);
    }

    public void onSignInClicked(View v) {
        // Stays disabled until validateSignIn enables it again after a failed sign-in.
        findViewById(R.id.btnSignIn).setEnabled(false);
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SIGN_IN) {
            // Unpacks the sign-in intent's result and hands it to validateSignIn.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            validateSignIn(result);
        }
    }

    private void silentSignIn(int callback, PrideRixRequest basicStatsAll) {
        // No silent sign-in is attempted; the request is dispatched directly
        afterSilentSignIn(callback, basicStatsAll);
        return;
    }

    private void afterSilentSignIn(int callback, PrideRixRequest basicStatsAll) {
        // Callback codes: 0 downloads the rankings, 1 updates an existing record by PUT, 2 creates
        // a record by POST, and 3 fetches the user record. Any other code does nothing.
        switch (callback) {
            case 0:
                makeTopStatsRequest();
                break;
            case 1:
                putStats(basicStatsAll);
                break;
            case 2:
                postNewStats(basicStatsAll);
                break;
            case 3:
                retrieveUserData();
                break;
            default:
                break;
        }
    }

    private void makeTopStatsRequest() {
        final Context c = getApplicationContext();
        GetTopStatsAsync.PrideRixListener prideRixListener = new GetTopStatsAsync.PrideRixListener() {
            @Override
            public void onBasicTopStatsGet(PrideRixResult result) {
                dismissSpinner();
                // A result counts as failed when it is null or when hasError is null or true; in
                // that case the saved copy, if there is one, is shown instead.
                if (result == null || result.getHasError() == null || result.getHasError()) {
                    PrideRixResult savedTopStatsResult = getPrideRixResult();
                    if (savedTopStatsResult == null) {
                        findViewById(R.id.btnViewRankings).setEnabled(true);
                        Toast.makeText(c, "Cloud stats download unsuccessful. Check internet connection or try again later. No saved cloud stats to load.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(c, "Cloud stats download unsuccessful. Check internet connection or try again later. Loading saved cloud stats.", Toast.LENGTH_LONG).show();
                        parseTopStats(savedTopStatsResult);
                        showTopStats();
                    }
                } else {
                    findViewById(R.id.nickNameContainer).setVisibility(View.GONE);
                    // Saves, parses and records the date before showing, so a later same-day
                    // request is answered from the cache.
                    saveTopStatsList(result);
                    parseTopStats(result);
                    recordDownloadDate();
                    showTopStats();
                }
            }
        };
        showSpinner();
        // GetTopStatsAsync receives a single Pair of the listener and the API client.
        Pair p1 = new Pair<>(prideRixListener, myApiService);
        new GetTopStatsAsync().execute(p1);
    }

    private void putStats(final PrideRixRequest basicStatsAll) {
        PutStatsAllAsync.BasicStatsPutListener basicStatsPutListener = new PutStatsAllAsync.BasicStatsPutListener(){
            @Override
            public void onPrideRixPut(Object result) {
                dismissSpinner();
                // The callback receives either UserData on success or an IOException; an
                // IOException triggers a POST retry with the same request.
                if (result != null) {
                    if (result instanceof UserData) {
                        userData = (UserData) result;
                        hideEditText();
                        recordUploadDate();
                        Toast.makeText(getApplicationContext(), "Successfully uploaded cloud stats!", Toast.LENGTH_LONG).show();
                    } else if (result instanceof IOException) {
                        try {
                            Toast.makeText(getApplicationContext(), "Failed to update cloud stats. Trying to repost...", Toast.LENGTH_LONG).show();
                            // The retry goes through postNewStats, which stores the newly assigned
                            // device id if the POST succeeds.
                            postNewStats(basicStatsAll);
                        } catch (Exception e) {
                            findViewById(R.id.btnUploadStats).setEnabled(true);
                            Toast.makeText(getApplicationContext(), "Failed to upload cloud stats. Data may have been corrupted or problem with network connection.", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    findViewById(R.id.btnUploadStats).setEnabled(true);
                    Toast.makeText(getApplicationContext(), "Failed to upload cloud stats. Please check your internet connection or try again later.", Toast.LENGTH_LONG).show();
                }
            }
        };
        showSpinner();
        Pair p1 = new Pair<>(basicStatsPutListener, basicStatsAll);
        // getNickname disables the field and fills the label as a side effect.
        Pair p2 = new Pair<>(getNickname(), perDeviceId);
        Pair p3 = new Pair<>(myApiService, p2);
        // Nested argument layout: ((listener, request), (client, (nickname, device id))).
        Pair p4 = new Pair<>(p1, p3);
        new PutStatsAllAsync().execute(p4);
    }

    private void postNewStats(final PrideRixRequest basicStatsAll) {
        final Context c = getApplicationContext();
        PostStatsAllAsync.PrideRixPostListener prideRixPostListener = new PostStatsAllAsync.PrideRixPostListener() {
            @Override
            public void onPrideRixPost(UserData userData) {
                dismissSpinner();
                if (userData != null) {
                    PrideRixActivity.this.userData = userData;
                    // Stores the device id the server assigned, so the next upload goes through
                    // PUT rather than POST.
                    perDeviceId = userData.getPerDeviceId();
                    SharedPreferences statsPrefs = getSharedPreferences(CRIB_STATS_FILENAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed = statsPrefs.edit();
                    ed.putLong(PER_DEVICE_ID, perDeviceId);
                    ed.apply();
                    hideEditText();
                    recordUploadDate();
                    Toast.makeText(c, "Successfully uploaded cloud stats for the first time!", Toast.LENGTH_LONG).show();
                } else {
                    findViewById(R.id.btnUploadStats).setEnabled(true);
                    Toast.makeText(c, "Failed to upload cloud stats. Please check your internet connection or try again later.", Toast.LENGTH_LONG).show();
                }
            }
        };
        showSpinner();
        Pair p1 = new Pair<>(prideRixPostListener, basicStatsAll);
        Pair p2 = new Pair<>(myApiService, getNickname());
        // Nested argument layout: ((listener, request), (client, nickname)).
        Pair p3 = new Pair<>(p1, p2);
        new PostStatsAllAsync().execute(p3);
    }

    private void retrieveUserData() {
        showSpinner();
        GetUserAsync.GetUserListener getUserListener = new GetUserAsync.GetUserListener() {
            @Override
            public void onUserRetrieved(UserData userData) {
                dismissSpinner();
                if (userData == null) {
                    Toast.makeText(getApplicationContext(), "Error. Check internet connection or try again later.", Toast.LENGTH_LONG).show();
                    findViewById(R.id.btnSignIn).setEnabled(true);
                } else {
                    // The server no longer knows this device id, so stored ids, dates and the
                    // cached rankings are cleared and the nickname flow starts over.
                    if (userData.getIsIdUnknown()) {
                        resetPrefs();
                        startAddNickNameFlow();
                        Toast.makeText(getApplicationContext(), "User is no longer on server.\nCreating user...", Toast.LENGTH_LONG).show();
                    } else {
                        PrideRixActivity.this.userData = userData;
                        findViewById(R.id.signInContainer).setVisibility(View.GONE);
                        findViewById(R.id.nickNameContainer).setVisibility(View.VISIBLE);
                        findViewById(R.id.prideRixContainer).setVisibility(View.VISIBLE);
                        // After an upload today, the screen shows a welcome and offers the
                        // rankings; otherwise it pre-fills the nickname and offers an upload.
                        if (uploadedToday()) {
                            String welcomeBackMsg = "Welcome back " + userData.getNickName() + "!";
                            findViewById(R.id.showTextContainer).setVisibility(View.VISIBLE);
                            TextView textView = (TextView) findViewById(R.id.showTxtNickName);
                            textView.setText(welcomeBackMsg);
                            findViewById(R.id.btnViewRankings).setVisibility(View.VISIBLE);
                            findViewById(R.id.txtViewRankings).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.editTextContainer).setVisibility(View.VISIBLE);
                            EditText editText = (EditText) findViewById(R.id.editTxtNickName);
                            editText.setText(userData.getNickName());
                            findViewById(R.id.btnUploadStats).setVisibility(View.VISIBLE);
                            findViewById(R.id.txtUploadStats).setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(getApplicationContext(), "Successfully retrieved user data.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        };

        // Nested argument layout: ((listener, device id), client).
        Pair p1 = new Pair<>(getUserListener, perDeviceId);
        Pair p2 = new Pair<>(p1, myApiService);
        new GetUserAsync().execute(p2);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recomputes both countdown texts each time the activity becomes visible.
        setTextUploadMessage();
        setTextDownloadMessage();
    }

    private void setTextUploadMessage() {
        TextView tv = (TextView) findViewById(R.id.txtUploadStats);
        String msg = getResources().getString(R.string.prideRixUpload);
        // Fills the {TIME_REMAINING} placeholder in the string resource; the download text below
        // works the same way.
        msg = msg.replace("{TIME_REMAINING}", getTimeRemaining());
        tv.setText(msg);
    }

    private void setTextDownloadMessage() {
        TextView tv = (TextView) findViewById(R.id.txtViewRankings);
        String msg = getResources().getString(R.string.prideRixDownload);
        msg = msg.replace("{TIME_REMAINING}", getTimeRemaining());
        tv.setText(msg);
    }

    // Time left until midnight Pacific time, when the daily stats roll over
    private String getTimeRemaining() {
        Date now = new Date();
        Calendar cal = GregorianCalendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
        cal.setTime(now);
        // Example: at 13:45, minutes are 60 - 45 = 15 and hours are 24 - 13 = 11, minus one,
        // giving "10 hours 15 minutes". At 13:00, minutes would be 60, so they become 0 and the
        // hours stay 11.
        int minRemaing = 60 - cal.get(Calendar.MINUTE);
        int hourRemaing = 24 - cal.get(Calendar.HOUR_OF_DAY);
        if (minRemaing == 60) {
            minRemaing = 0;
        } else {
            hourRemaing--;
        }
        return hourRemaing + " hours " + minRemaing + " minutes";
    }

    private boolean setAuth(GoogleSignInResult result) {
        boolean value = false;
        // With no account, this returns false and leaves the current client in place.
        acct = result.getSignInAccount();
        if (acct != null) {
            // The ID token is installed as the credential's access token, and a new client is
            // built with that credential.
            auth = acct.getIdToken();
            credential = new GoogleCredential.Builder().setTransport(AndroidHttp.newCompatibleTransport())
                    .setJsonFactory(AndroidJsonFactory.getDefaultInstance()).build();
            credential.setAccessToken(auth);
            BasicStatsApi.Builder builder = new BasicStatsApi.Builder(AndroidHttp.newCompatibleTransport(), new AndroidJsonFactory(), credential)
                    .setRootUrl(System.getProperty("stats.root.url", "https://cribbage-stats.example/_ah/api/"));
            myApiService = builder.build();
            value = true;
        }
        return value;
    }

    @SuppressLint("NewApi")
    private void init() {
        View v = findViewById(R.id.prideRixLayout);
        ViewTreeObserver viewTreeObserver = v.getViewTreeObserver();
        // The listener removes itself before doing its work, so the body runs once, on the first
        // global layout.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // removeOnGlobalLayoutListener exists from JELLY_BEAN on; older versions use
                    // the older method name, which is why NewApi is suppressed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        v.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    // Builds the client with no credential, so the first request for a stored id
                    // runs without sign-in.
                    BasicStatsApi.Builder builder = new BasicStatsApi.Builder(AndroidHttp.newCompatibleTransport(), new AndroidJsonFactory(), null)
                            .setRootUrl(System.getProperty("stats.root.url", "https://cribbage-stats.example/_ah/api/"));
                    myApiService = builder.build();
                    // With no stored device id, the player enters a nickname first; otherwise
                    // callback code 3 fetches the user record.
                    if (perDeviceId == -1) {
                        startAddNickNameFlow();
                    } else {
                        silentSignIn(3, null);
                    }
                }
            });
        }
    }

    private void validateSignIn(GoogleSignInResult result) {
        // A successful result still fails if it carries no account; both failure paths enable the
        // sign-in button again.
        if (result.isSuccess()) {
            if (setAuth(result)) {
                if (perDeviceId == -1) {
                    startAddNickNameFlow();
                } else {
                    silentSignIn(3, null);
                }
            } else {
                findViewById(R.id.btnSignIn).setEnabled(true);
                doToast("Sign in unsuccessful. Check internet connection or try again later.");
            }
        } else {
            findViewById(R.id.btnSignIn).setEnabled(true);
            showStatusError(result.getStatus());
        }
    }

    private void showStatusError(Status status) {
        int code = status.getStatusCode();
        String message = "Unknown Error";
        // Maps known status codes to their names; an unlisted code keeps the "Unknown Error"
        // default.
        switch (code) {
            case CommonStatusCodes.API_NOT_CONNECTED:
                message = "API_NOT_CONNECTED";
                break;
            case CommonStatusCodes.CANCELED:
                message = "CANCELED";
                break;
            case CommonStatusCodes.INTERNAL_ERROR:
                message = "INTERNAL_ERROR";
                break;
            case CommonStatusCodes.INTERRUPTED:
                message = "INTERRUPTED";
                break;
            case CommonStatusCodes.INVALID_ACCOUNT:
                message = "INVALID_ACCOUNT";
                break;
            case CommonStatusCodes.NETWORK_ERROR:
                message = "NETWORK_ERROR";
                break;
            case CommonStatusCodes.RESOLUTION_REQUIRED:
                message = "RESOLUTION_REQUIRED";
                break;
            case CommonStatusCodes.SIGN_IN_REQUIRED:
                message = "SIGN_IN_REQUIRED";
                break;
            case GoogleSignInStatusCodes.SIGN_IN_CANCELLED:
                message = "SIGN_IN_CANCELLED";
                break;
            case GoogleSignInStatusCodes.SIGN_IN_FAILED:
            message = "SIGN_IN_FAILED";
            break;
            case CommonStatusCodes.ERROR:
                message = "UNKNOWN ERROR";
                break;
            case CommonStatusCodes.TIMEOUT:
                message = "TIMEOUT";
                break;
        }
        String error = message + "\n\nSign in unsuccessful. Check internet connection or try again later.";
        doToast(error);
    }

    private void startAddNickNameFlow() {
        // Shows the nickname entry and upload controls and hides the sign-in panel.
        findViewById(R.id.signInContainer).setVisibility(View.GONE);
        findViewById(R.id.nickNameContainer).setVisibility(View.VISIBLE);
        findViewById(R.id.prideRixContainer).setVisibility(View.VISIBLE);
        findViewById(R.id.btnUploadStats).setVisibility(View.VISIBLE);
        findViewById(R.id.txtUploadStats).setVisibility(View.VISIBLE);
        findViewById(R.id.editTextContainer).setVisibility(View.VISIBLE);
        EditText editText = (EditText) findViewById(R.id.editTxtNickName);
        // Clears the field and forces the soft keyboard open, so the player can type a new
        // nickname right away.
        editText.setText("");
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void resetPrefs() {
        SharedPreferences statsPrefs = getSharedPreferences(CRIB_STATS_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = statsPrefs.edit();
        // -1 is the sentinel for "none" in all three values. Writing null for DOWNLOADED_STATS
        // removes the key, so getPrideRixResult returns null afterward.
        perDeviceId = -1;
        lastUploadDate = -1;
        lastDownloadDate = -1;
        ed.putLong(PER_DEVICE_ID, perDeviceId);
        ed.putLong(LAST_UPLOAD_DATE, lastUploadDate);
        ed.putLong(LAST_DOWNLOAD_DATE, lastDownloadDate);
        ed.putString(DOWNLOADED_STATS, null);
        ed.apply();
    }

    private boolean uploadedToday() {
        boolean value = false;

        // Exact equality with the stored stamp; the -1 sentinel never matches a computed day.
        if (dateToday == lastUploadDate) {
            value = true;
        }
        return value;
    }

    private boolean downloadToday() {
        boolean value = false;

        if (dateToday == lastDownloadDate) {
            value = true;
        }
        return value;
    }

    public void doToast( String message) {
        // Uses the activity as the context, unlike most toasts here, which use the application
        // context.
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.show();
    }
}

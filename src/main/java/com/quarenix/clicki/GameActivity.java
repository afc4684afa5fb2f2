/*
 * Runs one round of a card-matching memory game. onCreate reads level, difficulty and sound choice
 * from the launching intent, then builds a grid of face-down ImageViews whose tags index a
 * shuffled list of drawable IDs that holds each picture twice. One click listener per card drives
 * turns through shared flags and counters. A Timer thread counts seconds, and a second Timer
 * delays UI work, which it posts back to the main thread through a Handler. When the match count
 * reaches the winning score, time and tries are committed to SharedPreferences under keys from the
 * string helpers, and a record dialog appears.
 */
package com.quarenix.clicki;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;


/**
 * All game state lives in instance fields changed on the UI thread, except totalTimeCounter, which
 * the gameTimer thread also writes; the other TimerTasks only post to myHandler.
 */
public class GameActivity extends FragmentActivity {
    /**
     * Default SharedPreferences, where a finished round stores its time and tries under keys
     * chosen per level and difficulty.
     */
    SharedPreferences sharedPreferences;

    //Game logic objects
    private ArrayList<Integer> imageNumbersTemp;
    /**
     * Board positions (tags) of every found card, added two per match, so its size divided by two
     * gives the match count on restore.
     */
    private ArrayList<Integer> matchedTags = new ArrayList<>();
    /**
     * Supplies the grid shape, card sizes, background and winning score for the chosen difficulty
     * and level.
     */
    private GameSettings settings;
    private GameCharacters characters;

    //Views
    private ImageView img;
    /**
     * Receives one horizontal row per grid row; restore looks cards up inside it by tag.
     */
    private LinearLayout ln;
    /**
     * cardA and cardB are the two cards of the current turn, first and second face turned; these
     * initial ImageViews are replaced by real cards on the first clicks.
     */
    private ImageView cardA;
    private ImageView cardB;

    LinearLayout mainLn;
    /**
     * Shows the tries count, padded to at least two digits.
     */
    private TextView txtCounter;

    private ShareDialog shareDialog;
    /**
     * Picks the share dialog over ShareApi in postStatusUpdate, and lets performPublish go ahead
     * without an access token.
     */
    private boolean canPresentShareDialog;

    /**
     * Runs the delayed flip-back and end-of-round tasks; those tasks only post to myHandler, so
     * all view changes happen on the main thread.
     */
    Timer timer = new Timer();
    /**
     * Adds one to totalTimeCounter each second, from the first card click until the winning match
     * or onDestroy cancels it.
     */
    Timer gameTimer = new Timer();

    /**
     * Latest match-sound player; each one releases itself when its playback completes.
     */
    MediaPlayer mediaPlayer;

    //Game score stuff
    static String totalTries;
    /**
     * Number of matches that ends the round, from GameSettings.winningScore.
     */
    int winner;
    int bestTrie;
    /**
     * level, difficulty and speakerSwitchOn are static, so they outlive this instance: onRestart
     * and a later onCreate without extras still see the last values taken from an intent.
     */
    public static String level;
    public static String difficulty;
    static boolean speakerSwitchOn;
    Animation animShake;
    Animation animToMiddle;
    Animation animFromMiddle;

    private Bundle choicesBundle;

    //Total score properties
    private GameScore score;
    /**
     * volatile because the gameTimer thread increments it while the UI thread reads it when saving
     * scores and instance state.
     */
    volatile int totalTimeCounter;
    int bestTime;

    //Game flow control variables
    int firstCardClickedTag;
    int secondCardClickedTag;

    /**
     * Tries: raised once for every second card turned, match or not.
     */
    int clickCounter;
    /**
     * Pairs found; the round ends when it equals winner.
     */
    int matchCounter;

    /**
     * True when the next click opens a new turn.
     */
    boolean firstClicked = true;
    boolean itsAMatch = false;
    /**
     * Blocks all card clicks while a second card is showing, until the match is handled or the
     * mismatch flip-back has run.
     */
    boolean canBeClicked = true;
    /**
     * Lets only the first click of this instance start gameTimer, so it is never scheduled twice.
     */
    boolean gameJustStarted = true;

    /**
     * Permission name hasPublishPermission looks for in the current access token.
     */
    private static final String PERMISSION = "publish_actions";

    /**
     * Key under which onSaveInstanceState stores the pending action's name.
     */
    private final String PENDING_ACTION_BUNDLE_KEY = "com.quarenix.clicki:PendingAction";
    /**
     * Share request waiting to run; handlePendingAction consumes it and postStatusUpdate sets it
     * again when it cannot share yet.
     */
    private PendingAction pendingAction = PendingAction.NONE;
    private enum PendingAction {
        NONE,
        POST_PHOTO,
        POST_STATUS_UPDATE
    }
    private CallbackManager callbackManager;
    private ProfileTracker profileTracker;
    /**
     * Reports share results: a cancel is only logged, an error shows its message in an alert, and
     * a success shows an alert only when the result carries a post ID.
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onCancel() {
            Log.d("ClickiFacebook", "Canceled");
        }

        @Override
        public void onError(FacebookException error) {
            Log.d("ClickiFacebook", String.format("Error: %s", error.toString()));
            String title = "error: ";
            String alertMessage = error.getMessage();
            showResult(title, alertMessage);
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            Log.d("ClickiFacebook", "Success!");
            if (result.getPostId() != null) {
                String title = "Success ";
                String alertMessage = "Successfully Posted! ";
                showResult(title, alertMessage);
            }
        }

        // One-button alert shown over this activity.
        private void showResult(String title, String alertMessage) {
            new AlertDialog.Builder(GameActivity.this)
                    .setTitle(title)
                    .setMessage(alertMessage)
                    .setPositiveButton("OK", null)
                    .show();
        }
    };

    //<---------------------------HANDLES--------------------------------------->
    private final Handler myHandler = new Handler();



    //<--------------------------ON CREATE---------------------------->
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate works in a fixed order: the intent choices come first because levelCards,
        // winningScore and the grid sizes all read level and difficulty; then the views and
        // listeners; then the shuffle or restored state; and last the ad request.
        super.onCreate(savedInstanceState);
        //Init Facebook SDK
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_game);

        //SharedPreferences
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // This one editor is captured by the click listener, which writes the round's results
        // through it when the round is won.
        SharedPreferences.Editor editor = sharedPreferences.edit();

        //Bundle handling
        choicesBundle = getIntent().getExtras();
        // Without extras, the static level, difficulty and speaker values keep whatever an earlier
        // instance set.
        if (choicesBundle != null) {
            level = choicesBundle.getString("LEVEL");
            difficulty = choicesBundle.getString("DIFFICULTY");
            speakerSwitchOn = choicesBundle.getBoolean("SPEAKER_STATE");
        }

        //Get the screen size and resolution
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // Full display size in pixels; each card gets a fixed fraction of it further down.
        display.getSize(size);
        int displayWidth = size.x;
        int displayHeight = size.y;

        //Load animations
        animShake = AnimationUtils.loadAnimation(this, R.anim.shakeimage);
        animToMiddle = AnimationUtils.loadAnimation(this, R.anim.to_middle);
        animFromMiddle = AnimationUtils.loadAnimation(this, R.anim.from_middle);

        // Final so the delayed end-of-round runnable can show the record dialog through it.
        final FragmentManager fm = getSupportFragmentManager();

        //Loading of card array for current level
        imageNumbersTemp = new ArrayList<>();
        // Pairs of drawable IDs in a fixed order; listeners read this list only at click time, so
        // shuffling it after the grid is built still decides which face each card shows.
        imageNumbersTemp.addAll(levelCards(difficulty, level));

        //Game settings classes init
        settings = new GameSettings();
        characters = new GameCharacters();

        //The winning score
        winner = settings.winningScore(difficulty);

        mainLn = (LinearLayout) findViewById(R.id.mainLn);
        // Background picked by GameSettings.gameMode for the level.
        mainLn.setBackgroundResource(settings.gameMode(level));

        //First Cards clicked
        cardA = new ImageView(this);
        cardB = new ImageView(this);
        // Running view ID, counting up from 0 in creation order.
        int imageNumbers = 0;

        //Add First Row
        ln = (LinearLayout) findViewById(R.id.ln1);

        //Ad view
        AdView mAdView = (AdView) findViewById(R.id.adView);

        //Counter text view
        txtCounter = (TextView) findViewById(R.id.txtCounter);

        // The outer loop makes rows and the inner loop columns; levelDifficulty gives the row
        // count when passed true and the column count when passed false.
        for (int i = 0; i < settings.levelDifficulty(difficulty, true); i++) {
            LinearLayout imgRow = new LinearLayout(this);
            // These tiny params are replaced when the row is added to ln with WRAP_CONTENT further
            // down.
            imgRow.setLayoutParams(new ViewGroup.LayoutParams(5, 5));
            imgRow.setOrientation(LinearLayout.HORIZONTAL);
            imgRow.setPadding(0, 5, 0, 0);
            for (int j = 0; j < settings.levelDifficulty(difficulty, false); j++) {
                // Board position, stored as the tag and used as the index into imageNumbersTemp:
                // row 2, column 1 gives 2 * 4 + 1 = 9.
                int x = i * 4 + j;

                //Add image to linear layout
                img = new ImageView(this);
                img.setId(imageNumbers++);
                img.setImageResource(R.drawable.card);
                img.setTag(x);

                // Every card runs the same turn logic; only its tag differs, and the tag picks its
                // face from imageNumbersTemp.
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks are ignored while canBeClicked is false, so a third card cannot
                        // be turned while a pair is being compared or flipped back.
                        if (canBeClicked) {
                            if (gameJustStarted) {
                                gameJustStarted = false;
                                // First tick after one second, then one per second, so
                                // totalTimeCounter counts whole seconds since the first click.
                                gameTimer.scheduleAtFixedRate(new TimerTask() {

                                    @Override
                                    public void run() {
                                        totalTimeCounter++;
                                    }
                                }, 1000, 1000);
                            }
                            final int number = (Integer) v.getTag();
                            final ImageView imgView = (ImageView) v;
                            // The face is set before the animation starts, so the card turns to
                            // its picture.
                            imgView.setImageResource(imageNumbersTemp.get(number));
                            imgView.startAnimation(animFromMiddle);
                            if (firstClicked) {
                                cardA = imgView;
                                // Disabled so a second click on the same card cannot count as the
                                // turn's second card.
                                cardA.setClickable(false);
                                firstCardClickedTag = number;
                                firstClicked = false;

                            } else {
                                cardB = imgView;
                                cardB.setClickable(false);
                                clickCounter++;
                                // Two-digit display: 7 shows as 07, 12 stays 12.
                                if (clickCounter < 10) {
                                    txtCounter.setText("0" + clickCounter);
                                } else {
                                    txtCounter.setText(clickCounter + "");
                                }
                                secondCardClickedTag = number;
                                // Holds the board until this pair is resolved.
                                canBeClicked = false;
                                // Compares drawable IDs by value; intValue avoids comparing
                                // Integer objects by reference, which can fail for values outside
                                // the small Integer cache.
                                if (imageNumbersTemp.get(number).intValue() == imageNumbersTemp.get(firstCardClickedTag).intValue()) {
                                    if (speakerSwitchOn) {
                                        // A new player per match; the completion listener releases
                                        // it so players are not left open.
                                        mediaPlayer = MediaPlayer.create(getBaseContext(), R.raw.cardmatch);
                                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                mp.release();
                                            }
                                        });
                                        mediaPlayer.start();
                                    }

                                    matchCounter++;
                                    // Both positions are recorded so a restore can show these
                                    // faces again.
                                    matchedTags.add(firstCardClickedTag);
                                    matchedTags.add(number);
                                    cardA.startAnimation(animShake);
                                    cardB.startAnimation(animShake);

                                    // Re-enabled here, then disabled again in the non-winning
                                    // branch below; canBeClicked reopens the board for the next
                                    // turn.
                                    cardA.setClickable(true);
                                    cardB.setClickable(true);
                                    canBeClicked = true;

                                    // Winning path: stop the clock, save this round's results,
                                    // then show the records half a second later.
                                    if (matchCounter == winner) {
                                        gameTimer.cancel();
                                        //Save the time and the tries for the current level into the sharedpreferences
                                        boolean hasRunBefore = sharedPreferences.getBoolean("HAS_RUN_BEFORE", false);
                                        // Overwrites the stored time and tries for this level and
                                        // difficulty with this round's values.
                                        editor.putInt(scoreTimeResource(level, difficulty), totalTimeCounter);
                                        editor.putInt(scoreTriesResource(level, difficulty), clickCounter);
                                        editor.putBoolean("HAS_RUN_BEFORE", true);

                                        // commit writes synchronously, so the reads right below
                                        // return these values; -1 comes back only if a key is
                                        // absent.
                                        editor.commit();

                                        int levelTime = sharedPreferences.getInt(scoreTimeResource(level, difficulty), -1);
                                        int levelTries = sharedPreferences.getInt(scoreTriesResource(level, difficulty), -1);
                                        score = new GameScore(totalTimeCounter, clickCounter, bestTime, bestTrie);
                                        // Static summary text, e.g. "Tries: 9, Time: 42 seconds"
                                        // for 9 tries in 42 seconds.
                                        totalTries = "Tries: " + levelTries + ", Time: " + levelTime + " seconds";
                                        // TimerTask runs on the timer thread, so after 500 ms it
                                        // hands the dialog work to myHandler, which runs it on the
                                        // main thread.
                                        timer.schedule(new TimerTask() {

                                            @Override
                                            public void run() {
                                                // post a runnable to the handler
                                                try {

                                                    myHandler.post(new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            editor.putBoolean("HAS_RUN_BEFORE", true);
                                                            editor.commit();

                                                            RecordListDFragment dFragment = new RecordListDFragment();
                                                            dFragment.show(fm, "Dialog Fragment");
                                                        }
                                                    });

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, 500);

                                    } else {
                                        // Match that is not the last: the turn ends, and the
                                        // matched pair stays face up and unclickable.
                                        firstClicked = true;
                                        itsAMatch = true;
                                        canBeClicked = true;
                                        cardA.setClickable(false);
                                        cardB.setClickable(false);
                                    }
                                } else {
                                    // Mismatch: the pair stays face up for 600 ms, then both cards
                                    // flip back.
                                    cardB = imgView;
                                    timer.schedule(new TimerTask() {

                                        @Override
                                        public void run() {
                                            // post a runnable to the handler
                                            try {

                                                myHandler.post(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        // Runs on the main thread; cardA and cardB still
                                                        // point at this pair because canBeClicked stays
                                                        // false until this runs, so no new turn can replace
                                                        // them.
                                                        cardA.startAnimation(animFromMiddle);
                                                        cardB.startAnimation(animFromMiddle);
                                                        cardA.setImageResource(R.drawable.card);
                                                        cardB.setImageResource(R.drawable.card);
                                                        canBeClicked = true;
                                                    }
                                                });

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, 600);
                                    // Both cards become clickable at once, but canBeClicked still
                                    // blocks input until the flip-back has run.
                                    cardA.setClickable(true);
                                    cardB.setClickable(true);
                                    firstClicked = true;
                                    itsAMatch = false;
                                    secondCardClickedTag = number;
                                }
                            }
                        }
                    }
                });

                //Image dimensions & Add the image to the linear layout
                imgRow.addView(img, new LinearLayout.LayoutParams(displayWidth / settings.screenSizes(difficulty, true), displayHeight / settings.screenSizes(difficulty, false)));
            }
            ln.setPadding(0, 0, 0, 0);
            // WRAP_CONTENT here replaces the small params the row was made with.
            ln.addView(imgRow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // A nanoTime seed gives a different layout each round.
        long seed = System.nanoTime();
        Collections.shuffle(imageNumbersTemp, new Random(seed));
        // After a configuration change the board keeps its faces, found pairs, tries and time. The
        // clock goes on from the next card click.
        if (savedInstanceState != null) {
            // The saved list replaces the fresh shuffle, so each tag maps to the same face as
            // before.
            imageNumbersTemp = savedInstanceState.getIntegerArrayList("MAIN_ARRAY");
            matchedTags = savedInstanceState.getIntegerArrayList("MATCHED_TAGS");
            // Two tags per pair: 6 saved tags give 3 matches.
            matchCounter = matchedTags.size() / 2;
            clickCounter = savedInstanceState.getInt("CLICK_COUNTER");
            totalTimeCounter = savedInstanceState.getInt("TIME_COUNTER");
            for (int tag : matchedTags) {
                // Each found card is looked up by its position tag, shown face up and disabled.
                ImageView card = (ImageView) ln.findViewWithTag(tag);
                card.setImageResource(imageNumbersTemp.get(tag));
                card.setClickable(false);
            }
        }

        //Ads
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads a default ad request into the layout's AdView.
        mAdView.loadAd(adRequest);
    }

    //<------------------------BUTTONS---------------------------->
    //Reset, continue button
    public void btnReset(View V) {
        // Calls the lifecycle method directly, which starts a fresh GameActivity with the same
        // choices and finishes this one.
        onRestart();
    }

    //Exit | Try again
    public void btnExit(View v) {
        // Returns to StartActivity carrying only the speaker choice, then finishes this activity.
        Intent intent = new Intent(GameActivity.this, StartActivity.class);
        Bundle choicesBundle = new Bundle();
        choicesBundle.putBoolean("SPEAKER_STATE", speakerSwitchOn);
        intent.putExtras(choicesBundle);
        startActivity(intent);
        finish();
    }

    //<--------------------------ACTIVITY STUFF----------------------->
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.game, menu);
        // true so the inflated game menu is displayed.
        return true;
    }

    @Override
    protected void onRestart() {
        // Also runs when the system brings the stopped activity back, so returning to the app
        // starts a new round with the same level, difficulty and sound setting instead of resuming
        // this board.
        super.onRestart();
        Intent intent = new Intent(GameActivity.this, GameActivity.class);
        Bundle choicesBundle = new Bundle();
        choicesBundle.putString("LEVEL", level);
        choicesBundle.putString("DIFFICULTY", difficulty);
        choicesBundle.putBoolean("SPEAKER_STATE", speakerSwitchOn);
        intent.putExtras(choicesBundle);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Ends both timer threads with the activity.
        timer.cancel();
        gameTimer.cancel();
        super.onDestroy();
    }

    //First play text string resources
    public String firstPlayState(String currentLevel, String currentDifficulty) {
        // Maps a level and difficulty to its first-play text; an unmatched pair returns the
        // initial empty string, and a null argument throws NullPointerException from the string
        // switch.
        String firstPlayText = "";

        switch (currentLevel) {
            case "Animals":
                switch (currentDifficulty) {
                    case "Easy":
                        firstPlayText = getString(R.string.first_play_animal_easy);
                        break;
                    case "Medium":
                        firstPlayText = getString(R.string.first_play_animal_medium);
                        break;
                    case "Hard":
                        firstPlayText = getString(R.string.first_play_animal_hard);
                        break;
                }
                break;
            case "Characters":
                switch (currentDifficulty) {
                    case "Easy":
                        firstPlayText = getString(R.string.first_play_character_easy);
                        break;
                    case "Medium":
                        firstPlayText = getString(R.string.first_play_character_medium);
                        break;
                    case "Hard":
                        firstPlayText = getString(R.string.first_play_character_hard);
                        break;
                }
                break;
        }
        return firstPlayText;
    }

    //Saved time string resources
    public String scoreTimeResource(String currentLevel, String currentDifficulty) {
        // Preference key for a level and difficulty's saved time, read from one string resource
        // per combination; unmatched and null inputs behave as in firstPlayState.
        String timeKey = "";

        switch (currentLevel) {
            case "Animals":
                switch (currentDifficulty) {
                    case "Easy":
                        timeKey = getString(R.string.saved_time_animal_easy);
                        break;
                    case "Medium":
                        timeKey = getString(R.string.saved_time_animal_medium);
                        break;
                    case "Hard":
                        timeKey = getString(R.string.saved_time_animal_hard);
                        break;
                }
                break;
            case "Characters":
                switch (currentDifficulty) {
                    case "Easy":
                        timeKey = getString(R.string.saved_time_character_easy);
                        break;
                    case "Medium":
                        timeKey = getString(R.string.saved_time_character_medium);
                        break;
                    case "Hard":
                        timeKey = getString(R.string.saved_time_character_hard);
                        break;
                }
                break;
        }
        return timeKey;
    }

    //Saved tries string resources
    public String scoreTriesResource(String currentLevel, String currentDifficulty) {
        // Preference key for a level and difficulty's saved tries, chosen the same way as the time
        // key.
        String triesKey = "";

        switch (currentLevel) {
            case "Animals":
                switch (currentDifficulty) {
                    case "Easy":
                        triesKey = getString(R.string.saved_tries_animal_easy);
                        break;
                    case "Medium":
                        triesKey = getString(R.string.saved_tries_animal_medium);
                        break;
                    case "Hard":
                        triesKey = getString(R.string.saved_tries_animal_hard);
                        break;
                }
                break;
            case "Characters":
                switch (currentDifficulty) {
                    case "Easy":
                        triesKey = getString(R.string.saved_tries_character_easy);
                        break;
                    case "Medium":
                        triesKey = getString(R.string.saved_tries_character_medium);
                        break;
                    case "Hard":
                        triesKey = getString(R.string.saved_tries_character_hard);
                        break;
                }
                break;
        }
        return triesKey;
    }

    //Saved score string resources
    public String scoreResource(String currentLevel, String currentDifficulty) {
        // Preference key for a level and difficulty's high score, chosen the same way as the other
        // key helpers.
        String highScoreKey = "";

        switch (currentLevel) {
            case "Animals":
                switch (currentDifficulty) {
                    case "Easy":
                        highScoreKey = getString(R.string.saved_high_score_animal_easy);
                        break;
                    case "Medium":
                        highScoreKey = getString(R.string.saved_high_score_animal_medium);
                        break;
                    case "Hard":
                        highScoreKey = getString(R.string.saved_high_score_animal_hard);
                        break;
                }
                break;
            case "Characters":
                switch (currentDifficulty) {
                    case "Easy":
                        highScoreKey = getString(R.string.saved_high_score_character_easy);
                        break;
                    case "Medium":
                        highScoreKey = getString(R.string.saved_high_score_character_medium);
                        break;
                    case "Hard":
                        highScoreKey = getString(R.string.saved_high_score_character_hard);
                        break;
                }
                break;
        }
        return highScoreKey;
    }

    //Load correct images for mode & level
    public ArrayList<Integer> levelCards(String currentDifficulty, String currentLevel) {
        // Each list holds every drawable twice, so each face has exactly one partner: Easy gives
        // 12 cards (6 pairs), Medium 16 (8 pairs), Hard 20 (10 pairs). Difficulty comes first
        // here, unlike the key helpers; an unmatched pair returns an empty list.
        ArrayList<Integer> imgs = new ArrayList<>();
        switch (currentDifficulty) {
            case "Easy":
                switch (currentLevel) {
                    case "Animals":
                        imgs.add(R.drawable.bat);
                        imgs.add(R.drawable.giraffe);
                        imgs.add(R.drawable.dragonfly);
                        imgs.add(R.drawable.elephant);
                        imgs.add(R.drawable.fox);
                        imgs.add(R.drawable.scorpion);
                        imgs.add(R.drawable.bat);
                        imgs.add(R.drawable.giraffe);
                        imgs.add(R.drawable.dragonfly);
                        imgs.add(R.drawable.elephant);
                        imgs.add(R.drawable.fox);
                        imgs.add(R.drawable.scorpion);
                        break;

                    case "Characters":
                        imgs.add(R.drawable.alien);
                        imgs.add(R.drawable.king);
                        imgs.add(R.drawable.viking);
                        imgs.add(R.drawable.policeman);
                        imgs.add(R.drawable.waiter);
                        imgs.add(R.drawable.snowman);
                        imgs.add(R.drawable.alien);
                        imgs.add(R.drawable.king);
                        imgs.add(R.drawable.viking);
                        imgs.add(R.drawable.policeman);
                        imgs.add(R.drawable.waiter);
                        imgs.add(R.drawable.snowman);
                        break;
                }
                break;

            case "Medium":
                switch (currentLevel) {
                    case "Animals":
                        imgs.add(R.drawable.gorilla);
                        imgs.add(R.drawable.flamingo);
                        imgs.add(R.drawable.snail);
                        imgs.add(R.drawable.sheep);
                        imgs.add(R.drawable.penguin);
                        imgs.add(R.drawable.turkey);
                        imgs.add(R.drawable.zebra);
                        imgs.add(R.drawable.goat);
                        imgs.add(R.drawable.gorilla);
                        imgs.add(R.drawable.flamingo);
                        imgs.add(R.drawable.snail);
                        imgs.add(R.drawable.sheep);
                        imgs.add(R.drawable.penguin);
                        imgs.add(R.drawable.turkey);
                        imgs.add(R.drawable.zebra);
                        imgs.add(R.drawable.goat);
                        break;
                    case "Characters":
                        imgs.add(R.drawable.cupid);
                        imgs.add(R.drawable.demon);
                        imgs.add(R.drawable.fairy);
                        imgs.add(R.drawable.mermaid);
                        imgs.add(R.drawable.superhero);
                        imgs.add(R.drawable.elf);
                        imgs.add(R.drawable.kid);
                        imgs.add(R.drawable.lady);
                        imgs.add(R.drawable.cupid);
                        imgs.add(R.drawable.demon);
                        imgs.add(R.drawable.fairy);
                        imgs.add(R.drawable.mermaid);
                        imgs.add(R.drawable.superhero);
                        imgs.add(R.drawable.elf);
                        imgs.add(R.drawable.kid);
                        imgs.add(R.drawable.lady);
                        break;
                }
                break;

            case "Hard":
                switch (currentLevel) {
                    case "Animals":
                        imgs.add(R.drawable.camel);
                        imgs.add(R.drawable.caterpillar);
                        imgs.add(R.drawable.dachshund);
                        imgs.add(R.drawable.lion);
                        imgs.add(R.drawable.rabbit);
                        imgs.add(R.drawable.lobster);
                        imgs.add(R.drawable.snake);
                        imgs.add(R.drawable.ant);
                        imgs.add(R.drawable.bee);
                        imgs.add(R.drawable.butterfly);
                        imgs.add(R.drawable.camel);
                        imgs.add(R.drawable.caterpillar);
                        imgs.add(R.drawable.dachshund);
                        imgs.add(R.drawable.lion);
                        imgs.add(R.drawable.rabbit);
                        imgs.add(R.drawable.lobster);
                        imgs.add(R.drawable.snake);
                        imgs.add(R.drawable.ant);
                        imgs.add(R.drawable.bee);
                        imgs.add(R.drawable.butterfly);
                        break;
                    case "Characters":
                        imgs.add(R.drawable.mom);
                        imgs.add(R.drawable.lumberjack);
                        imgs.add(R.drawable.grandpa);
                        imgs.add(R.drawable.mummy);
                        imgs.add(R.drawable.princess);
                        imgs.add(R.drawable.superhero);
                        imgs.add(R.drawable.robot);
                        imgs.add(R.drawable.artist);
                        imgs.add(R.drawable.ghost);
                        imgs.add(R.drawable.prisoner);
                        imgs.add(R.drawable.mom);
                        imgs.add(R.drawable.lumberjack);
                        imgs.add(R.drawable.grandpa);
                        imgs.add(R.drawable.mummy);
                        imgs.add(R.drawable.princess);
                        imgs.add(R.drawable.superhero);
                        imgs.add(R.drawable.robot);
                        imgs.add(R.drawable.artist);
                        imgs.add(R.drawable.ghost);
                        imgs.add(R.drawable.prisoner);
                        break;
                }
                break;
        }
        return imgs;
    }

    @Override
    protected void onSaveInstanceState(Bundle outsState) {
        // Stores what onCreate restores (faces, found tags, tries, time), plus the pending share
        // action's name.
        super.onSaveInstanceState(outsState);

        //Save the img resource array
        outsState.putIntegerArrayList("MAIN_ARRAY", imageNumbersTemp);
        outsState.putIntegerArrayList("MATCHED_TAGS", matchedTags);
        outsState.putInt("CLICK_COUNTER", clickCounter);
        outsState.putInt("TIME_COUNTER", totalTimeCounter);
        outsState.putString(PENDING_ACTION_BUNDLE_KEY, pendingAction.name());
    }

    //<---------------------------Facebook share, start method---------------------->
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The settings item is consumed with no further action; other items go to the superclass.
        if (item.getItemId() == R.id.action_settings)
            return true;
        return super.onOptionsItemSelected(item);
    }

    private void handlePendingAction() {
        // Cleared before dispatch so postStatusUpdate can set it again if it cannot share yet; any
        // value other than POST_STATUS_UPDATE does nothing.
        PendingAction previouslyPendingAction = pendingAction;

        pendingAction = PendingAction.NONE;

        switch (previouslyPendingAction) {
            case POST_STATUS_UPDATE:
                postStatusUpdate();
                break;
            case NONE:
                break;

        }
    }

    private void onClickPostStatusUpdate() {
        // Lets the post go ahead without a token when the share dialog can be shown.
        performPublish(PendingAction.POST_STATUS_UPDATE, canPresentShareDialog);
    }

    private void postStatusUpdate() {
        // The profile and permission decide the API path only when the dialog cannot be shown.
        Profile profile = Profile.getCurrentProfile();
        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentTitle("Clicki - Fun Memory Game!")
                .setContentDescription(
                        "Enjoy Clicki, The best memory game ever!")
                .setContentUrl(Uri.parse("http://developers.facebook.com/docs/android"))
                .build();
        // Three outcomes: the share dialog, a direct ShareApi post with shareCallback reporting
        // the result, or setting the pending action for a later attempt.
        if (canPresentShareDialog) {
            shareDialog.show(linkContent);
        } else if (profile != null && hasPublishPermission()) {
            ShareApi.share(linkContent, shareCallback);
        } else {
            pendingAction = PendingAction.POST_STATUS_UPDATE;
        }
    }

    private boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // True only with a current token whose permissions include publish_actions.
        return accessToken != null && accessToken.getPermissions().contains(PERMISSION);
    }

    private void performPublish(PendingAction action, boolean allowNoToken) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // With no token and no dialog support, the request is dropped and pendingAction keeps its
        // current value.
        if (accessToken != null || allowNoToken) {
            pendingAction = action;
            handlePendingAction();
        }
    }
}

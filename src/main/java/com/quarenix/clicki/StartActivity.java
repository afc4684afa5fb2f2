/*
 * Runs a two-step start menu. Picking a mode hides the mode row and shows the difficulty row.
 * Picking a difficulty launches GameActivity with LEVEL, DIFFICULTY and SPEAKER_STATE extras and
 * finishes this activity. inLevelOrDiffivultyView records which row is showing, so the exit button
 * either closes the activity or steps back to the modes. The speaker flag comes from an incoming
 * extra when there is one and can be toggled before a game starts.
 */
package com.quarenix.clicki;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class StartActivity extends Activity {

    //Audio
    boolean speakerStateOn = true;
    ImageView speakerOnOff;

    ImageView btnExit;

    //Main Menu
    ImageView animalMode, characterMode;

    LinearLayout modeLN;

    //Level Menu
    ImageView easy, medium, hard;

    LinearLayout difficultyLN;

    String level, difficulty;

    Bundle userChoises;
    //Animation
    Animation fromMiddle, toMiddle;

    /**
     * Only 1 and 2 are ever assigned, and menuExit does nothing for any other value.
     */
    int inLevelOrDiffivultyView = 1; // 1 for mode, 2 difficult


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // Extras are null when the activity is started without any, and then the speaker keeps its
        // default of on.
        userChoises = getIntent().getExtras();

        //See what user choise about the speaker
        if (userChoises != null) {
            // If a bundle arrives without SPEAKER_STATE, getBoolean returns false and the speaker
            // starts muted.
            speakerStateOn = userChoises.getBoolean("SPEAKER_STATE");
        }

        //Load animations
        fromMiddle = AnimationUtils.loadAnimation(this, R.anim.from_middle);
        toMiddle = AnimationUtils.loadAnimation(this, R.anim.to_middle);

        animalMode = (ImageView) findViewById(R.id.btnAnimalMode);
        characterMode = (ImageView) findViewById(R.id.btnCharacterMode);

        easy = (ImageView) findViewById(R.id.imgEasy);
        medium = (ImageView) findViewById(R.id.imgMedium);
        hard = (ImageView) findViewById(R.id.imgHard);

        difficultyLN = (LinearLayout) findViewById(R.id.difficultyLN);
        modeLN = (LinearLayout) findViewById(R.id.modeLN);

        btnExit = (ImageView) findViewById(R.id.menuGoBackExit);

        speakerOnOff = (ImageView) findViewById(R.id.menuSpeakerOption);

        //declare the ad to activity
        AdView mAdView = (AdView) findViewById(R.id.adView1);
        //chech what user did for the speaker in the last game
        if (speakerStateOn) {
            speakerOnOff.setImageResource(R.drawable.speaker);
        } else {
            speakerOnOff.setImageResource(R.drawable.speaker_mute);
        }
        //setup the ad
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * On the difficulty row, exit returns to the mode row instead of closing. level keeps its last
     * value until a mode is picked again.
     */
    public void menuExit(View view) {
        switch (inLevelOrDiffivultyView) {
            case 1:
                finish();
                break;
            case 2:
                difficultyLN.setVisibility(View.INVISIBLE);
                modeLN.setVisibility(View.VISIBLE);
                inLevelOrDiffivultyView = 1;
                break;
        }
    }

    /**
     * Only the icon and the flag change here. The flag reaches the game through the extras built
     * in btnEasy, btnMedium and btnHard.
     */
    public void menuSpeaker(View view) {
        if (speakerStateOn) {
            speakerOnOff.setImageResource(R.drawable.speaker_mute);
            speakerStateOn = false;
        } else {
            speakerOnOff.setImageResource(R.drawable.speaker);
            speakerStateOn = true;
        }
    }

    /**
     * level is assigned only here and in btnCharacterMode. If a difficulty handler runs before
     * either of them, LEVEL is sent as null.
     */
    public void btnAnimalMode(View view) {
        level = "Animals";
        modeLN.setVisibility(View.INVISIBLE);
        difficultyLN.setVisibility(View.VISIBLE);
        inLevelOrDiffivultyView = 2;
    }

    public void btnCharacterMode(View view) {
        level = "Characters";
        modeLN.setVisibility(View.INVISIBLE);
        difficultyLN.setVisibility(View.VISIBLE);
        inLevelOrDiffivultyView = 2;
    }


    /**
     * The three difficulty handlers differ only in the difficulty string. finish() removes the
     * menu from the back stack, so backing out of the game does not return here.
     */
    public void btnEasy(View view) {
        difficulty = "Easy";
        Intent i = new Intent(this, GameActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LEVEL", level);
        bundle.putString("DIFFICULTY", difficulty);
        bundle.putBoolean("SPEAKER_STATE", speakerStateOn);
        i.putExtras(bundle);
        startActivity(i);
        finish();
    }

    public void btnMedium(View view) {
        difficulty = "Medium";
        Intent i = new Intent(this, GameActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LEVEL", level);
        bundle.putString("DIFFICULTY", difficulty);
        bundle.putBoolean("SPEAKER_STATE", speakerStateOn);
        i.putExtras(bundle);
        startActivity(i);
        finish();
    }

    public void btnHard(View view) {
        difficulty = "Hard";
        Intent i = new Intent(this, GameActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LEVEL", level);
        bundle.putString("DIFFICULTY", difficulty);
        bundle.putBoolean("SPEAKER_STATE", speakerStateOn);
        i.putExtras(bundle);
        startActivity(i);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_start, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without doing anything.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

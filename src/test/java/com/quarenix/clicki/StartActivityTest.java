/*
 * Drives the start menu that the launcher opens: the mode panel, then the difficulty panel, the
 * speaker switch, the extras it reads when opened again, and the Settings options menu shared with
 * the game. A choice leaves through the intent that starts GameActivity, checked with
 * GameActivityTest.assertChoices.
 */
package com.quarenix.clicki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() {
        Phone.setUp();
    }

    @Test
    public void launcherOpensTheStartMenu() {
        StartActivity menu = Phone.launch(null).get();

        // The package's launcher intent must resolve to StartActivity.
        assertEquals(StartActivity.class.getName(), menu.getIntent().getComponent().getClassName());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.modeLN).getVisibility());
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.difficultyLN).getVisibility());
        assertEquals(R.drawable.speaker, Phone.shown((ImageView) menu.findViewById(R.id.menuSpeakerOption)));
        // AdView is a TextView whose loadAd sets the text "Ad", so this text shows the menu called
        // loadAd.
        assertEquals("Ad", ((TextView) menu.findViewById(R.id.adView1)).getText().toString());
    }

    @Test
    public void soundSwitchFlipsAndRidesToTheGame() {
        StartActivity menu = Phone.launch(null).get();
        ImageView speaker = (ImageView) menu.findViewById(R.id.menuSpeakerOption);

        speaker.performClick();
        assertEquals(R.drawable.speaker_mute, Phone.shown(speaker));
        speaker.performClick();
        assertEquals(R.drawable.speaker, Phone.shown(speaker));
        // Three clicks leave the sound muted, so the game must be started with SPEAKER_STATE
        // false.
        speaker.performClick();

        menu.findViewById(R.id.btnAnimalMode).performClick();
        menu.findViewById(R.id.imgMedium).performClick();
        // The default is true, so only an extra that is present and false passes.
        assertFalse(shadowOf(menu).getNextStartedActivity().getBooleanExtra("SPEAKER_STATE", true));
    }

    /** A mode opens the difficulties, and menuExit in each view. */
    @Test
    public void modeShowsDifficultiesAndBackStepsOut() {
        StartActivity menu = Phone.launch(null).get();

        menu.findViewById(R.id.btnCharacterMode).performClick();
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.modeLN).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.difficultyLN).getVisibility());

        // From the difficulties menuGoBackExit steps back to the modes and keeps the activity
        // open; from the modes it finishes the activity.
        menu.findViewById(R.id.menuGoBackExit).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.modeLN).getVisibility());
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.difficultyLN).getVisibility());
        assertFalse(menu.isFinishing());

        menu.findViewById(R.id.menuGoBackExit).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void difficultyStartsTheGameWithTheChoices() {
        StartActivity menu = Phone.launch(null).get();
        menu.findViewById(R.id.btnCharacterMode).performClick();
        menu.findViewById(R.id.imgHard).performClick();

        GameActivityTest.assertChoices(shadowOf(menu).getNextStartedActivity(), GameActivity.class, "Characters", "Hard", true);
        assertTrue(menu.isFinishing());
    }

    /** Coming back from a game: extras without SPEAKER_STATE, or with false, mute the sound. */
    @Test
    public void extrasWithoutTheSpeakerStateMute() {
        // The bundle carries LEVEL but no SPEAKER_STATE; without any extras the first test shows
        // the speaker icon, so the mute here comes from the extras.
        Bundle withoutState = new Bundle();
        withoutState.putString("LEVEL", "Animals");
        StartActivity menu = Phone.launch(withoutState).get();
        assertEquals(R.drawable.speaker_mute, Phone.shown((ImageView) menu.findViewById(R.id.menuSpeakerOption)));

        Bundle soundOn = new Bundle();
        soundOn.putBoolean("SPEAKER_STATE", true);
        menu = Phone.launch(soundOn).get();
        assertEquals(R.drawable.speaker, Phone.shown((ImageView) menu.findViewById(R.id.menuSpeakerOption)));
    }

    /** Both action bar menus hold Settings, which is consumed and does nothing. */
    @Test
    public void optionsMenusOfferSettingsThatDoNothing() {
        assertSettingsDoNothing(Phone.launch(null).get());
        assertSettingsDoNothing(Phone.play(R.id.btnAnimalMode, R.id.imgEasy, true).get());
    }

    /**
     * onCreatePanelMenu fills a RoboMenu the way the action bar would, and true means the menu is
     * shown. onMenuItemSelected returning true means Settings was handled, while no started
     * activity and no finish show it did nothing more.
     */
    private static void assertSettingsDoNothing(Activity activity) {
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
        MenuItem settings = menu.findItem(R.id.action_settings);
        assertEquals(activity.getString(R.string.action_settings), settings.getTitle().toString());

        assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, settings));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}

/*
 * Exercises the memory game screen from a player's side under Robolectric. Each test reaches a
 * GameActivity through the start menu with Phone.play, taps cards with touch events, and sleeps
 * with Phone.waitFor so the game's own timers fire before the looper runs what they posted. Cards
 * are chosen by tag through Phone.faces and Phone.partner, which read the shuffled faces list, so
 * the tests can pick a match or a miss whatever the shuffle. The later tests check what a win
 * saves to the default shared preferences, the record dialog's buttons, and the intents that
 * reset, exit, replay and resume start, each through assertChoices.
 */
package com.quarenix.clicki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Before
    public void setUp() {
        // Each test needs this before opening an activity: it grants INTERNET, makes the ads
        // identifier service unbindable and registers the match sound's media info, so the game's
        // MediaPlayer can load R.raw.cardmatch.
        Phone.setUp();
    }

    @Test
    public void boardDealsTheRowsBackgroundAndPairsOfTheChoice() {
        // Easy Animals deals 3 rows on the jungle background; Hard Characters deals 5 rows on the
        // character background.
        GameActivity easy = Phone.play(R.id.btnAnimalMode, R.id.imgEasy, true).get();
        assertBoard(easy, 3, R.drawable.junglebg, easy.levelCards("Easy", "Animals"));

        GameActivity hard = Phone.play(R.id.btnCharacterMode, R.id.imgHard, true).get();
        assertBoard(hard, 5, R.drawable.characterbg, hard.levelCards("Hard", "Characters"));
    }

    /**
     * A board is a column of rows of four cards, and a tag maps to row tag / 4 and column tag % 4,
     * so tag 7 is row 1, column 3. Every card must start face down. Unsorted, the dealt faces must
     * differ from the order levelCards returns, which shows a shuffle; sorted, the two lists must
     * be equal, which shows the same pairs were dealt.
     */
    private static void assertBoard(GameActivity game, int rows, int background, List<Integer> pairs) {
        LinearLayout board = (LinearLayout) game.findViewById(R.id.ln1);
        assertEquals(rows, board.getChildCount());
        for (int tag = 0; tag < rows * 4; tag++) {
            assertEquals(4, ((LinearLayout) board.getChildAt(tag / 4)).getChildCount());
            assertEquals(R.drawable.card, Phone.shown(Phone.card(game, tag)));
        }
        assertEquals(background,
                shadowOf(game.findViewById(R.id.mainLn).getBackground()).getCreatedFromResId());

        List<Integer> dealt = new ArrayList<>(Phone.faces(game));
        assertNotEquals("shuffled", pairs, dealt);
        Collections.sort(dealt);
        Collections.sort(pairs);
        assertEquals(pairs, dealt);
    }

    /** A miss turns back after 600 ms, a match stays up, shakes and plays the sound; a turn keeps the game. */
    @Test
    public void flipsComparePairsAndCountTries() throws InterruptedException {
        ActivityController<GameActivity> play = Phone.play(R.id.btnAnimalMode, R.id.imgEasy, true);
        GameActivity game = play.get();
        TextView counter = (TextView) game.findViewById(R.id.txtCounter);
        List<Integer> faces = Phone.faces(game);
        ImageView first = Phone.card(game, 0);
        // other(0, partner) returns the lowest tag that is neither card 0 nor its pair, so it
        // holds another face and the two taps make a miss.
        ImageView miss = Phone.card(game, other(0, Phone.partner(game, 0)));
        ImageView match = Phone.card(game, Phone.partner(game, 0));

        Phone.tap(first);
        Phone.tap(miss);
        // A try is counted on the second card of a pair and shown as two digits, so the first miss
        // reads 01.
        assertEquals("01", counter.getText().toString());
        assertEquals((int) faces.get(0), Phone.shown(first));
        assertNotEquals(Phone.shown(first), Phone.shown(miss));
        // Sleeping past the turn-back delay lets the game's timer fire; idle then runs what it
        // posted, which turns both cards face down again.
        Phone.waitFor(1000);
        assertEquals(R.drawable.card, Phone.shown(first));
        assertEquals(R.drawable.card, Phone.shown(miss));

        Phone.tap(first);
        Phone.tap(match);
        assertEquals("02", counter.getText().toString());
        // The shadow reports which resource the player loaded; it can play only because
        // Phone.setUp registered that resource and the sound was chosen on.
        assertEquals(R.raw.cardmatch, shadowOf(game.mediaPlayer).getSourceResId());
        assertTrue(game.mediaPlayer.isPlaying());
        assertSame(game.animShake, match.getAnimation());
        Phone.waitFor(1000);
        assertEquals((int) faces.get(0), Phone.shown(first));
        assertEquals((int) faces.get(0), Phone.shown(match));

        // recreate rebuilds the activity as a configuration change would. The faces, the counter
        // and the matched card 0 must survive, and card 0 must stay up and unclickable.
        GameActivity turned = play.recreate().get();
        TextView turnedCounter = (TextView) turned.findViewById(R.id.txtCounter);
        int found = Phone.partner(turned, 0);
        int next = other(0, found);
        assertEquals(faces, Phone.faces(turned));
        assertEquals("02", turnedCounter.getText().toString());
        assertEquals((int) faces.get(0), Phone.shown(Phone.card(turned, 0)));
        assertFalse(Phone.card(turned, 0).isClickable());
        // next is the lowest tag other than 0 and its pair, and the card after it is also free, so
        // two taps on the restored board must still count a try, from 02 to 03.
        Phone.tap(Phone.card(turned, next));
        Phone.tap(Phone.card(turned, other(0, found, next)));
        assertEquals("03", turnedCounter.getText().toString());
    }

    /** The open card, a third card while a pair is resolved, and matched cards cannot be taken. */
    @Test
    public void cardsThatCannotBeTaken() throws InterruptedException {
        GameActivity game = Phone.play(R.id.btnAnimalMode, R.id.imgEasy, true).get();
        TextView counter = (TextView) game.findViewById(R.id.txtCounter);
        // first and pair are a match; miss is none of first, pair, next or next's partner, so next
        // and miss are a missed try; third is one more free card.
        int first = 0;
        int pair = Phone.partner(game, first);
        int next = other(first, pair);
        int miss = other(first, pair, next, Phone.partner(game, next));
        int third = other(first, pair, next, miss);

        // Tapping the open card a second time neither counts nor closes the pair, so the counter
        // stays 00 until pair is tapped.
        Phone.tap(Phone.card(game, first));
        Phone.tap(Phone.card(game, first));
        assertEquals("00", counter.getText().toString());
        Phone.tap(Phone.card(game, pair));
        assertEquals("01", counter.getText().toString());

        // The matched card is ignored; next then opens, and miss closes a missed try, making 02.
        Phone.tap(Phone.card(game, pair));
        Phone.tap(Phone.card(game, next));
        assertEquals("01", counter.getText().toString());
        Phone.tap(Phone.card(game, miss));
        assertEquals("02", counter.getText().toString());

        // While next and miss wait to turn back, third stays face down; after the wait the same
        // tap opens it.
        Phone.tap(Phone.card(game, third));
        assertEquals(R.drawable.card, Phone.shown(Phone.card(game, third)));
        Phone.waitFor(1000);
        Phone.tap(Phone.card(game, third));
        assertNotEquals(R.drawable.card, Phone.shown(Phone.card(game, third)));
    }

    /** A win with the tries counter past nine. */
    @Test
    public void winSavesTimeAndTriesAndShowsTheRecord() throws InterruptedException {
        // Two missed rounds and the ten matches of Hard make 12 tries, a count with two real
        // digits.
        GameActivity game = Phone.play(R.id.btnCharacterMode, R.id.imgHard, true).get();
        int miss = other(0, Phone.partner(game, 0));
        // start and seconds bracket the whole game, so the saved whole seconds must lie between
        // one below the measured seconds and the measured seconds.
        long start = System.currentTimeMillis();
        for (int round = 0; round < 2; round++) {
            Phone.tap(Phone.card(game, 0));
            Phone.tap(Phone.card(game, miss));
            Phone.waitFor(1000);
        }
        Phone.matchAll(game);
        long seconds = (System.currentTimeMillis() - start) / 1000;

        assertEquals("12", ((TextView) game.findViewById(R.id.txtCounter)).getText().toString());
        SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(game);
        int time = saved.getInt(game.getString(R.string.saved_time_character_hard), -1);
        assertTrue(time + " s of " + seconds, time >= seconds - 1 && time <= seconds);
        assertEquals(12, saved.getInt(game.getString(R.string.saved_tries_character_hard), -1));
        // The win also marks HAS_RUN_BEFORE in the same preferences.
        assertTrue(saved.getBoolean("HAS_RUN_BEFORE", false));

        // The record dialog is not there right after the win; it shows only after a wait.
        assertNull(Phone.record(game));
        Phone.waitFor(1000);
        TextView record = (TextView) Phone.record(game).getView().findViewById(R.id.txtTriesCounter);
        assertEquals("Tries: 12, Time: " + time + " seconds", record.getText().toString());
    }

    /** Replay and Quit carry the choices; Back and outside taps leave the dialog up. */
    @Test
    public void recordDialogReplaysOrQuits() throws InterruptedException {
        // With sound off, Phone.play taps the speaker switch first, and the game then has no media
        // player.
        GameActivity game = Phone.play(R.id.btnAnimalMode, R.id.imgMedium, false).get();
        Phone.matchAll(game);
        assertNull(game.mediaPlayer);
        Phone.waitFor(1000);
        Dialog dialog = Phone.record(game).getDialog();
        // Back and an ACTION_OUTSIDE touch far off the dialog are both sent, and idle runs
        // anything they posted; the dialog must still show afterwards.
        dialog.onBackPressed();
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -500, -500, 0));
        Phone.idle();
        assertTrue(dialog.isShowing());

        // Replay must start GameActivity with the same mode, difficulty and sound-off extras and
        // finish the current game.
        Phone.record(game).getView().findViewById(R.id.btnReplay).performClick();
        Intent again = shadowOf(game).getNextStartedActivity();
        assertChoices(again, GameActivity.class, "Animals", "Medium", false);
        assertTrue(game.isFinishing());

        // Opening the replay intent shows that its extras alone are enough to start a game that
        // can be won.
        GameActivity replay = Phone.<GameActivity>open(again).get();
        Phone.matchAll(replay);
        Phone.waitFor(1000);
        Phone.record(replay).getView().findViewById(R.id.btnQuit).performClick();
        // Quit passes SPEAKER_STATE as false and no LEVEL or DIFFICULTY.
        assertChoices(shadowOf(replay).getNextStartedActivity(), StartActivity.class, null, null, false);
        assertTrue(replay.isFinishing());
    }

    @Test
    public void shareButtonOpensFacebookShareDialogForTheLink() throws InterruptedException {
        GameActivity game = Phone.play(R.id.btnAnimalMode, R.id.imgEasy, true).get();
        Phone.matchAll(game);
        Phone.waitFor(1000);

        // The share button starts the Facebook SDK's FacebookActivity; the link and the text ride
        // in the params bundle inside its method arguments.
        Phone.record(game).getView().findViewById(R.id.fb_share_button).performClick();
        Intent share = shadowOf(game).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), share.getComponent().getClassName());
        Bundle link = share.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
        assertEquals("https://play.google.com/store/apps/details?id=com.quarenix.clicki", link.getString("link"));
        assertEquals("Clicki Memory Game, now available at the Google play!", link.getString("name"));
    }

    @Test
    public void resetStartsAFreshGameAndExitOpensTheMenu() {
        GameActivity game = Phone.play(R.id.btnCharacterMode, R.id.imgEasy, false).get();
        game.findViewById(R.id.btnReset).performClick();
        Intent reset = shadowOf(game).getNextStartedActivity();
        assertChoices(reset, GameActivity.class, "Characters", "Easy", false);
        assertTrue(game.isFinishing());

        // The controller is kept so the fresh game can be destroyed after Exit.
        ActivityController<GameActivity> left = Phone.open(reset);
        GameActivity fresh = left.get();
        Phone.tap(Phone.card(fresh, 0));
        fresh.findViewById(R.id.btnExit).performClick();
        assertChoices(shadowOf(fresh).getNextStartedActivity(), StartActivity.class, null, null, false);
        assertTrue(fresh.isFinishing());
        left.destroy();
        // java.util.Timer throws IllegalStateException from schedule once it is cancelled, so this
        // loop checks that destroying the game cancelled both timers.
        for (Timer timer : Arrays.asList(fresh.timer, fresh.gameTimer)) {
            assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0));
        }
    }

    @Test
    public void comingBackReplacesTheGame() {
        ActivityController<GameActivity> game = Phone.play(R.id.btnAnimalMode, R.id.imgHard, true);
        // Pausing, stopping and restarting, as when the player comes back to the app, must make
        // the game start a new GameActivity with the same choices and finish itself.
        game.pause().stop().restart();
        assertChoices(shadowOf(game.get()).getNextStartedActivity(), GameActivity.class, "Animals", "Hard", true);
        assertTrue(game.get().isFinishing());
    }

    /**
     * Reading SPEAKER_STATE with the default !sound makes a missing extra fail, so the extra must
     * be present and equal to sound. A null level or difficulty requires that extra to be absent.
     */
    static void assertChoices(Intent intent, Class<?> target, String level, String difficulty, boolean sound) {
        assertEquals(target.getName(), intent.getComponent().getClassName());
        assertEquals(level, intent.getStringExtra("LEVEL"));
        assertEquals(difficulty, intent.getStringExtra("DIFFICULTY"));
        assertEquals(sound, intent.getBooleanExtra("SPEAKER_STATE", !sound));
    }

    /** The first card's tag that is none of the given ones. */
    private static int other(Integer... taken) {
        // The loop ends because taken lists finitely many tags; for example, other(0, 2) returns
        // 1.
        for (int tag = 0; ; tag++) {
            if (!Arrays.asList(taken).contains(tag)) {
                return tag;
            }
        }
    }
}

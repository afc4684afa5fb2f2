package com.quarenix.clicki;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.List;

/** The phone that Robolectric stands in for, and a player's hands on it. */
final class Phone {

    private Phone() {
    }

    /** INTERNET granted at install, no Play services, and the match sound known to the media player. */
    static void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.cardmatch),
                new ShadowMediaPlayer.MediaInfo(250, 0));
    }

    /** The launcher's intent for this package, as the home screen sends it, with the given extras. */
    static ActivityController<StartActivity> launch(Bundle extras) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(StartActivity.class, intent).setup();
    }

    /** Picks a mode and a difficulty on the start menu, the sound on or off, and opens the game that it starts. */
    static ActivityController<GameActivity> play(int modeButton, int difficultyButton, boolean sound) {
        StartActivity menu = launch(null).get();
        if (!sound) {
            menu.findViewById(R.id.menuSpeakerOption).performClick();
        }
        menu.findViewById(modeButton).performClick();
        menu.findViewById(difficultyButton).performClick();
        return open(shadowOf(menu).getNextStartedActivity());
    }

    /** Opens the activity that an intent of the app names. */
    static <T extends Activity> ActivityController<T> open(Intent next) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger's tap: reaches only a clickable view. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Lets the game's real timers run for the given time, then runs what they posted. */
    static void waitFor(long millis) throws InterruptedException {
        Thread.sleep(millis);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The card at the given tag, the index into the board's faces. */
    static ImageView card(Activity game, int tag) {
        LinearLayout rows = (LinearLayout) game.findViewById(R.id.ln1);
        return (ImageView) ((LinearLayout) rows.getChildAt(tag / 4)).getChildAt(tag % 4);
    }

    /** The drawable resource that an image view shows. */
    static int shown(ImageView card) {
        return shadowOf(card.getDrawable()).getCreatedFromResId();
    }

    /** The shuffled faces behind the cards, by tag. */
    @SuppressWarnings("unchecked")
    static List<Integer> faces(GameActivity game) {
        try {
            Field field = GameActivity.class.getDeclaredField("imageNumbersTemp");
            field.setAccessible(true);
            return (List<Integer>) field.get(game);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The other card of the pair that the card at this tag belongs to. */
    static int partner(GameActivity game, int tag) {
        List<Integer> faces = faces(game);
        for (int other = 0; other < faces.size(); other++) {
            if (other != tag && faces.get(other).equals(faces.get(tag))) {
                return other;
            }
        }
        throw new AssertionError("no pair for card " + tag);
    }

    /** Taps every pair that is still face down, each card with its partner. */
    static void matchAll(GameActivity game) {
        int cards = faces(game).size();
        for (int tag = 0; tag < cards; tag++) {
            int other = partner(game, tag);
            if (other > tag && shown(card(game, tag)) == R.drawable.card) {
                tap(card(game, tag));
                tap(card(game, other));
            }
        }
    }

    /** The record dialog that the game shows once it is won. */
    static RecordListDFragment record(GameActivity game) {
        return (RecordListDFragment) game.getSupportFragmentManager().findFragmentByTag("Dialog Fragment");
    }
}

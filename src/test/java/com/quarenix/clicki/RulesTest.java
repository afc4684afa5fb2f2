/*
 * Checks the rules behind the game apart from play. These are GameSettings' board values per
 * difficulty and mode, with what an unknown name falls back to, and GameScore's best-score rule.
 * The last test opens a game only to reach GameActivity's per-choice key and text builders and its
 * level decks.
 */
package com.quarenix.clicki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * The three difficulty names, in the order that the per-difficulty arrays below are indexed.
     */
    private static final String[] DIFFICULTIES = {"Easy", "Medium", "Hard"};

    private final GameSettings settings = new GameSettings();

    /** The board's values per difficulty and mode. */
    @Test
    public void settingsPerDifficultyAndMode() {
        // Indexed like DIFFICULTIES: Easy gives 3 rows, 6 pairs and padding 6; Medium gives 4, 8
        // and 12; Hard gives 5, 10 and 24. levelDifficulty gives the row count with true and the
        // column count, 4, with false.
        int[] rows = {3, 4, 5};
        int[] pairs = {6, 8, 10};
        int[] padding = {6, 12, 24};
        for (int d = 0; d < DIFFICULTIES.length; d++) {
            assertEquals(rows[d], settings.levelDifficulty(DIFFICULTIES[d], true));
            assertEquals(4, settings.levelDifficulty(DIFFICULTIES[d], false));
            assertEquals(pairs[d], settings.winningScore(DIFFICULTIES[d]));
            assertEquals(4, settings.screenSizes(DIFFICULTIES[d], true));
            assertEquals(7, settings.screenSizes(DIFFICULTIES[d], false));
            assertEquals(padding[d], settings.boardPaddingTop(DIFFICULTIES[d]));
        }
        assertEquals(R.drawable.junglebg, settings.gameMode("Animals"));
        assertEquals(R.drawable.characterbg, settings.gameMode("Characters"));
    }

    /** An unknown name: Easy's rows and padding, no pairs to win, a height of 5, no background. */
    @Test
    public void settingsForAnUnknownName() {
        // An unknown difficulty falls back to Easy's 3 rows and padding 6, but winningScore gives
        // 0, and screenSizes with false gives 5 instead of 7.
        assertEquals(3, settings.levelDifficulty("Expert", true));
        assertEquals(4, settings.levelDifficulty("Expert", false));
        assertEquals(0, settings.winningScore("Expert"));
        assertEquals(4, settings.screenSizes("Expert", true));
        assertEquals(5, settings.screenSizes("Expert", false));
        assertEquals(6, settings.boardPaddingTop("Expert"));
        assertEquals(0, settings.gameMode("Space"));
    }

    /** A new best only when time and tries both improve; a tie is no improvement. */
    @Test
    public void bestScoreNeedsTimeAndTriesBothBetter() {
        // The first two values are the new time and tries and the last two the stored best. 30 s
        // and 7 tries beat 40 s and 9; a worse or equal time or tries gives NO_CHANGE.
        assertEquals("Tries: 7 Time: 30", new GameScore(30, 7, 40, 9).bestScore());
        assertEquals("NO_CHANGE", new GameScore(30, 10, 40, 9).bestScore());
        assertEquals("NO_CHANGE", new GameScore(50, 7, 40, 9).bestScore());
        assertEquals("NO_CHANGE", new GameScore(40, 9, 40, 9).bestScore());
    }

    /** Keys and texts distinct per mode and difficulty, and each board's cards in pairs. */
    @Test
    public void keysTextsAndCardsPerChoice() {
        // The game is opened only because the key and text builders and levelCards are members of
        // GameActivity.
        GameActivity game = Phone.play(R.id.btnAnimalMode, R.id.imgEasy, true).get();
        Set<String> keysAndTexts = new HashSet<>();
        for (String mode : new String[] {"Animals", "Characters"}) {
            for (String difficulty : DIFFICULTIES) {
                keysAndTexts.add(game.scoreTimeResource(mode, difficulty));
                keysAndTexts.add(game.scoreTriesResource(mode, difficulty));
                keysAndTexts.add(game.scoreResource(mode, difficulty));
                keysAndTexts.add(game.firstPlayState(mode, difficulty));

                List<Integer> cards = game.levelCards(difficulty, mode);
                // Each deck holds two of each of winningScore faces, so Easy has 12 cards with 6
                // distinct faces.
                assertEquals(2 * settings.winningScore(difficulty), cards.size());
                assertEquals(settings.winningScore(difficulty), new HashSet<>(cards).size());
            }
        }
        // 2 modes times 3 difficulties times 4 strings is 24, so all being distinct means no two
        // choices share a preference key or text.
        assertEquals(24, keysAndTexts.size());
        assertFalse(keysAndTexts.contains(""));
    }
}

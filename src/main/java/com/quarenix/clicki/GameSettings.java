/*
 * Turns the difficulty and mode strings that StartActivity puts in its intent extras into board
 * numbers: cards per line, matches needed to win, background drawable, screen divisions and top
 * padding. Each method is a stateless switch on its string, so they can be called in any order.
 * Unknown strings get Easy-like values, except in winningScore and gameMode, which return 0. A
 * null string throws NullPointerException from the switch.
 */
package com.quarenix.clicki;

public class GameSettings {

    /**
     * Portrait goes from 3 to 5 cards per line as difficulty rises, and landscape stays at 4 for
     * every difficulty.
     */
    public int levelDifficulty(String levDifficulty, boolean isVertical) {
        int cardsInLine = 0;
        switch (levDifficulty) {
            case "Easy":
                cardsInLine = (isVertical) ? 3 : 4;
                break;
            case "Medium":
                cardsInLine = (isVertical) ? 4 : 4;
                break;
            case "Hard":
                cardsInLine = (isVertical) ? 5 : 4;
                break;
            default:
                cardsInLine = (isVertical) ? 3 : 4;
                break;
        }
        return cardsInLine;
    }

    /**
     * Any unmatched string, including a level name, leaves the score at 0.
     */
    public int winningScore(String levDifficulty) {
        int score = 0;
        switch (levDifficulty) {
            case "Easy":
                score = 6;
                break;
            case "Medium":
                score = 8;
                break;
            case "Hard":
                score = 10;
                break;
        }
        return score;
    }

    /**
     * Only the two mode names map to a background, and anything else returns 0.
     */
    public int gameMode(String lev) {
        int background = 0;
        switch (lev) {
            case "Animals":
                background = R.drawable.junglebg;
                break;

            case "Characters":
                background = R.drawable.characterbg;
                break;
        }
        return background;
    }

    /**
     * All three known difficulties give 4 parts wide and 7 high, and only an unknown string
     * changes the height, to 5.
     */
    public int screenSizes(String levDifficulty, boolean isWidth) {
        int screenParts = 0;
        switch (levDifficulty) {
            case "Easy":
                screenParts = (isWidth) ? 4 : 7;
                break;
            case "Medium":
                screenParts = (isWidth) ? 4 : 7;
                break;
            case "Hard":
                screenParts = (isWidth) ? 4 : 7;
                break;
            default:
                screenParts = (isWidth) ? 4 : 5;
                break;
        }
        return screenParts;
    }

    /**
     * Padding grows with board size (Easy 6, Medium 12, Hard 24). Every branch assigns it, so the
     * starting 12 is never returned.
     */
    public int boardPaddingTop(String levDifficulty){
        int board6Padding = 6;
        int board8Padding = 12;
        int board10Padding = 24;

        int selectPadding= 12;

        switch (levDifficulty){
            case "Easy":
                selectPadding = board6Padding;
                break;
            case "Medium":
                selectPadding = board8Padding;
                break;
            case "Hard":
                selectPadding = board10Padding;
                break;
                
            default:
                selectPadding = board6Padding;
                break;

        }
        return selectPadding;
    }


}

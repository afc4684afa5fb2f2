/*
 * Compares a first time and try count against the latest ones and reports them as a new best only
 * when both are strictly lower.
 */
package com.quarenix.clicki;

public class GameScore {

    private int time;
    private int tries;
    private int latestTime;
    private int latestTries;


    public GameScore(int time, int tries, int latestTime, int latestTries){
        this.time =time;
        this.tries = tries;
        this.latestTime = latestTime;
        this.latestTries = latestTries;
    }

    private int bestTime(){
        return ( (time < latestTime) ? time : -1 );
    }

    private int bestTriesScore(){
        return ( (tries < latestTries)  ? tries : -1);
    }

    public String bestScore(){
        int time = bestTime() ;
        int tries = bestTriesScore() ;
        // Both must improve: time 40 vs 55 and tries 12 vs 15 give "Tries: 12 Time: 40", while a
        // tie or a worse value in either gives NO_CHANGE.
        return ( (time!= -1 && tries != -1) ?  "Tries: " + this.tries + " Time: " + time : "NO_CHANGE");
    }

}

package model;

import java.util.Observable;

/**
 * The running count of the play, 0 to 31. Every change notifies the observers.
 */
public class Score31 extends Observable {
    int score = 0;

    public int getScore() {
        return score;
    }

    public void increment(int pts) {
        setScore(score + pts);
    }

    public void reset() {
        setScore(0);
    }

    public void setScore(int score) {
        this.score = score;
        setChanged();
        notifyObservers();
    }
}

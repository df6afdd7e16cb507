package model;

/**
 * The board a game is played on: the score that ends the game and the two players pegging on it.
 */
public class Board {
    int maxScore;
    Player p1, p2;

    public Board(int maxScore) {
        this.maxScore = maxScore;
    }

    public void set(Player p1, Player p2) {
        this.p1 = p1;
        this.p2 = p2;
    }
}

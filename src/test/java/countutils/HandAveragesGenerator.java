package countutils;

import java.io.FileOutputStream;
import java.io.IOException;

import model.Card;
import model.Hand;

/**
 * Writes src/main/res/raw/hand_averages: for every four-card hand, in CribSelector.getHash order,
 * its average count over the 48 possible starters, times 255/29 (CribSelector.BYTE_DIVISOR),
 * rounded. Run once from the project root with the test class path:
 * java -cp target/classes:target/test-classes countutils.HandAveragesGenerator
 */
public class HandAveragesGenerator {

    public static void main(String[] args) throws IOException {
        byte[] out = new byte[270725];
        int index = 0;
        for (int i = 0; i < 49; i++)
            for (int j = i + 1; j < 50; j++)
                for (int k = j + 1; k < 51; k++)
                    for (int l = k + 1; l < 52; l++) {
                        Hand hand = new Hand();
                        for (int h : new int[]{i, j, k, l}) hand.addCard(card(h));
                        int total = 0;
                        for (int s = 0; s < 52; s++) {
                            if (s != i && s != j && s != k && s != l) {
                                total += PointerChecker.getPointsFromCardCountData(new CribCardCount(hand, card(s), false, "").getCardCounts());
                            }
                        }
                        out[index++] = (byte) Math.round(total / 48.0 * 255 / 29);
                    }
        try (FileOutputStream fos = new FileOutputStream("src/main/res/raw/hand_averages")) {
            fos.write(out);
        }
    }

    static Card card(int hash) {
        return new Card(hash % 13 + 1, hash / 13, false);
    }
}

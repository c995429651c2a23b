/**
 * Per suit, stats[s][0] holds the highest rank played above 3 and stats[s][2] the lowest rank
 * played below 3, with -1 meaning none. rowSuits lists suits in the order their rank 3 card was
 * played.
 */
public final class Tracker extends GameModule {
    public int[][] stats;
    public int[] rowSuits;
    public int rowCount;

    public Tracker() {
        super();
        this.stats = new int[4][3];
        this.rowSuits = new int[4];
        reset();
    }

    public final void reset() {
        this.rowCount = 0;
        int i = 0;
        while (i < 4) {
            this.rowSuits[i] = -1;
            int j = 0;
            while (j < 3) {
                this.stats[i][j] = -1;
                j++;
            }
            i++;
        }
    }

    public final void track(Card card) {
        int rank = card.rank;
        int idx = card.suit;
        if (rank == 3) {
            // Records the suits whose middle card has been played, in order.
            this.rowSuits[this.rowCount] = idx;
            this.rowCount++;
            this.stats[idx][0] = 3;
            this.stats[idx][1] = 0;
            this.stats[idx][2] = 3;
        } else if (rank < 3) {
            this.stats[idx][2] = rank;
        } else if (rank > 3) {
            this.stats[idx][0] = rank;
        }
    }
}

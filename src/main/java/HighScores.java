/**
 * Five entries ordered by descending score, starting with default rows.
 */
public final class HighScores extends GameModule {
    public String[] names;
    public int[] scores;

    public HighScores() {
        super();
        this.names = new String[5];
        this.scores = new int[5];
        this.names[0] = "Lakeside Games";
        this.scores[0] = 500;
        this.names[1] = "Lakeside Games";
        this.scores[1] = 300;
        this.names[2] = "Lakeside Games";
        this.scores[2] = 250;
        this.names[3] = "Lakeside Games";
        this.scores[3] = 230;
        this.names[4] = "Lakeside Games";
        this.scores[4] = 220;
    }

    public final boolean qualifies(int newScore) {
        int i = -1;
        int j = 0;
        while (j < 5) {
            // The >= test means a tie ranks above the existing entry.
            if (newScore >= this.scores[j]) {
                i = j;
                break;
            }
            j++;
        }
        if (i < 0) {
            return false;
        }
        return true;
    }

    public final void addScore(String playerName, int newScore) {
        int i = -1;
        int j = 0;
        while (j < 5) {
            if (newScore >= this.scores[j]) {
                i = j;
                break;
            }
            j++;
        }
        if (i < 0) {
            return;
        }
        // Shifts entries down to slot i from just above the first entry at or below it named
        // playerName, so that entry is overwritten; with no such entry, from slot 3, so slot 4
        // drops out. For example, 260 against 500, 300, 250, 230, 220 gives 500, 300, 260, 250, 230.
        int k = 3;
        j = i;
        while (j < 5) {
            if (this.names[j].equals(playerName)) {
                k = j - 1;
                break;
            }
            j++;
        }
        while (k >= i) {
            this.scores[k + 1] = this.scores[k];
            this.names[k + 1] = this.names[k];
            k--;
        }
        this.scores[i] = newScore;
        this.names[i] = playerName;
        // Saves immediately.
        this.game.saveState();
    }
}

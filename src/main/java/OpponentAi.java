/**
 * Chooses which card of a pile to play from the shared playable flags and playableCount. With one
 * playable card it picks that card directly. With more, it first scores each playable card by the
 * gap and held-card segments of its suit between that card and the suit's end, then picks the
 * highest score. chooseColumn returns -1 when playableCount is zero.
 */
public final class OpponentAi extends GameModule {
    /**
     * scores has one entry per pile slot; counts holds the five segment lengths that countRun
     * fills: first gap, first held run, second gap, second held run, and anything beyond.
     */
    private int[] scores;
    private int[] counts;

    public OpponentAi() {
        super();
        this.scores = new int[9];
        this.counts = new int[5];
    }

    public final int chooseColumn(Pile pile) {
        int pick = -1;
        if (this.game.playableCount == 1) {
            pick = pickBest(pile);
        } else if (this.game.playableCount > 1) {
            scoreMoves(pile);
            pick = pickBest(pile);
        }
        return pick;
    }

    private int pickBest(Pile pile) {
        // Highest score wins; ties resolved by coin flip.
        int pick = 0;
        int bestScore = -100;
        int i = 0;
        while (i < pile.count) {
            if (this.game.playable[i]) {
                if (this.scores[i] > bestScore) {
                    bestScore = this.scores[i];
                    pick = i;
                } else if (this.scores[i] == bestScore) {
                    int flip = this.game.random.nextInRange(1, 2);
                    if (flip == 2) {
                        pick = i;
                    }
                }
            }
            i++;
        }
        // If no flag is set, slot 0 is returned.
        return pick;
    }

    private void scoreMoves(Pile pile) {
        // Heuristic score per playable card, based on the runs it opens up in its suit.
        int idx = 0;
        while (idx < pile.count) {
            if (this.game.playable[idx]) {
                int rank = pile.cards[idx].rank;
                int suit = pile.cards[idx].suit;
                // Low card: topIdx is the suit's first slot, the lowest rank held, because piles
                // are sorted by cardIndex. If this card is that lowest one, it scores -rank, so
                // rank 0 gives 0 and rank 2 gives -2.
                if (rank < 3) {
                    int topIdx = indexOfSuit(pile, suit);
                    int topRank = pile.cards[topIdx].rank;
                    if (rank == topRank) {
                        this.scores[idx] = -rank;
                    } else {
                        countRun(pile, idx, -1, topRank);
                        // Example: playing 4 while holding 6 and 7 of the suit (top 7) walks up.
                        // Rank 5 is a gap, so counts[0] = 1; 6 and 7 are held, so counts[1] = 2.
                        // The score is 100 + 2 - 1 = 101.
                        this.scores[idx] = this.counts[0] * 100 + this.counts[2] * 10 + this.counts[3] * 3
                                + this.counts[1] - 1;
                    }
                } else if (rank > 3) {
                    int topIdx = lastIndexOfSuit(pile, suit);
                    int topRank = pile.cards[topIdx].rank;
                    if (rank == topRank) {
                        // The suit's highest held card scores -(8 - rank), so 8 gives 0 and 4
                        // gives -4.
                        this.scores[idx] = -(8 - rank);
                    } else {
                        countRun(pile, idx, 1, topRank);
                        this.scores[idx] = this.counts[0] * 100 + this.counts[2] * 10 + this.counts[3] * 3
                                + this.counts[1] - 1;
                    }
                } else if (rank == 3) {
                    int topIdx = lastIndexOfSuit(pile, suit);
                    int topRank = pile.cards[topIdx].rank;
                    int upScore;
                    if (rank == topRank) {
                        upScore = -(8 - rank);
                    } else {
                        countRun(pile, idx, 1, topRank);
                        // counts[4] is set only once the walk passes a second held run into a
                        // further gap, and then the upward part is a flat 20.
                        if (this.counts[4] > 0) {
                            upScore = 20;
                        } else {
                            upScore = this.counts[0] * 100 + this.counts[2] * 10 + this.counts[3] * 3 + this.counts[1] - 1;
                        }
                    }
                    int topIdx2 = indexOfSuit(pile, suit);
                    int topRank2 = pile.cards[topIdx2].rank;
                    int downScore;
                    if (rank == topRank2) {
                        downScore = -rank;
                    } else {
                        countRun(pile, idx, -1, topRank2);
                        downScore = this.counts[0] * 100 + this.counts[2] * 10 + this.counts[3] * 3
                                + this.counts[1] - 1;
                    }
                    this.scores[idx] = upScore + downScore;
                }
            }
            idx++;
        }
    }

    private void countRun(Pile pile, int startIdx, int dir, int endRank) {
        // Counts the lengths of alternating gap and held-card segments from this card towards endRank.
        int i = 0;
        while (i < 5) {
            this.counts[i] = 0;
            i++;
        }
        // The walk follows neighbouring slots, since one suit's cards are contiguous in a sorted
        // pile; it stops once r reaches endRank or a fifth segment begins.
        int r = pile.cards[startIdx].rank;
        int idx = startIdx + dir;
        int count = 0;
        int inRun = 0;
        do {
            r += dir;
            if (r != pile.cards[idx].rank) {
                if (inRun != 0) {
                    count++;
                    inRun = 0;
                }
            } else {
                if (inRun == 0) {
                    count++;
                    inRun = 1;
                }
                idx += dir;
            }
            this.counts[count]++;
        } while (r != endRank && count < 4);
    }

    /**
     * Returns the lowest-ranked slot of the suit in a sorted pile, or -1 if the suit is absent.
     */
    private static int indexOfSuit(Pile pile, int suit) {
        int i = 0;
        while (i < pile.count) {
            if (pile.cards[i].suit == suit) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Returns the highest-ranked slot of the suit, as the last match wins.
     */
    private static int lastIndexOfSuit(Pile pile, int suit) {
        int found = -1;
        int i = 0;
        while (i < pile.count) {
            if (pile.cards[i].suit == suit) {
                found = i;
            }
            i++;
        }
        return found;
    }
}

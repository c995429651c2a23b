/**
 * Owns 36 Card objects, four suits of nine ranks, with count as the number not yet drawn. reset
 * rewrites each card so cardIndex is suit * 9 + rank, sets count to 36 and shuffles by swapping
 * each slot with an index from nextInRange(0, 35). drawCard hands out the card at count - 1, so
 * reset must run first and count must stay above zero.
 */
public final class Deck extends GameModule {
    public int count;
    public Card[] cards;

    public Deck() {
        super();
        this.cards = new Card[36];
        int i = 0;
        while (i < 36) {
            this.cards[i] = new Card();
            i++;
        }
    }

    public final void reset() {
        this.count = 36;
        int suit = 0;
        while (suit < 4) {
            int rank = 0;
            while (rank < 9) {
                this.cards[suit * 9 + rank].suit = suit;
                this.cards[suit * 9 + rank].rank = rank;
                this.cards[suit * 9 + rank].cardIndex = rank + 9 * suit;
                rank++;
            }
            suit++;
        }
        shuffle();
    }

    private void shuffle() {
        int i = 0;
        while (i < 36) {
            int idx = this.game.random.nextInRange(0, 35);
            this.cards[i].swapWith(this.cards[idx]);
            i++;
        }
    }

    public final Card drawCard() {
        Card top = this.cards[this.count - 1];
        this.count--;
        return top;
    }
}

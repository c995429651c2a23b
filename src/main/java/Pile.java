/**
 * Holds up to nine cards sorted by cardIndex, with count as the number in use. Its Card objects
 * are allocated once and card values are copied between them. init and clear empty the pile and
 * reset flagged; init also sets human and next, which links the piles into a ring.
 */
public final class Pile extends GameModule {
    public int capacity;
    public int count;
    public Card[] cards;
    public boolean human;
    public Pile next;
    public boolean flagged;

    public Pile() {
        super();
        this.capacity = 9;
        this.count = 0;
        this.cards = new Card[this.capacity];
        this.flagged = false;
        int i = 0;
        while (i < this.capacity) {
            this.cards[i] = new Card();
            i++;
        }
    }

    public final void init(boolean isHuman, Pile nextPile, String name, int deckId, int suit) {
        this.count = 0;
        this.human = isHuman;
        this.flagged = false;
        this.next = nextPile;
    }

    public final void clear() {
        this.count = 0;
        this.flagged = false;
    }

    private int findInsertIndex(Card newCard) {
        // Finds where a card should go to keep the pile sorted by cardIndex.
        int i = 0;
        boolean stop = false;
        while (!stop && i < this.count) {
            // Strictly greater, so an equal cardIndex goes before its match. For example,
            // inserting 10 into 3, 12 gives index 1.
            if (newCard.cardIndex > this.cards[i].cardIndex) {
                i++;
            } else {
                stop = true;
            }
        }
        return i;
    }

    public final void insertCard(Card newCard) {
        int insertIndex = findInsertIndex(newCard);
        // Shifting starts at count, so count must be below capacity 9 or cards[count] is out of
        // range.
        int i = this.count;
        while (i > insertIndex) {
            // Copying from the top down moves each value before its slot is overwritten.
            this.cards[i].copyFrom(this.cards[i - 1]);
            i--;
        }
        // Values are copied in, so newCard, such as a deck card, stays a separate object.
        this.cards[insertIndex].copyFrom(newCard);
        this.count++;
    }

    /**
     * index must be below count. Later values shift down one, and the old last slot keeps a stale
     * copy past count.
     */
    public final void removeAt(int index) {
        this.count--;
        int i = index;
        while (i < this.count) {
            this.cards[i].copyFrom(this.cards[i + 1]);
            i++;
        }
    }
}

/**
 * Holds one card as suit, rank and cardIndex. swapWith exchanges all three values with another
 * card and copyFrom copies them in, so Deck and Pile move card values between Card objects that
 * are allocated once.
 */
public final class Card extends GameModule {
    public int suit;
    public int rank;
    public int cardIndex;

    public final void swapWith(Card card) {
        int suitTmp = card.suit;
        int rankTmp = card.rank;
        int indexTmp = card.cardIndex;
        card.suit = this.suit;
        card.rank = this.rank;
        card.cardIndex = this.cardIndex;
        this.suit = suitTmp;
        this.rank = rankTmp;
        this.cardIndex = indexTmp;
    }

    public final void copyFrom(Card other) {
        this.rank = other.rank;
        this.suit = other.suit;
        this.cardIndex = other.cardIndex;
    }
}

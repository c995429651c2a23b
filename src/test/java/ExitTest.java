/*
 * Sets a score of 150, picks the exit item (index 5) and checks three things: the game's MIDlet is
 * no longer the current one, the record store holds one record, and loading that record restores
 * the score and the top high-score row.
 */
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

/** The menu's exit ends the MIDlet, so it runs in a test JVM of its own. */
public class ExitTest {
    @Test
    public void exitSavesScoreAndTableBeforeTheMidletEnds() throws Exception {
        Phone.start();
        Game game = Phone.game;
        Phone.serially(() -> game.score = 150);
        Phone.choose(5);
        assertNotSame(game.midlet, MIDletBridge.getCurrentMIDlet());
        RecordStore store = RecordStore.openRecordStore("3DR.Nine", false);
        assertEquals(1, store.getNumRecords());
        store.closeRecordStore();

        // Clearing these first means the values checked next can only come from the saved record.
        game.score = 0;
        game.highScores.scores[0] = 0;
        game.highScores.names[0] = "";
        assertTrue(game.saveData.loadState());
        assertEquals(150, game.score);
        assertEquals(500, game.highScores.scores[0]);
        assertEquals("Lakeside Games", game.highScores.names[0]);
    }
}

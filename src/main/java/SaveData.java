/*
 * Serialises persistent state. writeState writes a 0x0B marker, scale, score and five score and
 * name pairs, and readState reads the same order. IOExceptions are caught and ignored in both.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SaveData extends RecordStorage {
    public final void readState(DataInputStream dataInputStream) {
        try {
            int readInt = dataInputStream.readInt();
            // Values are applied only when the marker matches. A stream that fails midway keeps
            // whatever was already read; ending after the third pair, for example, updates scale,
            // score and the first three entries.
            if (readInt == 0x0B) {
                Game.getInstance().scale = dataInputStream.readInt();
                Game.getInstance().score = dataInputStream.readInt();
                for (int i = 0; i < 5; i++) {
                    Game.getInstance().highScores.scores[i] = dataInputStream.readInt();
                    Game.getInstance().highScores.names[i] = dataInputStream.readUTF();
                }
            }
        }
        catch (IOException ignored) {
        }
    }

    /**
     * Field order here must stay the same as in readState.
     */
    public final void writeState(DataOutputStream dataOutputStream) {
        try {
            dataOutputStream.writeInt(0x0B);
            dataOutputStream.writeInt(Game.getInstance().scale);
            dataOutputStream.writeInt(Game.getInstance().score);
            for (int i = 0; i < 5; i++) {
                dataOutputStream.writeInt(Game.getInstance().highScores.scores[i]);
                dataOutputStream.writeUTF(Game.getInstance().highScores.names[i]);
            }
        }
        catch (IOException ignored) {
        }
    }
}

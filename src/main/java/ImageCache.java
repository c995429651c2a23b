/*
 * Caches images by name. loadAll registers 41 names, "0" to "35" and five named ones, and
 * loadImage(slot) loads "/name.png" for one slot and appends it. Images must therefore be loaded
 * in slot order 0, 1, 2 and so on, so that images index i matches names index i. getImage finds a
 * registered name by a linear search; an unregistered name is loaded from its file on each call
 * and is not stored.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class ImageCache {
    /**
     * names and keys always receive the same entries, since register adds each key to both.
     */
    private Vector names = new Vector();
    private Vector keys = new Vector();
    private Vector images = new Vector();

    public final void loadAll() {
        // Registers the names of all images to preload; loadImage then loads them one at a time.
        int i = 0;
        while (i < 36) {
            register(new StringBuffer().append("").append(i).toString());
            i++;
        }
        register("bkv");
        register("bkh");
        register("strl");
        register("strr");
        register("zmei");
    }

    public final int count() {
        return this.names.size();
    }

    private void register(String key) {
        this.names.addElement(key);
        this.keys.addElement(key);
    }

    public final void loadImage(int slot) {
        String key = (String) this.keys.elementAt(slot);
        Image image = null;
        try {
            // On an IOException a null image is still appended below, so later slots stay aligned
            // with their names.
            image = Image.createImage(new StringBuffer().append("/").append(key).append(".png").toString());
        } catch (IOException ignored) {
        }
        this.images.addElement(image);
    }

    private static Image loadImageFile(String assetName) {
        Image image = null;
        try {
            image = Image.createImage(new StringBuffer().append("/").append(assetName).append(".png").toString());
        } catch (IOException ignored) {
        }
        return image;
    }

    public final Image getImage(String key) {
        int i = 0;
        while (i < count()) {
            // A registered name must already be loaded; otherwise elementAt(i) reaches past the
            // end of images.
            if (key.equals(this.names.elementAt(i))) {
                return (Image) this.images.elementAt(i);
            }
            i++;
        }
        return loadImageFile(key);
    }
}

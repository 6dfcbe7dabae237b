/*
 * Recyclable for entities whose recycle throws NullPointerException for every argument.
 */
package app.graphics.render;

import gi.Recyclable;

public class BaseEntityPoolItem implements Recyclable<EntityContract> {

    public void recycle(Object object) {
        throw null;
    }
}

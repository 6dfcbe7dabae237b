package app.graphics.texture;

import app.graphics.render.EntityContract;
import app.graphics.touch.TouchHandler;

/**
 * A renderable entity that can also receive touches.
 *
 * @see EntityContract
 * @see TouchHandler
 */
public interface Shape extends EntityContract, TouchHandler {
}

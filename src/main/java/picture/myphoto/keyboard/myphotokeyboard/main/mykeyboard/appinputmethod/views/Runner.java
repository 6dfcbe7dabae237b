/*
 * A Runnable whose run does nothing, for places that need an empty task.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views;

public class Runner implements Runnable {
    @Override
    public void run() {
    }
}

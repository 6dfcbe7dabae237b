package app.update;

import java.util.ArrayList;

import drawing.Drawable2;

public class UpdateQueue implements Drawable2 {

    public final ArrayList<Runnable> pending = new ArrayList<Runnable>();

    // Runs every queued task once, newest first, removing it from the queue.
    @Override
    public synchronized void onUpdate(float delta) {
        ArrayList<Runnable> pending = this.pending;
        // Walks from the end so remove(i) never shifts an unvisited task; tasks appended during
        // the loop wait for the next call.
        for (int i = pending.size() - 1; i >= 0; i--)
            pending.remove(i).run();
    }

    @Override
    public synchronized void reset() {
        pending.clear();
    }

}

package app.config;

import app.state.AppState;

public class Defaults {
    public static final int DEFAULT_POSITION;

    static {
        // Assigned inside the static block, so loading Defaults also runs the AppState read below.
        DEFAULT_POSITION = 0;
        // reading AppState makes sure it gets initialized along with this class
        int ads = AppState.ads;
    }
}

package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens with the app theme and action bar (main screen, customise screens).
 * Once the subclass has built its screen, handleLaunchIntent() lets it act on the intent it was
 * started with.
 */
public class BaseThemeActivity extends AppCompatActivity {
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (savedInstanceState == null) {
            handleLaunchIntent();
        }
    }

    public void handleLaunchIntent() {
    }
}

package base;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's screens: a FragmentActivity, so screens can host fragments. Its back-press
 * dispatcher (also named backPressedDispatcher) runs the default back handling.
 */
public class BaseActivity extends FragmentActivity {
    public final OnBackPressedDispatcher backPressDispatcher = getOnBackPressedDispatcher();
    public final OnBackPressedDispatcher backPressedDispatcher = backPressDispatcher;
}

package picture.myphoto.keyboard.myphotokeyboard.tools;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import picture.myphoto.keyboard.myphotokeyboard.TestSupport;

/** What the tools tests share: the app started as the splash leaves it, and the user's taps on lists. */
public abstract class ToolsSupport {
    Application application;
    SharedPreferences prefs;

    @Before
    public void startLikeSplash() throws Exception {
        application = RuntimeEnvironment.getApplication();
        // the application's start-up work: background tasks, then its managers 50 ms later
        TestSupport.until(() -> app.language2.LanguageManager.instance != null);
        prefs = TestSupport.startLikeSplash();
        shadowOf(application).grantPermissions(Manifest.permission.INTERNET);
        // the host's part: the device is on a named, connected Wi-Fi network
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ShadowConnectivityManager net = shadowOf((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE));
        net.clearAllNetworks();
        net.addNetwork(ShadowNetwork.newInstance(1), wifi);
        net.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        net.setActiveNetworkInfo(wifi);
        for (NetworkInfo other : ((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            ReflectionHelpers.setField(other, "mTypeName", other.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    /** The list's row at a position, laid out as the screen shows it. */
    static View cell(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next screen the app started (chooser or component). */
    Intent next() {
        return shadowOf(application).getNextStartedActivity();
    }
}

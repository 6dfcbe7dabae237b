/*
 * Collects the launcher activities, then on a background thread asks the activity manager to kill
 * the background processes of each listed package. Entries for this app's own package, and entries
 * whose activityInfo flags have bit 1 set, are skipped. The list that remains is passed to an
 * optional callback.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appboost;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.Iterator;
import java.util.List;

public class AppKiller {

    public static void killBackgroundApps(final Context context, final Callback listener) {
        final ActivityManager activityManager;

        final PackageManager pm = context.getApplicationContext().getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN, null);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        // The query runs on the calling thread. The runnable captures this list and removes
        // entries from it, so the callback receives the same list object, trimmed.
        final List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(main, 128);

        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without the activity service nothing is killed and the listener is never called.
        if (activityManager == null) {
            return;
        }
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // the list keeps only the packages whose background processes were killed
                Iterator<ResolveInfo> iter = pkgAppsList.iterator();
                while (iter.hasNext()) {
                    ResolveInfo ri = iter.next();

                    // A package with several launcher activities appears once per activity, so it
                    // is killed and reported once per entry.
                    if ((ri.activityInfo.flags & 1) == 1 || ri.activityInfo.packageName.equals(context.getPackageName())) {
                        iter.remove();
                    } else {


                        try {

                            activityManager.killBackgroundProcesses(ri.activityInfo.packageName);
                        } catch (Exception e) {
                            // A package whose kill call throws is dropped, so it is not reported
                            // as killed.
                            iter.remove();
                            e.printStackTrace();
                        }
                    }


                }
                // This runs on the AsyncTask worker thread, so a listener that touches views must
                // post that work to the main thread.
                if (listener != null) {
                    listener.onFinished(pkgAppsList);
                }
            }
        });
    }


    public interface Callback {

        void onFinished(List<ResolveInfo> packages);
    }
}

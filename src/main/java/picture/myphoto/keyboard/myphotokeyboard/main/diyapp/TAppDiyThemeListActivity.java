/*
 * Screen listing DIY advanced themes in a two-column grid. onCreate publishes the screen through
 * the static instance and recyclerView, wires the back and add buttons, and starts
 * InitialLoadTask. That task fetches ThemeManager's DIY advanced themes off the UI thread and sets
 * an adapter only when some exist. ThemeRefreshTask is started from other code through instance,
 * as DiyThemeSaveThread does; it fetches the list again and either refreshes the existing adapter
 * or creates one. onDestroy clears the statics only if they still belong to this screen.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.diyapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;

import app.diy.theme.ThemeListAdapter;

import java.util.List;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;

public class TAppDiyThemeListActivity extends base.BaseActivity {

    /**
     * Set by every onCreate and cleared when that screen is destroyed, so it holds the most
     * recently created list screen while it exists.
     */
    public static TAppDiyThemeListActivity instance;
    /**
     * Filled by both tasks in doInBackground and read in onPostExecute; other code may also assign
     * it before a refresh.
     */
    public List<TMyAppInstalledThemeDescription> themes;
    public ProgressBar progressBar;
    /**
     * Static so other code can reach the grid; set in onCreate and nulled in onDestroy together
     * with instance.
     */
    public static RecyclerView recyclerView;
    /**
     * Null until a load or refresh finds a grid to attach to; once set, refreshes reuse it instead
     * of creating another.
     */
    public ThemeListAdapter adapter;
    public MaterialRippleLayout rippleLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT == 26){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.tapp_action_bar_list);

        instance = this;
        TAppDiyThemeListActivity.recyclerView = (RecyclerView) findViewById(R.id.my_recyclerview);
        rippleLayout = (MaterialRippleLayout) findViewById(R.id.back_button_ripple);
        progressBar = (ProgressBar) findViewById(R.id.bar);
        // Two themes per row.
        TAppDiyThemeListActivity.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        TAppDiyThemeListActivity.recyclerView.setHasFixedSize(true);
        rippleLayout.setOnClickListener(new TAppDiyThemeListActivity.BackClickListener());
        ImageView addButton = (ImageView) findViewById(R.id.add_button);
        // When the layout has an add button, it opens TAppDiyActivity with both thmeEdit and
        // ifFromKbd set to false.
        if (addButton != null) {
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(TAppDiyThemeListActivity.this, TAppDiyActivity.class);
                    i.putExtra("thmeEdit", false);
                    i.putExtra("ifFromKbd", false);
                    startActivity(i);
                }
            });
        }
        new TAppDiyThemeListActivity.InitialLoadTask().execute();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        // If a newer list screen has been created since, instance points to it, and this check
        // stops the older screen's destruction from clearing the newer one's statics.
        if (instance == this) {
            instance = null;
            recyclerView = null;
        }
        super.onDestroy();
    }

    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    public class ThemeRefreshTask extends AsyncTask<Void, Void, Void> {
        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            themes = ThemeManager.getInstance().getDiyAdvancedThemes();
            return null;
        }
        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Void result) {

            // There are three outcomes: an existing adapter gets the new list and a full redraw;
            // with no adapter but a live grid, a new adapter is attached; with neither, only the
            // themes field changes.
            if(adapter != null){
                adapter.themes = themes;
                adapter.notifyDataSetChanged();
            }else if (recyclerView != null){
                adapter = new ThemeListAdapter(TAppDiyThemeListActivity.this, themes);
                recyclerView.setAdapter(adapter);
            }
            super.onPostExecute(result);
        }

    }

    public class InitialLoadTask extends AsyncTask<Void, Void, Void> {
        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Void doInBackground(Void... params) {
            themes = ThemeManager.getInstance().getDiyAdvancedThemes();
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Void result) {

            progressBar.setVisibility(View.GONE);
            // An empty result leaves the grid without an adapter and the progress bar hidden; a
            // later ThemeRefreshTask then creates the adapter if the grid still exists.
            if (themes.size() > 0 && recyclerView != null) {
                adapter = new ThemeListAdapter(TAppDiyThemeListActivity.this, themes);
                recyclerView.setAdapter(adapter);
            }
            super.onPostExecute(result);
        }

    }

}

/*
 * Builds a keyboard panel with three horizontal lists (installed system themes, DIY themes and
 * custom slots) plus home, create and custom buttons. The constructor inflates
 * theme_selector_view, sets up the lists and buttons, and then starts three AsyncTasks. Each task
 * loads one list on a background thread and attaches its adapter on the main thread. The tasks
 * fill shared fields of this view, and the custom-slot task also replaces ThemeManager's
 * customSlots. The static instance points at the view built last.
 */
package app.themes.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.KeyboardStorage;

import java.util.ArrayList;
import java.util.List;

import theme.CustomSlotStore;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.TMyAppCustomSlot;

public class ThemeSelectorView extends RelativeLayout {

    public static ThemeSelectorView instance;
    public Context context;
    public ImageView homeButton,customButton, createButton;
    public RecyclerView slotList, installedList, themeList;
    public CustomSlotAdapter slotAdapter;
    public ThemeAdapter installedAdapter;
    public ThemeListAdapter themeAdapter;

    public List<TMyAppInstalledThemeDescription> installedThemes = null;
    public List<TMyAppInstalledThemeDescription> themes = null;
    public List<TMyAppCustomSlot> customSlots = null;

    public ThemeSelectorView(Context ctx) {
        super(ctx);
        instance = this;

        this.context = ctx;

        // The KeyboardStorage object is created before any theme paths are read and is not kept.
        new KeyboardStorage(ctx);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        inflater.inflate(R.layout.theme_selector_view, this);

        homeButton = (ImageView) this.findViewById(R.id.diyToolHome);
        createButton = (ImageView) this.findViewById(R.id.diyToolCreate);
        customButton = (ImageView) this.findViewById(R.id.diyToolLast);
        installedList = (RecyclerView) findViewById(R.id.installedList);
        themeList = (RecyclerView) findViewById(R.id.themeList);
        slotList = (RecyclerView) findViewById(R.id.slotList);

        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and false means items are not laid out
        // in reverse.
        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx, 0, false);
        installedList.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(ctx, 0, false);
        themeList.setLayoutManager(layoutManager2);

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(ctx, 0, false);
        slotList.setLayoutManager(layoutManager3);

        homeButton.setOnClickListener(new OpenMainClickListener(this, ctx));
        createButton.setOnClickListener(new OpenDiyClickListener(this, ctx));
        customButton.setOnClickListener(new OpenCustomClickListener(this));

        // Loading starts as the last step, after the lists exist, because each onPostExecute
        // attaches an adapter to one of them.
        getAllData();
    }

    public void getAllData() {
        // With AsyncTask's default serial executor, the three background steps run one after
        // another in this order.
        new LoadInstalledThemesTask().execute();
        new LoadThemesTask().execute();
        new LoadCustomSlotsTask().execute();
    }

    public class LoadInstalledThemesTask extends AsyncTask<Void, Void, Void> {
        @SuppressLint("WrongConstant")
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(Void... arg0) {

            try {
                // If loading throws, installedThemes stays null and onPostExecute attaches no
                // adapter.
                installedThemes = ThemeManager.getInstance().getSystemThemes();
            } catch (Exception e) {
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        protected void onPostExecute(Void result) {
            // A null or empty result leaves installedList without an adapter.
            if (installedThemes != null && installedThemes.size() > 0) {
                installedAdapter = new ThemeAdapter(context, installedThemes);
                installedList.setAdapter(installedAdapter);
            }
            super.onPostExecute(result);
        }
    }

    public class LoadThemesTask extends AsyncTask<Void, Void, Void> {
        @SuppressLint("WrongConstant")
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(Void... arg0) {

            themes = ThemeManager.getInstance().getDiyAdvancedThemes();

            return null;
        }

        @SuppressLint("WrongConstant")
        protected void onPostExecute(Void result) {
            if (themes.size() > 0) {
                themeAdapter = new ThemeListAdapter(context, themes);
            } else {
                themeAdapter = new ThemeListAdapter(context, themes);
            }
            // The DIY list gets an adapter even when it is empty, unlike the other two lists.
            themeList.setAdapter(themeAdapter);
            super.onPostExecute(result);
        }
    }

    public class LoadCustomSlotsTask extends AsyncTask<Void, Void, Void> {
        @SuppressLint("WrongConstant")
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(Void... arg0) {

            // The custom-slot list from CustomSlotStore ends up shared by this view's customSlots
            // field and ThemeManager.customSlots.
            ThemeManager.getInstance().customSlots = new ArrayList();
            customSlots = ThemeManager.getInstance().customSlots = CustomSlotStore.getInstance().getSlots();

            return null;
        }

        @SuppressLint("WrongConstant")
        protected void onPostExecute(Void result) {
            // With no slots, no CustomSlotAdapter is built, so CustomSlotAdapter.instance keeps
            // its earlier value or stays null; the click listeners catch the null case.
            if (customSlots.size() > 0) {
                slotAdapter = new CustomSlotAdapter(context, customSlots);
                slotList.setAdapter(slotAdapter);
            }
            super.onPostExecute(result);
        }
    }
}

package app.animatedbg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.KeyboardStorage;
import app.helpers.PrefsHelper;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;

/**
 * BACKGROUND page of the DIY editor: the default DIY background, or a photo picked from the
 * gallery. A picked photo is decoded to crop_path and shown in the preview by the editor's
 * BgImageLoadTask. The chosen tile is remembered in bg_name_tmp.
 */
public class PritaTixFragment extends Fragment {
    public static final int PICK_IMAGE = 301;
    public static final String[] TILES = {"default", "gallery"};
    public static final String[] TILE_TITLES = {"DEFAULT", "GALLERY"};
    /** Static so that other pages (e.g. a GIF pick) can refresh the selection marks. */
    public static RecyclerView.Adapter categoryAdapter;
    public TAppDiyActivity activity;
    public SharedPreferences prefs;

    public PritaTixFragment() {
    }

    @SuppressLint("ValidFragment")
    public PritaTixFragment(TAppDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (activity == null) {
            activity = (TAppDiyActivity) getActivity();
        }
        prefs = PrefsHelper.getPrefs(activity);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        categoryAdapter = new TileAdapter();
        recyclerView.setAdapter(categoryAdapter);
        return recyclerView;
    }

    /** The editor opens on this page: shown, it readies the editor as the GIF background page does. */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            AnimatedBackgroundFragment.readyEditor();
        }
    }

    public void onTileClick(int position) {
        if (position == 0) {
            prefs.edit().putBoolean("bg_select", false).putBoolean("gif_select", false)
                    .putString("bg_bitmap_tmp", "").putString("bg_name_tmp", TILES[0]).commit();
            activity.setPreviewBackground(BitmapFactory.decodeFile(KeyboardStorage.getDiyDefaultBgPath()));
            categoryAdapter.notifyDataSetChanged();
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_IMAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE || resultCode != -1 || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        OnlineDataState.changed = true;
        prefs.edit().putBoolean("bg_select", true).putBoolean("gif_select", false)
                .putString("crop_path", KeyboardStorage.getMainPath() + "DiyCrop.jpg")
                .putString("bg_name_tmp", TILES[1]).commit();
        activity.new BgImageLoadTask(uri).execute();
        categoryAdapter.notifyDataSetChanged();
    }

    public class TileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tile = new TextView(parent.getContext());
            int height = (int) (parent.getResources().getDisplayMetrics().density * 72);
            tile.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            tile.setGravity(Gravity.CENTER);
            tile.setTextColor(Color.WHITE);
            return new RecyclerView.ViewHolder(tile) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView tile = (TextView) holder.itemView;
            boolean selected = TILES[position].equals(prefs.getString("bg_name_tmp", ""));
            tile.setText(TILE_TITLES[position]);
            tile.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            tile.setBackgroundColor(selected ? Color.rgb(0x3F, 0x51, 0xB5) : Color.DKGRAY);
            tile.setOnClickListener(v -> onTileClick(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return TILES.length;
        }
    }
}

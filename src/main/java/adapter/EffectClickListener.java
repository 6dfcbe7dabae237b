/*
 * Handles a tap on an effect list item by writing the temporary effect preferences through the
 * adapter's shared editor. Position 0 turns the effect off. Any other position first asks for
 * storage permission and then applies the effect, downloading and unzipping it when its folder is
 * missing from the adapter's cache directory. After an effect is applied the adapter is refreshed,
 * its activity callback runs and the hosting activity's editor opens. The adapter's item list,
 * cache directory, context and callback are all shared state read here.
 */
package adapter;

import android.Manifest;
import android.view.View;
import android.widget.Toast;

import com.downloader.Progress;

import java.io.File;

import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;
import picture.myphoto.keyboard.myphotokeyboard.permission.PermissionHelper;

import zip.ZipUtils;

/**
 * Effect click listener
 */
public class EffectClickListener implements View.OnClickListener {
    /**
     * Supplies the preferences editor, item list, cache directory, context and activity callback
     * that onClick reads and writes.
     */
    public final EffectAdapter adapter;
    /**
     * Index into adapter.items; 0 stands for the no-effect choice, and that branch never looks up
     * an item.
     */
    public final int position;
    /**
     * Row whose progress bar is shown, advanced and hidden around this item's download.
     */
    public final EffectAdapter.EffectViewHolder holder;
    // Constructor
    public EffectClickListener(EffectAdapter adapter, int position, EffectAdapter.EffectViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        // Set on every tap, including position 0, before any preference is written.
        OnlineDataState.changed = true;
        // If user selects default option
        if (position == 0) {
            // The flag goes off and the path is emptied together; commit writes synchronously, so
            // the values are stored before the list is refreshed.
            adapter.prefsEditor.putBoolean("effect_on_tmp", false);
            adapter.prefsEditor.putInt("effect_pos_tmp", position);
            adapter.prefsEditor.putString("effect_path_tmp", "");
            adapter.prefsEditor.commit();
            adapter.notifyDataSetChanged();
        } else {
            // Check storage permission is granted
            PermissionHelper.requestPermissions(0, adapter.context, new PermissionHelper.PermissionListener() {
                @Override
                public void onPermissionResult(boolean isGranted) {
                }

                @Override
                public void onGranted() {
                    // These two values are committed before any download starts, so they stay set
                    // even if the later download or extraction fails; only effect_path_tmp waits
                    // for success.
                    adapter.prefsEditor.putBoolean("effect_on_tmp", true);
                    adapter.prefsEditor.putInt("effect_pos_tmp", position);
                    adapter.prefsEditor.commit();
                    // Create cache dir if it does not exist
                    if (!adapter.cacheDir.exists()) {
                        // mkdir creates only the last directory level, so the parent of cacheDir
                        // must already exist.
                        adapter.cacheDir.mkdir();
                    }
                    // Check downloaded file exists
                    boolean isExist = new File(adapter.cacheDir + "/" + adapter.items.get(position).name).exists();
                    if (!isExist) {
                        // Display progress bar
                        holder.progressBar.setVisibility(View.VISIBLE);
                        String url = adapter.items.get(position).downloadUrl;
                        String path = adapter.cacheDir.getAbsolutePath();
                        // The archive is saved as the item name plus .zip, e.g. name fire gives
                        // fire.zip in cacheDir; the completion code rebuilds the same name to
                        // unzip and delete it.
                        String filename = adapter.items.get(position).name + ".zip";
                        // Build the downloader request
                        n5.e_2 requestBuilder = new n5.e_2(url, path, filename);
                        n5.a_2 request = new n5.a_2(requestBuilder);
                        // Handle start
                        request.n = new h5.f_2() {
                            @Override
                            public void a() {
                            }
                        };
                        // Handle pause
                        request.o = new h5.d_2() {
                            @Override
                            public void onPause() {
                            }
                        };
                        // Handle cancel
                        request.p = new h5.b_2() {
                            @Override
                            public void a() {
                            }
                        };
                        // Set download progress listener
                        request.l = new h5.e_2() {
                            @Override
                            public void a(Progress progress) {
                                // Multiplies before dividing so long integer division keeps the
                                // percentage: 512 of 2048 bytes gives 51200 / 2048 = 25.
                                long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                // Set progress through progress bar
                                holder.progressBar.setProgress((int) progressPercent);
                            }
                        };
                        // Start download and handle completion
                        request.d(new h5.c_2() {
                            @Override
                            public void a() {
                                // Unzip downloaded file
                                try {
                                    // Extracts into cacheDir itself, so the archive must contain a
                                    // top-level folder named after the item; an exception here is
                                    // only logged and is then caught by the folder check below.
                                    ZipUtils.unzip(adapter.cacheDir.getAbsolutePath() + "/" + adapter.items.get(position).name + ".zip",
                                            adapter.cacheDir.getAbsolutePath(), "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Remove the downloaded archive
                                new File(adapter.cacheDir + "/" + adapter.items.get(position).name + ".zip").delete();
                                holder.progressBar.setVisibility(View.GONE);
                                // A failed extraction leaves no effect folder: nothing is saved
                                // or opened.
                                if (!new File(adapter.cacheDir + "/" + adapter.items.get(position).name).exists()) {
                                    Toast.makeText(adapter.context, "Download failed, please try again", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                String effectName = adapter.items.get(position).name;
                                String effectPath = adapter.cacheDir.getAbsolutePath();
                                // Stores the same folder path the existence check looked for.
                                adapter.prefsEditor.putString("effect_path_tmp", effectPath + "/" + effectName);
                                adapter.prefsEditor.putInt("effect_pos_tmp", position);
                                adapter.prefsEditor.commit();
                                adapter.notifyDataSetChanged();
                                if (OnlineDataState.colorSettings != null) {
                                    adapter.cacheDir.getAbsolutePath();
                                }
                                // The callback runs before the editor opens; the cast on the next
                                // line requires adapter.context to be a TAppDiyActivity, otherwise
                                // it throws ClassCastException.
                                adapter.activityCallback.onAction();
                                ((TAppDiyActivity) adapter.context).openEditor();
                            }

                            @Override
                            public void b(h5.a_2 error) {
                                // Only the progress bar and a toast react here; effect_path_tmp
                                // keeps its earlier value.
                                holder.progressBar.setVisibility(View.GONE);
                                Toast.makeText(adapter.context, "Download failed, please try again", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        // File already downloaded so apply it directly
                        String effectName = adapter.items.get(position).name;
                        String effectPath = adapter.cacheDir.getAbsolutePath();
                        // Repeats the steps that follow a successful extraction, so any change to
                        // the stored keys or to the editor opening must be made in both places.
                        adapter.prefsEditor.putString("effect_path_tmp", effectPath + "/" + effectName);
                        adapter.prefsEditor.putInt("effect_pos_tmp", position);
                        adapter.prefsEditor.commit();
                        adapter.notifyDataSetChanged();
                        if (OnlineDataState.colorSettings != null) {
                            adapter.cacheDir.getAbsolutePath();
                        }
                        adapter.activityCallback.onAction();
                        ((TAppDiyActivity) adapter.context).openEditor();
                    }
                }
            }, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE });
        }
    }
}

/*
 * Handles a tap on an effect row. Row 0 switches the keyboard effect off. Any other row first asks
 * for storage write permission, then either reuses an effect folder that is already unpacked or
 * fetches the effect's zip into the adapter's folder, unpacks it and deletes the archive. All
 * state goes through the adapter's shared editor under keyboard_effect_on, effect_pos and
 * effect_path. Each saved change is followed by a row redraw and
 * MyAppInputView.refreshKeyboardEffect().
 */
package app.effects;

import android.Manifest;
import android.view.View;

import com.downloader.Progress;

import java.io.File;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import picture.myphoto.keyboard.myphotokeyboard.permission.PermissionHelper;

import zip.ZipUtils;

public class EffectClickListener implements View.OnClickListener {
    public final EffectListAdapter adapter;
    public final int position;
    public final EffectListAdapter.EffectViewHolder holder;

    public EffectClickListener(EffectListAdapter adapter, int position, EffectListAdapter.EffectViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        // Row 0 is the off entry. Only the on flag and the position change here, and effect_path
        // keeps its old value.
        if (position == 0) {

            adapter.editor.putBoolean("keyboard_effect_on", false);
            adapter.editor.putInt("effect_pos", position);
            adapter.editor.commit();
            adapter.notifyDataSetChanged();

            MyAppInputView.refreshKeyboardEffect();

        } else {

            // Nothing is written unless onGranted runs, so a refused permission leaves the
            // preferences unchanged.
            PermissionHelper.requestPermissions(0, this.adapter.activity, new PermissionHelper.PermissionListener() {
                @Override
                public void onPermissionResult(boolean arg) {
                    // Do Nothing
                }

                @Override
                public void onGranted() {
                    // The flag and position are saved before any file work. If the fetch later
                    // fails they stay set, and effect_path is not updated.
                    adapter.editor.putBoolean("keyboard_effect_on", true);
                    adapter.editor.putInt("effect_pos", position);
                    adapter.editor.commit();

                    if (!adapter.folder.exists()) {
                        adapter.folder.mkdir();
                    }

                    // The File constructor resolves the leading slash against the folder, so this
                    // is folder/name, the unpacked effect directory. If it exists, no fetch is
                    // needed.
                    File fileBack = new File(adapter.folder, "/" + adapter.effects.get(position).name);
                    if (!fileBack.exists()) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        // Built from the effect's downloadUrl, the folder and the file name
                        // name.zip, which is the same path the unzip step reads back.
                        n5.a_2 request = new n5.a_2(new n5.e_2(adapter.effects.get(position).downloadUrl, adapter.folder.getAbsolutePath(), adapter.effects.get(position).name + ".zip"));
                        request.n = new h5.f_2() {
                            @Override
                            public void a() {
                            }
                        };
                        request.o = new h5.d_2() {
                            @Override
                            public void onPause() {
                            }
                        };
                        request.p = new h5.b_2() {
                            @Override
                            public void a() {
                            }
                        };
                        request.l = new h5.e_2() {
                            @Override
                            public void a(Progress progress) {
                                // Percent from the byte counts. For example, 512 of 2048 bytes
                                // gives 51200 / 2048 = 25. The 100L keeps the product in long
                                // arithmetic.
                                holder.progressBar.setProgress((int) (progress.currentBytes * 100L / progress.totalBytes));
                            }
                        };
                        request.d(new h5.c_2() {

                            @Override
                            public void a() {
                                try {
                                    // The archive is unpacked into the same folder.
                                    ZipUtils.unzip(adapter.folder.getAbsolutePath() + "/" + adapter.effects.get(position).name + ".zip", adapter.folder.getAbsolutePath(), "");
                                } catch (Exception exp) {
                                    exp.printStackTrace();
                                }

                                // The archive is deleted whether or not unpacking succeeded.
                                File f = new File(adapter.folder, "/" + adapter.effects.get(position).name + ".zip");
                                f.delete();
                                holder.progressBar.setVisibility(View.GONE);
                                // A failed extraction leaves no effect folder: nothing is saved.
                                if (!new File(adapter.folder, adapter.effects.get(position).name).exists()) {
                                    return;
                                }
                                // Only once the folder exists is effect_path stored and the
                                // keyboard refreshed. The interstitial comes after the refresh.
                                String path = adapter.folder.getAbsolutePath() + "/" + adapter.effects.get(position).name;
                                adapter.editor.putString("effect_path", path);
                                adapter.editor.commit();
                                adapter.notifyDataSetChanged();
                                MyAppInputView.refreshKeyboardEffect();
                                EffectListAdapter.showInterstitialAd(adapter);
                            }

                            @Override
                            public void b(h5.a_2 error) {
                                // On error the bar is hidden and an interstitial is still offered,
                                // but no path is stored.
                                holder.progressBar.setVisibility(View.GONE);
                                EffectListAdapter.showInterstitialAd(adapter);
                            }
                        });

                    } else {
                        // The folder is already present, so the path is stored at once, with no
                        // progress bar and no interstitial.
                        String path = adapter.folder.getAbsolutePath() + "/" + adapter.effects.get(position).name;
                        adapter.editor.putString("effect_path", path);
                        adapter.editor.commit();
                        adapter.notifyDataSetChanged();
                        MyAppInputView.refreshKeyboardEffect();
                    }
                }
            }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }
}

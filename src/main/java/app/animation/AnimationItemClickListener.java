/*
 * Handles a tap on an animation cell. Position 0 clears the saved animation. Any other position
 * first asks for storage write permission, then either selects an already extracted folder or
 * downloads the item's zip. After a download it unzips into the adapter's download directory,
 * stores the folder path under "animation_path", deletes the zip and calls showFullAd. Each
 * successful selection refreshes the adapter so the selected mark moves, and calls
 * MyAppInputView.restoreAnimation. The cell's progress bar shows the download percentage.
 */
package app.animation;

import android.view.View;

import zip.ZipUtils;

import com.downloader.Progress;

import app.util.StringConcatHelper;

import app.helpers.KeyboardStorage;

import java.io.File;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;
import picture.myphoto.keyboard.myphotokeyboard.permission.PermissionHelper;

public class AnimationItemClickListener implements View.OnClickListener {
    public final AnimationAdapter adapter;
    public final int position;
    public final AnimationAdapter.AnimationViewHolder holder;

    public AnimationItemClickListener(AnimationAdapter adapter, int position, AnimationAdapter.AnimationViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        OnlineDataState.loaded = true;
        if (position == 0) {
            try {
                // An empty path matches no downloaded item in onBindViewHolder. commit stores it
                // before the rebind and restoreAnimation run.
                adapter.editor.putString("animation_path", "");
                adapter.editor.commit();
                adapter.notifyDataSetChanged();
                MyAppInputView.restoreAnimation();
                return;
            } catch (Exception e) {
                return;
            }
        } else {
            PermissionHelper.requestPermissions(0, adapter.activity, new PermissionHelper.PermissionListener() {
                @Override
                public void onPermissionResult(boolean z) {
                }

                @Override
                public void onGranted() {
                    if (!adapter.downloadDir.exists()) {
                        adapter.downloadDir.mkdir();
                    }
                    StringBuilder animationPath = new StringBuilder();
                    animationPath.append(KeyboardStorage.getAnimationsPath());
                    // Takes the URL's file name with its leading slash and without its extension:
                    // ".../fire.zip" gives "/fire". The folder checked is then the animations path
                    // plus "/fire".
                    String str = adapter.items.get(position).downloadUrl.substring(adapter.items.get(position).downloadUrl.lastIndexOf('/'), adapter.items.get(position).downloadUrl.lastIndexOf('.'));
                    animationPath.append(str);
                    // A folder that was already extracted is selected at once, with no download
                    // and no ad.
                    if (new File(animationPath.toString()).exists()) {
                        holder.progressBar.setVisibility(View.GONE);
                        adapter.editor.putString("animation_path", animationPath.toString());
                        adapter.editor.commit();
                        adapter.notifyDataSetChanged();
                        MyAppInputView.restoreAnimation();
                        return;
                    }
                    holder.progressBar.setVisibility(View.VISIBLE);
                    // The zip is saved in the download directory under str plus ".zip", so the
                    // unzip and delete steps below can rebuild the same path.
                    n5.e_2 downloadRequest = new n5.e_2(adapter.items.get(position).downloadUrl, adapter.downloadDir.getAbsolutePath(), StringConcatHelper.concat(str, ".zip"));
                    n5.a_2 downloadTask = new n5.a_2(downloadRequest);
                    downloadTask.n = new h5.f_2() {
                        @Override
                        public void a() {
                        }
                    };
                    downloadTask.o = new h5.d_2() {
                        @Override
                        public void onPause() {
                        }
                    };
                    downloadTask.p = new h5.b_2() {
                        @Override
                        public void a() {
                        }
                    };
                    downloadTask.l = new h5.e_2() {
                        @Override
                        public void a(Progress progress) {
                            // Percent done, for example 512 of 2048 bytes gives 25. Multiplying
                            // before dividing keeps integer division from rounding every partial
                            // value down to 0.
                            holder.progressBar.setProgress((int) ((progress.currentBytes * 100) / progress.totalBytes));
                        }
                    };
                    downloadTask.d(new h5.c_2() {
                        @Override
                        public void a() {
                            try {
                                // Extraction errors are only printed; whether it worked is judged
                                // solely by the folder test below.
                                ZipUtils.unzip(adapter.downloadDir.getAbsolutePath() + str + ".zip", adapter.downloadDir.getAbsolutePath(), "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A failed extraction leaves no animation folder: nothing is saved.
                            if (!new File(animationPath.toString()).exists()) {
                                holder.progressBar.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            adapter.editor.putString("animation_path", animationPath.toString());
                            adapter.editor.commit();
                            // Rebuilds the zip path as the directory, "/", then str without its
                            // leading slash plus ".zip", for example ".../fire.zip", which is the
                            // file the download wrote.
                            StringBuilder pathBuilder = new StringBuilder();
                            FilePathUtil.appendPath(adapter.downloadDir, pathBuilder, "/");
                            pathBuilder.append(str.substring(1));
                            pathBuilder.append(".zip");
                            new File(pathBuilder.toString()).delete();
                            holder.progressBar.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                            MyAppInputView.restoreAnimation();
                            // Reached only when extraction produced the folder; the error branch
                            // below also shows an ad, but the early returns above do not.
                            AnimationAdapter.showFullAd(adapter);
                        }

                        @Override
                        public void b(h5.a_2 error) {
                            holder.progressBar.setVisibility(View.GONE);
                            AnimationAdapter.showFullAd(adapter);
                        }
                    });
                }
            }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        }
    }
}

/*
 * Handles a tap on one row of the sound list and records the choice in the adapter's preferences
 * under sound_path_tmp and sound_on_tmp. Position 0 switches sound off. Position 1 picks the
 * default sound or the saved original sound, depending on edit mode. Any later position first
 * needs storage permission, then uses an already downloaded file or downloads it through
 * DownloadManager2 while the row's progress bar shows the percentage. Each choice commits the
 * preferences, reloads the sound in TAppDiyActivity, refreshes the list so the selection mark
 * moves and opens the editor; every choice except "off" also previews the sound through
 * SoundListAdapter.playSound.
 */
package adapter;

import android.view.View;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;

import java.io.File;

import app.network.listener.DownloadListener;
import app.network.listener.DownloadProgressListener;
import app.helpers.KeyboardStorage;
import app.network.request.DownloadRequest;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.TAppDiyActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;
import picture.myphoto.keyboard.myphotokeyboard.permission.PermissionHelper;
import app.network.queue.DownloadManager2;

public class SoundItemClickListener implements View.OnClickListener {

    public final SoundListAdapter adapter;

    /**
     * Adapter index of the tapped row; 0 and 1 are the fixed off and default entries, and 2 onward
     * are downloadable sounds.
     */
    public final int position;

    /**
     * Value of is_edit_mode read when the row was bound, not when it is clicked.
     */
    public final boolean editMode;

    /**
     * Row whose progress bar is shown, updated and hidden during a download.
     */
    public final SoundListAdapter.SoundViewHolder viewHolder;

    public SoundItemClickListener(SoundListAdapter soundListAdapter, int position, boolean editMode, SoundListAdapter.SoundViewHolder soundViewHolder) {
        this.adapter = soundListAdapter;
        this.position = position;
        this.editMode = editMode;
        this.viewHolder = soundViewHolder;
    }

    @Override
    public void onClick(View view) {
        // Set before any branch, so a click whose permission is refused or whose download fails
        // still counts as a change.
        OnlineDataState.changed = true;
        // Position 0 turns the sound off, position 1 selects the default or original sound
        if (this.position == 0) {
            // An empty path together with sound_on_tmp false means no sound; loadSound receives
            // the same empty path.
            this.adapter.prefsEditor.putString("sound_path_tmp", "");
            this.adapter.prefsEditor.putBoolean("sound_on_tmp", false);
            this.adapter.prefsEditor.commit();
            TAppDiyActivity.loadSound(this.adapter.context, "");
            this.adapter.notifyDataSetChanged();
        } else if (this.position != 1) {
            // Work for downloadable sounds runs only in onGranted; onPermissionResult ignores the
            // outcome, so a refusal leaves everything unchanged.
            PermissionHelper.requestPermissions(0, this.adapter.context, new PermissionHelper.PermissionListener() {
                @Override
                public void onGranted() {
                    // mkdir creates only the last folder level, and its result is not checked.
                    if (!SoundItemClickListener.this.adapter.soundDir.exists()) {
                        SoundItemClickListener.this.adapter.soundDir.mkdir();
                    }
                    StringBuilder pathBuilder = new StringBuilder();
                    pathBuilder.append(KeyboardStorage.getSoundPath());
                    SoundListAdapter soundListAdapter = SoundItemClickListener.this.adapter;
                    // The file name keeps its leading slash: a downloadUrl ending in /click.mp3
                    // gives /click.mp3, which is appended to the sound folder and also stored as
                    // sound_path_tmp. A URL with no slash makes lastIndexOf return -1, and
                    // substring then throws.
                    String substring = soundListAdapter.sounds.get(SoundItemClickListener.this.position).downloadUrl.substring(SoundItemClickListener.this.adapter.sounds.get(SoundItemClickListener.this.position).downloadUrl.lastIndexOf('/'));
                    pathBuilder.append(substring);
                    // A file already on disk is used at once, with no network request.
                    if (new File(pathBuilder.toString()).exists()) {
                        SoundItemClickListener.this.viewHolder.progressBar.setVisibility(8);
                        SoundItemClickListener.this.adapter.prefsEditor.putString("sound_path_tmp", substring);
                        SoundItemClickListener.this.adapter.prefsEditor.putBoolean("sound_on_tmp", true);
                        SoundItemClickListener.this.adapter.prefsEditor.commit();
                        TAppDiyActivity.loadSound(SoundItemClickListener.this.adapter.context, substring);
                        SoundItemClickListener.this.adapter.notifyDataSetChanged();
                        ((TAppDiyActivity) SoundItemClickListener.this.adapter.context).openEditor();
                        try {
                            // playSound gets the full file path, while the preferences and
                            // loadSound get only the file name.
                            SoundItemClickListener.this.adapter.playSound(SoundItemClickListener.this.position, pathBuilder.toString());
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        SoundListAdapter listAdapter = SoundItemClickListener.this.adapter;
                        // The download targets the same folder and file name that the existence
                        // check looked for, so a later tap on this row finds the file.
                        final String str = listAdapter.sounds.get(SoundItemClickListener.this.position).downloadUrl;
                        SoundItemClickListener.this.viewHolder.progressBar.setVisibility(0);
                        String sounds = KeyboardStorage.getSoundPath();
                        DownloadRequest.DownloadRequestBuilder builder = new DownloadRequest.DownloadRequestBuilder<>(str, sounds, substring);
                        // Sound and sparkle downloads use the same tag, downloadTest.
                        builder.tag = "downloadTest";
                        builder.priority = Priority.MEDIUM;
                        final DownloadRequest request = new DownloadRequest<>(builder);
                        request.downloadProgressListener = new DownloadProgressListener() {
                            @Override
                            public void onProgress(long bytesDownloaded, long totalBytes) {
                                // A total of 0 or less means the size is unknown; skipping it
                                // avoids division by zero. Example: 30000 of 120000 bytes gives
                                // 3000000 / 120000 = 25 percent.
                                if (totalBytes > 0) {
                                    SoundItemClickListener.this.viewHolder.progressBar.setProgress((int) ((bytesDownloaded * 100) / totalBytes));
                                }
                            }
                        };
                        request.downloadListener = new DownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                // Once the file is on disk, the same steps run as in the
                                // already-downloaded case.
                                SoundItemClickListener.this.viewHolder.progressBar.setVisibility(8);
                                SoundItemClickListener.this.adapter.prefsEditor.putString("sound_path_tmp", substring);
                                SoundItemClickListener.this.adapter.prefsEditor.putBoolean("sound_on_tmp", true);
                                SoundItemClickListener.this.adapter.prefsEditor.commit();
                                TAppDiyActivity.loadSound(SoundItemClickListener.this.adapter.context, substring);
                                SoundItemClickListener.this.adapter.notifyDataSetChanged();
                                ((TAppDiyActivity) SoundItemClickListener.this.adapter.context).openEditor();
                                try {
                                    SoundItemClickListener.this.adapter.playSound(SoundItemClickListener.this.position, pathBuilder.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ANError error) {
                                // On failure only the progress bar is hidden; the preferences keep
                                // the previous sound.
                                SoundItemClickListener.this.viewHolder.progressBar.setVisibility(8);
                            }
                        };
                        DownloadManager2.getInstance().addRequest(request);
                    }
                }

                @Override
                public void onPermissionResult(boolean granted) {
                }
            }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
            return;
        } else {
            // In edit mode the saved org_sound decides the result: empty or raw maps to Default,
            // and any other value is restored as it stands.
            if (this.editMode) {
                if (this.adapter.originalSound.equals("")) {
                    this.adapter.prefsEditor.putString("sound_path_tmp", "Default");
                    this.adapter.prefsEditor.putBoolean("sound_on_tmp", true);
                    this.adapter.prefsEditor.commit();
                    TAppDiyActivity.loadSound(this.adapter.context, "Default");
                    this.adapter.notifyDataSetChanged();
                    try {
                        // With position 1, playSound loads the bundled raw sound, so the path
                        // string passed here is not used for playback.
                        this.adapter.playSound(this.position, "Default");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (this.adapter.originalSound.equals("raw")) {
                    this.adapter.prefsEditor.putString("sound_path_tmp", "Default");
                    this.adapter.prefsEditor.putBoolean("sound_on_tmp", true);
                    this.adapter.prefsEditor.commit();
                    TAppDiyActivity.loadSound(this.adapter.context, "Default");
                    this.adapter.notifyDataSetChanged();
                    try {
                        this.adapter.playSound(this.position, "Default");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The original sound string is stored and loaded unchanged.
                    this.adapter.prefsEditor.putString("sound_path_tmp", this.adapter.originalSound);
                    this.adapter.prefsEditor.putBoolean("sound_on_tmp", true);
                    this.adapter.prefsEditor.commit();
                    SoundListAdapter soundListAdapter = this.adapter;
                    TAppDiyActivity.loadSound(soundListAdapter.context, soundListAdapter.originalSound);
                    this.adapter.notifyDataSetChanged();
                    try {
                        SoundListAdapter listAdapter = this.adapter;
                        listAdapter.playSound(this.position, listAdapter.originalSound);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Outside edit mode, position 1 always selects Default.
                this.adapter.prefsEditor.putString("sound_path_tmp", "Default");
                this.adapter.prefsEditor.putBoolean("sound_on_tmp", true);
                this.adapter.prefsEditor.commit();
                TAppDiyActivity.loadSound(this.adapter.context, "Default");
                this.adapter.notifyDataSetChanged();
                try {
                    this.adapter.playSound(this.position, "Default");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        ((TAppDiyActivity) this.adapter.context).openEditor();
    }
}

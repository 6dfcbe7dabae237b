/*
 * Handles a tap on one sound thumbnail and picks the selection by list position: position 0
 * selects no sound, position 1 the default sound, and any later position a stored sound file. For
 * later positions it first requests storage-write permission. Once that is granted, it reuses the
 * file already under the sound path or downloads it there, showing progress in the row's circular
 * bar. Each branch records the choice through SoundManager and preferences, then redraws the whole
 * adapter so the check mark moves. When a download finishes or fails, the adapter's full-screen ad
 * logic also runs.
 */
package sounds.list;

import android.Manifest;
import android.view.View;

import app.diy.theme.PreferenceHelper;
import app.helpers.KeyboardStorage;
import app.sound.SoundItem;
import app.sound.SoundManager;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;

import java.io.File;

import picture.myphoto.keyboard.myphotokeyboard.main.soundsapp.TAppSoundListActivity;
import picture.myphoto.keyboard.myphotokeyboard.permission.PermissionHelper;

public class SoundClickListener implements View.OnClickListener{


    /**
     * Holder, position and adapter are captured when the row is bound; position indexes
     * adapter.sounds, so it must still match the row the holder shows when the tap arrives.
     */
    public final SoundListAdapter.SoundViewHolder holder;
    public final int position;
    public final SoundListAdapter adapter;
    public SoundClickListener ( SoundListAdapter adapter_ ,int position_ , SoundListAdapter.SoundViewHolder holder_ ){


        adapter = adapter_;
        position = position_;
        holder = holder_;

    }
    @Override
    public void onClick(View view) {
        // Written on every tap before branching, including the no-sound and default cases.
        PreferenceHelper.putBoolean2(adapter.activity,"isSoundExternal",true);
        if(position == 0){
            SoundManager.getInstance().setSound(SoundItem.NO_SOUND,-1);
            PreferenceHelper.putString2(adapter.activity,"soundfrom","no_sound");


            adapter.notifyDataSetChanged();

        } else if (position == 1) {
            SoundManager.getInstance().setSound(SoundItem.EMPTY,-1);
            PreferenceHelper.putString2(adapter.activity,"soundfrom","Default");

            adapter.notifyDataSetChanged();

        } else {
            PermissionHelper.requestPermissions(0, adapter.activity, new PermissionHelper.PermissionListener() {
                @Override
                public void onPermissionResult(boolean granted) {

                }

                @Override
                public void onGranted() {

                    // mkdir creates only the last directory level, so the parent of soundDir must
                    // already exist.
                    if (!adapter.soundDir.exists())
                    {
                        adapter.soundDir.mkdir();
                    }

                    String fileName = KeyboardStorage.getSoundPath();

                    String url = adapter.sounds.get(position).downloadUrl;

                    // The name keeps its leading slash, e.g. a URL ending in /click.mp3 yields
                    // "/click.mp3", so it is appended to the sound path with no extra separator.
                    String gifName = url.substring(adapter.sounds.get(position).downloadUrl.lastIndexOf('/'));
                    File x = new File(fileName + gifName);
                    // A file downloaded earlier is selected at once, with no network request and
                    // no ad.
                    if (x.exists()) {
                        holder.progressBar.setVisibility(View.GONE);
                        SoundManager.getInstance().setSoundFile(new File(KeyboardStorage.getSoundPath(), gifName),0);

                        adapter.notifyDataSetChanged();

                        return;
                    }

                    String downloadUrl = adapter.sounds.get(position).downloadUrl;

                    holder.progressBar.setVisibility(View.VISIBLE);

                    n3.d_2.d_3 builder = new n3.d_2.d_3<>(downloadUrl, KeyboardStorage.getSoundPath(), gifName);
                    builder.c = "downloadTest";
                    builder.a = Priority.MEDIUM;
                    n3.d_2 request = new n3.d_2<>(builder);
                    request.u = new q3.c_2() {
                        @Override
                        public void a(long downloadedBytes, long totalBytes) {
                            // Skipped when the total is not positive, which avoids dividing by
                            // zero; e.g. 512 of 2048 bytes gives 25.
                            if (totalBytes > 0) {
                                long progress = (downloadedBytes * 100) / totalBytes;
                                holder.progressBar.setProgress((int) progress);
                            }
                        }
                    };
                    request.v = new q3.b_2() {
                        @Override
                        public void a() {
                            // Both outcomes hide the bar and run the ad logic, but only success
                            // selects the new file.
                            holder.progressBar.setVisibility(View.GONE);
                            SoundManager.getInstance().setSoundFile(new File(KeyboardStorage.getSoundPath(), gifName),0);
                            adapter.notifyDataSetChanged(); // Refresh the RecyclerView
                            SoundListAdapter.refreshAdState(adapter);
                        }

                        @Override
                        public void b(ANError error) {
                            holder.progressBar.setVisibility(View.GONE);
                            SoundListAdapter.refreshAdState(adapter);

                        }
                    };

                    // Hand the download over to the request queue
                    r3.a_2.b().a(request);
                }
            }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});

        }

    }

}

/*
 * Shows a help screen: onCreate sets the orientation, inflates the help layout, fills the
 * LoopViewPager with a HelpPagerAdapter built from this activity and turns its looping on, then
 * makes the close image end the activity.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.tutorialapp;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.hejunlin.superindicatorlibray.LoopViewPager;

import pager.HelpPagerAdapter;
import picture.myphoto.keyboard.myphotokeyboard.R;

public class TAppHelpActivity extends Activity
{
    /**
     * Public, and assigned only in onCreate, so it stays null until setContentView has run and the
     * view has been found.
     */
    public LoopViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        // Android 8.0 leaves the orientation unspecified, other versions are held in portrait
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_help);
        viewPager = (LoopViewPager) findViewById(R.id.viewPagerVertical);
        viewPager.setAdapter(new HelpPagerAdapter(TAppHelpActivity.this));
        viewPager.setLooperPic(true);

        ImageView closeButton = (ImageView) findViewById(R.id.test);

        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // finish() takes this activity off the back stack, so the user returns to the
                // screen that launched the help.
                finish();
            }
        });
    }


    @Override
    public void onDestroy(){
        super.onDestroy();
    }

}

package intro;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import dialogs.LoadingDialogBase;
import pager.IntroPagerAdapter;

/**
 * Pager of intro pages with a "Next" button. The subclass adds its pages to pagerAdapter and
 * sets listener. Moving on from a page is allowed only when the page's canMoveFurther() says so,
 * both by the button and by swiping; otherwise its message is shown. Past the last page the
 * listener's openMain() runs. Each page gives the screen its background and button colours.
 */
public class BaseIntroActivity extends FragmentActivity {
    public IntroListener listener;
    public IntroPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public Button nextButton;
    public LinearLayout rootLayout;
    public int currentPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        rootLayout.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        nextButton = new Button(this);
        nextButton.setText("Next");
        rootLayout.addView(nextButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(rootLayout);

        pagerAdapter = new IntroPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position > currentPage && !mayLeave(currentPage)) {
                    viewPager.setCurrentItem(currentPage);
                    return;
                }
                currentPage = position;
                applyColors(position);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        applyColors(viewPager.getCurrentItem());
    }

    public void next() {
        int position = viewPager.getCurrentItem();
        if (!mayLeave(position)) {
            return;
        }
        if (position + 1 < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(position + 1);
        } else if (listener != null) {
            listener.openMain();
        }
    }

    public boolean mayLeave(int position) {
        if (position >= pagerAdapter.getCount()) {
            return true;
        }
        LoadingDialogBase page = pagerAdapter.fragments.get(position);
        if (page.canMoveFurther()) {
            return true;
        }
        Toast.makeText(this, page.cantMoveFurtherErrorMessage(), Toast.LENGTH_SHORT).show();
        return false;
    }

    public void applyColors(int position) {
        if (position >= pagerAdapter.getCount()) {
            return;
        }
        LoadingDialogBase page = pagerAdapter.fragments.get(position);
        rootLayout.setBackgroundColor(ContextCompat.getColor(this, page.backgroundColor()));
        nextButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, page.primaryColor())));
    }
}

/*
 * Handles a tap on a list entry: the text is always sent to onTextInput, and it is added to
 * "recent" only when not already there. A new entry is appended at the end, saved, and the recent
 * tab is replaced by a fresh three-column grid built from the reloaded list.
 */
package app.sticker;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import emoticons.EmoticonData;
import app.helpers.AppUtils;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

/**
 * Adds the tapped item to the saved "recent" list and rebuilds the recent tab, which sits at index
 * 1 of both EmoticonData.lists and the pager's views.
 */
public class RecentItemClickListener implements View.OnClickListener {
    public final int position;
    public final RecentEmojiAdapter adapter;

    public RecentItemClickListener(RecentEmojiAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> recentEmojis = new ArrayList<>();
        recentEmojis = AppUtils.loadStringList(adapter.prefs, "recent");
        // Duplicates are not added again, so a repeated tap only types the text and leaves the
        // list and the tab as they are.
        if (!recentEmojis.contains(adapter.items.get(position).toString())) {
            recentEmojis.add(adapter.items.get(position).toString());
            AppUtils.saveStringList(recentEmojis, "recent", adapter.prefsEditor);

            MyAppInputView myAppInputView = adapter.inputView;

            // Reloaded through MyAppInputView.prefs rather than the adapter's prefs, so the new
            // entry shows only if both point at the same preference file.
            ArrayList<String> Stored = AppUtils.loadStringList(MyAppInputView.prefs, "recent");

            // Removing and reinserting at index 1 swaps the list in place and keeps every other
            // tab's index.
            EmoticonData.lists.remove(1);
            EmoticonData.lists.add(1, Stored);

            // A copy, so the new adapter does not hold the list shared in EmoticonData.lists.
            ArrayList emojiList = new ArrayList<>();
            for (int i = 0; i < EmoticonData.lists.get(1).size(); i++) {
                emojiList.add(EmoticonData.lists.get(1).get(i));
            }

            RelativeLayout tabView = (RelativeLayout) LayoutInflater.from(MyAppInputView.appContext).inflate(2131624254, null);
            RecyclerView tabRecyclerView = tabView.findViewById(R.id.recyclerTabs);


            // Mode 1 is not MODE_EMOJI, so recent rows get length-based text size and no edit
            // icon.
            RecentEmojiAdapter recentEmojiAdapter = new RecentEmojiAdapter(myAppInputView, MyAppInputView.appContext, emojiList, 1);

            tabRecyclerView.setLayoutManager(new GridLayoutManager(MyAppInputView.appContext, 3));
            tabRecyclerView.setAdapter(recentEmojiAdapter);

            // Rebuild the recent tab page so the pager shows the updated list
            ViewListPagerAdapter pagerAdapter = myAppInputView.pagerAdapter;
            ViewPager pager = myAppInputView.tabPager;
            // The pager is detached before the page is removed and reattached before the new page
            // goes in, then notified of the change.
            pager.setAdapter(null);
            pagerAdapter.views.remove(1);
            pager.setAdapter(pagerAdapter);

            myAppInputView.pagerAdapter.views.add(1, tabView);
            myAppInputView.pagerAdapter.notifyDataSetChanged();
            // Keeps the user on the page that was showing before the rebuild.
            myAppInputView.tabPager.setCurrentItem(myAppInputView.currentPage);
        }
        // Runs on every tap, whether or not the entry was new.
        com.android.inputmethod.latin.p_2.r.onTextInput(adapter.items.get(position));


    }

}

/*
 * Shows the custom theme slots in a grid and keeps it current by listening to the slot store and
 * the theme manager. Listeners are registered in onCreate and removed in onDestroy, while the
 * list, its adapter and its grid layout are built in onCreateView from the store's current themes.
 * The three change callbacks each do nothing until the view exists and the list's adapter has the
 * type they expect.
 */
package kk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.ListenerIterator;
import app.dialogs.ThemeAdapter;
import app.ui.grid.GridSpacingDecoration;
import base.BaseThemeActivity;
import theme.CustomSlotStore;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import me.jfenn.colorpickerdialog.R;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;

public class ThemesFragment extends Fragment implements ThemeManager.ThemeListObserver, ThemeManager.ObserverMarker, CustomSlotStore.CustomSlotListener, ThemeManager.ThemeUpdateCallback {
    public RecyclerView recyclerView;
    public ThemeListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store's list gets the fragment itself, while the manager's two lists get it wrapped
        // in a WeakReference. onDestroy removes the store entry directly and walks the update list
        // itself.
        CustomSlotStore.getInstance().listeners.add(this);
        ThemeManager.getInstance().themeListeners.references.add(new WeakReference(ThemesFragment.this));
        ThemeManager.getInstance().updateListeners.references.add(new WeakReference(ThemesFragment.this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131624242, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // The adapter starts from the store's theme list, and later changes reach it through the
        // callbacks below.
        adapter = new ThemeListAdapter((BaseThemeActivity)getActivity(), CustomSlotStore.getInstance().getThemes());
        recyclerView.setAdapter(adapter);
        // One integer resource sets both the grid span count and the spacing decoration's column
        // count, keeping the two in step.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getActivity().getResources().getInteger(2131492994)));
        final GridSpacingDecoration spacingDecoration = new GridSpacingDecoration(getActivity().getResources().getInteger(2131492994), (int) getContext().getResources().getDimension(2131165989), true, 0);
        recyclerView.addItemDecoration(spacingDecoration);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CustomSlotStore.getInstance().listeners.remove(this);
        ThemeManager.getInstance().removeObserver(this);
        // Each entry is read from nextElement before advance() is called, and an entry equal to
        // this fragment is removed through the wrapped delegate iterator. An IllegalStateException
        // from that removal is printed and the walk continues.
        for (Iterator iterator = ThemeManager.getInstance().updateListeners.iterator(); ((ListenerIterator) iterator).hasNext();) {
            ListenerIterator weakIterator = (ListenerIterator) iterator;
            Object ref = weakIterator.nextElement;
            weakIterator.advance();
            if (this == ref) {
                try {
                    ((ListenerIterator) iterator).delegate.remove();
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onUpdated() {
        // recyclerView is set only in onCreateView, so notifications that arrive before the view
        // exists are dropped.
        if (recyclerView != null) {
            RecyclerView.Adapter a = recyclerView.getAdapter();
            if (a instanceof ThemeListAdapter) {
                a.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onThemesChanged(List<TMyAppInstalledThemeDescription> themes) {
        if (recyclerView != null) {
            RecyclerView.Adapter a = recyclerView.getAdapter();
            if (a instanceof ThemeAdapter) {
                ((ThemeAdapter)a).submitList(themes);
            }
        }
    }

    @Override
    public void updateInstalledThemes(List<TMyAppInstalledThemeDescription> list) {
        if (recyclerView != null) {
            RecyclerView.Adapter a = recyclerView.getAdapter();
            if (a instanceof ThemeListAdapter) {
                ((ThemeListAdapter)a).submitList(list);
            }
        }
    }
}

/*
 * Shows a list of backgrounds in a two-column vertical grid backed by a SimpleBackgroundAdapter.
 * The layout manager and adapter both take the static TAppSimpleBackgroundsActivity.instance as
 * context, so it must be set before the view is created.
 */
package app.lorrovia;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.model.BackgroundItem;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds.TAppSimpleBackgroundsActivity;

@SuppressLint({"ValidFragment"})
public class SimpleBackgroundFragment extends Fragment {

    public List<BackgroundItem> items ;
    public RecyclerView recyclerView;

    public SimpleBackgroundFragment(List<BackgroundItem> gifbackgrounds) {
        items= gifbackgrounds;
    }

    // Used when the fragment is created without arguments; the grid then shows no items.
    public SimpleBackgroundFragment() {
        items = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131624332, container, false);
        // Initialize a new RecyclerView
        recyclerView = (RecyclerView) view.findViewById(2131428847);

        // Sets the layout manager
        GridLayoutManager gridLayoutManager = new GridLayoutManager(TAppSimpleBackgroundsActivity.instance,2,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Initialize a new instance of RecyclerView Adapter instance
        SimpleBackgroundAdapter adapter = new SimpleBackgroundAdapter( TAppSimpleBackgroundsActivity.instance,items);
        // A new adapter is built each time the view is created, sharing the fragment's items list.
        recyclerView.setAdapter(adapter);

        return view;
    }



    @Override
    public void onDestroy() {
        // Only the default teardown runs here.
        super.onDestroy();
          }

}

/*
 * Base RecyclerView adapter that keeps the context, a LayoutInflater built from it once at
 * construction, and an ImageLoader, all public and final so subclasses use them directly.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import loader.ImageLoader;

public abstract class ContextAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    public final Context context;
    public final LayoutInflater inflater;
    public final ImageLoader listener;

    public ContextAdapter(Context context, ImageLoader listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

}

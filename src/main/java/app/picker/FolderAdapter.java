/*
 * Lists image folders for the picker, each row showing the first image as a thumbnail, the folder
 * name and its image count. Clicks go through a FolderClickListener that passes the tapped folder
 * to the callback given at construction. The folders list is public and starts empty, so rows
 * appear only once it is filled.
 */
package app.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ContextAdapter;

import callback.OnFolderClickListener;

import loader.ImageLoader;

import model.Folder;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends ContextAdapter {
    public List<Folder> folders = new ArrayList<>();
    public OnFolderClickListener folderCallback;

    public FolderAdapter(Context context,      ImageLoader listener, OnFolderClickListener callback) {
        super(context, listener);
        folderCallback = callback;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderAdapter.FolderViewHolder viewHolder = (FolderAdapter.FolderViewHolder) holder;
        final Folder folder = folders.get(position);
        // The thumbnail comes from the first image, so each folder needs at least one image.
        listener.loadImage(folder.images.get(0).path, viewHolder.thumbnail);
        // A folder without a name is labeled as the root folder.
        if (folder.name == null) {
            viewHolder.nameView.setText("Root Folder");
        } else {
            viewHolder.nameView.setText(folder.name);
        }
        int numReports = folder.images.size();
        viewHolder.countView.setText(String.valueOf(numReports));
        // A new listener is created on each bind so a recycled row reports its current folder.
        viewHolder.itemView.setOnClickListener(new FolderClickListener(this, folder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(2131624270, parent, false);
        return new FolderAdapter.FolderViewHolder(view);
    }

    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView nameView;
        public TextView countView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(2131428089);
            nameView = (TextView) itemView.findViewById(2131429131);
            countView = (TextView) itemView.findViewById(2131429142);
        }
    }
}

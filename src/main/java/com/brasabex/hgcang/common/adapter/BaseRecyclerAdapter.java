/*
 * Base RecyclerView adapter that keeps its items in a List<T> and reports the list size as the
 * item count. It also prepares an image loader with ImageLoadHandler2 and a LayoutInflater for
 * subclasses that build view holders. The mutating methods only change the list and none of them
 * calls a notify method, so callers must notify the RecyclerView themselves.
 */
package com.brasabex.hgcang.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.common.image.ImageLoadHandler2;
import com.brasabex.hgcang.common.image.ImageLoaders;

import in.srain.cube.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView Adapter Base Class
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;

    protected ImageLoader imageLoader;

    protected LayoutInflater layoutInflater;

    public List<T> items = new ArrayList<T>();

    public BaseRecyclerAdapter(Activity activity) {
        this.activity = activity;
        // The loader is built from the application object, not from the activity.
        imageLoader = ImageLoaders.createDefaultLoader(HaiApplication.sApplication);
        imageLoader.setImageLoadHandler(new ImageLoadHandler2(HaiApplication.sApplication));
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void clear() {
        items.clear();
    }

    public void addItems(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    public T getItem(int pos) {
        // A position at or past the end gives null (size 3, pos 3 gives null), but a negative
        // position still reaches List.get and throws.
        return pos < getItemCount() ? items.get(pos) : null;
    }

    public void release() {

    }

    public void removeItem(int pos) {
        // List.remove(int) shifts later items down by one.
        items.remove(pos);
    }

    public int indexOf(T data) {
        return items.indexOf(data);
    }

    public List<T> getItems() {
        // Returns the live list, so changes to it change the adapter's data.
        return items;
    }
}

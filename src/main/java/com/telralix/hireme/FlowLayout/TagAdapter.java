package com.telralix.hireme.FlowLayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Supplies the tag views of a TagFlowLayout and the positions to show as selected. */
public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> datas;
    private final Set<Integer> preSelected = new HashSet<>();
    private OnDataChangedListener listener;

    public TagAdapter(T[] datas) {
        this.datas = new ArrayList<>(Arrays.asList(datas));
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** Marks these positions selected; the layout showing this adapter rebuilds its tags. */
    public void setSelectedList(int... positions) {
        preSelected.clear();
        for (int p : positions) {
            preSelected.add(p);
        }
        if (listener != null) listener.onChanged();
    }

    Set<Integer> getPreSelected() {
        return preSelected;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }
}

// Stand-in for com.zhy.view.flowlayout.TagAdapter (flowlayout library, not served): supplies the tags of a
// TagFlowLayout and the positions selected at first.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> datas;
    private final Set<Integer> presetSelected = new LinkedHashSet<>();
    private Runnable onChanged;

    public TagAdapter(T[] datas) {
        this.datas = new ArrayList<>(Arrays.asList(datas));
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Selects these positions (replacing the current selection) and redraws the tags. */
    public void setSelectedList(int... poses) {
        presetSelected.clear();
        for (int p : poses) {
            presetSelected.add(p);
        }
        if (onChanged != null) {
            onChanged.run();
        }
    }

    int getCount() {
        return datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }

    Set<Integer> getPresetSelected() {
        return presetSelected;
    }

    void setOnChanged(Runnable onChanged) {
        this.onChanged = onChanged;
    }
}

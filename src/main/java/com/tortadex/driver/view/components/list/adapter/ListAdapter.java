/*
 * Feeds a RecyclerView from a list of ComponentDTO items by mapping each item's ui type string to
 * an integer view type. The constructor numbers every name registered in the view holder factory
 * from 1 upward. getItemViewType looks up the number whose name matches the item, or returns -1.
 * onCreateViewHolder turns that number back into a name, asks the factory for a RecyclerViewType,
 * inflates its layout and lets it build the holder. onBindViewHolder repeats the lookup from the
 * holder's view type, hands the item to that type and then to the optional listener.
 */
package com.tortadex.driver.view.components.list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.tortadex.driver.R;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.view.components.ViewHolderFactory;
import com.tortadex.driver.view.components.list.viewholders.UnknownViewType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ListAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Raw list that every method reads by position and casts to ComponentDTO, so it must hold only
     * ComponentDTO instances; getItemCount reports its size.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Keys are assigned as size()+1 during the loop, so n registered names get keys 1..n in the
     * factory map's iteration order, and -1 is never a key.
     */
    public final HashMap<Integer, String> viewTypeNames = new HashMap<>();

    /**
     * Optional; when it is null, onBindViewHolder skips the callback.
     */
    public OnItemBindListener listener;

    public ListAdapter(Context context) {
        Trace myTrace = FirebasePerformance.startTrace("listAdapter_constructor");

        this.context = context;
        for (Map.Entry<String, ?> mapItem : ViewHolderFactory.instance.viewHolderByName.entrySet()) {
            viewTypeNames.put(viewTypeNames.size() + 1, mapItem.getKey());
        }

        myTrace.stop();
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the fallback id when position is past the end of items or the
        // item's id is null or empty; for example, position 3 with no id yields 3.
        long id = position;
        if (items.size() > position) {
            ComponentDTO item = (ComponentDTO) items.get(position);
            if(!TextUtils.isEmpty(item.getId())) {
                id = item.getId().hashCode();
            }
        }
        return id;
    }

    @Override
    public int getItemViewType(int position) {
        Trace myTrace = FirebasePerformance.startTrace("listAdapter_getItemViewType");
        ComponentDTO item = (ComponentDTO) items.get(position);
        // -1 marks a component whose ui type has no registered view type
        int type = -1;

        // Linear scan in which the first name equal to the item's ui type wins; a null ui type
        // matches nothing and yields -1, and the trace is stopped on both return paths.
        for (Map.Entry<Integer, String> entry : this.viewTypeNames.entrySet()) {
            String componentName = entry.getValue();
            if (componentName.equals(item.getUiType())) {
                type = entry.getKey();
                myTrace.stop();
                return type;
            }
        }

        myTrace.stop();
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recovers the name from the holder's view type; a holder created for -1 has no entry
        // here, so className is null.
        String className = this.viewTypeNames.get(holder.getItemViewType());
        RecyclerViewType component = ViewHolderFactory.instance.createViewHolder(context, className);
        ComponentDTO item = (ComponentDTO) this.items.get(position);
        // A null component leaves the holder unbound and the listener uncalled.
        if (component != null) {
            component.bindViewHolder(item, holder);
            if (listener != null) {
                listener.onItemBound(item, component);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns -1 for unmatched ui types, and those get the fallback layout and
        // an UnknownViewType holder instead of a factory lookup.
        if (viewType != -1) {
            String className = this.viewTypeNames.get(viewType);
            RecyclerViewType component = ViewHolderFactory.instance.createViewHolder(parent.getContext(), className);
            View v = LayoutInflater.from(parent.getContext()).inflate(component.getLayoutResId(), parent, false);
            return component.createViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.melidriver_unknown_view_type, parent, false);
            return new UnknownViewType(parent.getContext()).createViewHolder(v);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}

package me.drakeet.multitype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for multitype's MultiTypeAdapter: each row is drawn by the binder registered for its
 * item's class (or a superclass of it).
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<?> items;
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemViewBinder<?, ?>> binders = new ArrayList<>();

    public MultiTypeAdapter(List<?> items) {
        this.items = items;
    }

    public <T> void register(Class<? extends T> clazz, ItemViewBinder<T, ?> binder) {
        classes.add(clazz);
        binders.add(binder);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // This stub takes the first registered class that the item is an instance of, so a binder
        // registered earlier for a superclass wins even over a later exact match, and a class
        // registered twice keeps its first binder. Multitype instead looks for the item's exact
        // class first.
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).isInstance(item)) {
                return i;
            }
        }
        throw new IllegalStateException("No binder registered for " + item.getClass().getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return binders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewBinder<Object, RecyclerView.ViewHolder>) binders.get(holder.getItemViewType()))
                .onBindViewHolder(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

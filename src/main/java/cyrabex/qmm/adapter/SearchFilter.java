/*
 * Narrows FilterableTextAdapter's items to those whose lowercase text contains the last
 * comma-separated piece of the typed text. The framework calls performFiltering on a worker thread
 * and then publishResults on the UI thread. performFiltering copies the adapter's items into
 * backupItems when none is held yet. Every later search then runs against that snapshot rather
 * than against an earlier, narrower result. publishResults swaps the result list into the adapter
 * and notifies it.
 */
package cyrabex.qmm.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

final class SearchFilter extends Filter {
    private final FilterableTextAdapter adapter;

    @Override
    protected final FilterResults performFiltering(
            CharSequence paramCharSequence) {
        FilterResults localFilterResults = new FilterResults();
        // Cleared on every search, so input without a full-width comma leaves no stale prefix from
        // an earlier query.
        adapter.prefix = "";
        
        // The snapshot is taken only while backupItems is null. Lists that publishResults later
        // puts into items never reach it.
        if (null == adapter.backupItems) {
            synchronized (adapter.lock) {
                adapter.backupItems = new ArrayList(adapter.items);
            }
        }

        // Null or empty input returns a fresh copy of the whole snapshot, so clearing the text
        // shows every item again.
        if ((null == paramCharSequence)
                || (paramCharSequence.length() == 0)) {
            synchronized (adapter.lock) {
                ArrayList localArrayList = new ArrayList(adapter.backupItems);
                localFilterResults.values = localArrayList;
                localFilterResults.count = localArrayList.size();
            }
        } else {
            String keyInput = paramCharSequence.toString().toLowerCase();
            
            // text up to the last full-width comma is kept as prefix, the rest is the search key
            adapter.prefix = keyInput.substring(0, keyInput.lastIndexOf("，") + 1);
            
            // For input "coffee，Te", lowercasing gives "coffee，te", so prefix becomes "coffee，"
            // and the key is "te". Without a full-width comma, lastIndexOf gives -1, so prefix is
            // empty and the key is the whole input.
            String prefixString = keyInput.substring(keyInput.lastIndexOf("，") + 1);
            // Input ending in the comma leaves an empty key, and the result keeps null values and
            // a count of 0. publishResults turns that into a null items list and an invalidated
            // adapter.
            if (prefixString.equals("")) return localFilterResults;
            
            ArrayList localArrayList = adapter.backupItems;
            int size = localArrayList.size();
            ArrayList deviceArrayList = new ArrayList(size);
            for (int i = 0; i < size; i++) {
                Object val = (Object) localArrayList.get(i);
                String valStr = val.toString().toLowerCase();
                // Matching is substring containment on the lowercase text, so "te" matches both
                // "Tea" and "Latte".
                if (valStr.contains(prefixString)) {
                    deviceArrayList.add(val);
                } else {
                    String[] words = valStr.split(" ");
                    for (String word : words) {
                        if (word.contains(prefixString)) {
                            deviceArrayList.add(val);
                            break;
                        }
                    }
                }
            }
            localFilterResults.values = deviceArrayList;
            localFilterResults.count = deviceArrayList.size();
        }
        return localFilterResults;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void publishResults(CharSequence paramCharSequence,
            FilterResults paramFilterResults) {
        adapter.items = (List) paramFilterResults.values;
        // Zero matches, including the empty-key case, invalidate the adapter instead of only
        // refreshing it.
        if (paramFilterResults.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }

    private SearchFilter(FilterableTextAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    SearchFilter(FilterableTextAdapter adapter, byte b) {
        this(adapter);
    }
}

/*
 * Feeds an autocomplete-style list with one text row per item and narrows those items through a
 * search filter. getView and getDropDownView both go through createItemView with the same row
 * layout. createItemView writes each item's text into the row and keeps the item's string form as
 * the row's tag. getFilter builds one SearchFilter lazily, and that filter works directly on this
 * adapter's package-visible fields. It snapshots items into backupItems, replaces items with the
 * matches, and stores the typed text before the last full-width comma in prefix, which callers
 * read back through getPrefix.
 */
package cyrabex.qmm.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.login.R;

public final class FilterableTextAdapter extends BaseAdapter implements
        Filterable {
    private Context context;
    /**
     * The list being shown. SearchFilter replaces it with each filtered result, so positions
     * passed to getItem refer to the current matches, not the list given to the constructor.
     */
    List items;
    ArrayList backupItems;
    private SearchFilter searchFilter;
    /**
     * Guards the copies SearchFilter makes of items and backupItems, since filtering runs on a
     * worker thread.
     */
    final Object lock = new Object();
    String prefix;
    /**
     * Nothing in this class sets this to anything but 0, so the inflated row itself must be the
     * TextView.
     */
    private int textResId = 0;
    private int itemResId;
    private int dropDownResId;
    private LayoutInflater inflater;
    private boolean dataChanged = true;

    public FilterableTextAdapter(Context context, List items) {
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.dropDownResId = R.layout.autocomplete_list_item;
        this.itemResId = R.layout.autocomplete_list_item;

        this.items = items;
        textResId = 0;
    }

    private View createItemView(int paramInt, View convertView,
            ViewGroup parent, int resId) {

        // A recycled row is reused as is. A new one is inflated without attaching it to parent,
        // because the list adds the returned view itself.
        if (null == convertView) {
            convertView = inflater.inflate(resId, parent, false);
        }

        TextView txtView;
        try {
            if (textResId == 0) {
                // If no resource id was specified directly the spinner view,
                // then children of the spinner just need to be a TextView
                txtView = (TextView) convertView;
            } else {
                txtView = (TextView) convertView.findViewById(textResId);
            }
        } catch (ClassCastException e) {
            // A row layout whose root is not a TextView ends here as an IllegalStateException
            // rather than a raw cast failure.
            Log.e("ArrayAdapter",
                    "You must supply a resource ID for a TextView");
            throw new IllegalStateException(
                    "ArrayAdapter requires the resource ID to be a TextView",
                    e);
        }

        Object item = getItem(paramInt);
        if (item instanceof CharSequence) {
            txtView.setText((CharSequence) item);
        } else {
            txtView.setText(item.toString());
        }

        // The tag always holds the item's string form, even for CharSequence items, so code
        // holding only the view can read the item text back.
        txtView.setTag(item.toString());
        return convertView;
    }
    
    public final String getPrefix()
    {
        return prefix;
    }

    @Override
    public final int getCount() {
        // A null items list, which publishResults can leave behind, gives zero rows instead of a
        // failure.
        return null == items ? 0 : items.size();
    }

    @Override
    public final View getDropDownView(int paramInt, View paramView,
            ViewGroup paramViewGroup) {
        return createItemView(paramInt, paramView, paramViewGroup,
                dropDownResId);
    }

    @Override
    public final Filter getFilter() {
        if (null == searchFilter) {
            // Created once and reused, so its backupItems snapshot survives later calls to
            // getFilter.
            searchFilter = new SearchFilter(this, (byte) 0);
        }
        return searchFilter;
    }

    @Override
    public final Object getItem(int paramInt) {
        return items.get(paramInt);
    }

    @Override
    public final long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView,
            ViewGroup paramViewGroup) {
        return createItemView(paramInt, paramView, paramViewGroup, itemResId);
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        dataChanged = true;
    }

}

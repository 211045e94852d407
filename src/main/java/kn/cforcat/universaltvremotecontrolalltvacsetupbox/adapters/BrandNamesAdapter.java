/*
 * Shows a filterable list of brand names for one device type, and tapping a row opens the
 * model-selection screen with that device type and brand as extras. The constructor points both
 * lists at the same given list. The filter always searches the full brandnames list and swaps only
 * list, which binding and item count read. Filtering therefore narrows the shown rows without
 * losing the source, and an empty query brings every name back because every string contains "".
 */
package kn.cforcat.universaltvremotecontrolalltvacsetupbox.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kn.cforcat.universaltvremotecontrolalltvacsetupbox.R;
import kn.cforcat.universaltvremotecontrolalltvacsetupbox.activities.CFORCAT_SelectModelActivity;

public class BrandNamesAdapter extends RecyclerView.Adapter<BrandNamesAdapter.ViewHolder> implements Filterable {
    /**
     * Source list that every filter pass searches; nothing in this class reassigns it after
     * construction.
     */
    public ArrayList<String> brandnames = new ArrayList<>();
    /**
     * Rows currently shown; each published filter result replaces this reference.
     */
    public ArrayList<String> list = new ArrayList<>();
    public String devicetype;
    String text;
    private ItemFilter mFilter = new ItemFilter();
    public Context context;

    public BrandNamesAdapter(ArrayList<String> list, String devicetype,Context context) {
        this.list = list;
        // Both fields hold the same list object until the first filter result arrives.
        this.brandnames = list;
        this.devicetype = devicetype;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.cforcat_devicestype, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.devicetypenames.setText(list.get(position));
        holder.mainbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CFORCAT_SelectModelActivity.class);
                intent.putExtra("DEVICETYPE", devicetype);
                // The brand is looked up in the currently shown list when the row is clicked,
                // using the position the row was last bound with.
                intent.putExtra("BRAND", list.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView devicetypenames;
        ImageView deviceimage, remove;
        LinearLayout mainbg;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            devicetypenames = itemView.findViewById(R.id.devicename);
            mainbg = itemView.findViewById(R.id.devicetypebg);
            deviceimage = itemView.findViewById(R.id.deviceimage);
            remove = itemView.findViewById(R.id.remove);
            // The shared row layout also serves saved remotes, so the remove icon and image are
            // hidden here because brand rows show only a name.
            remove.setVisibility(View.INVISIBLE);
            deviceimage.setVisibility(View.GONE);
        }
    }

    private class ItemFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // Matching is a case-insensitive substring test: with query "SA", both "Samsung" and
            // "Sansui" match because both sides are lower-cased.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // This local shadows the adapter field and refers to brandnames, so each search runs
            // over the full set rather than the previous result.
            final ArrayList<String> list = brandnames;
            final int count = list.size();
            final ArrayList<String> nlist = new ArrayList<>(count);
            String filterableString;
            for (int i = 0; i < count; i++) {
                filterableString = list.get(i);
                if (filterableString.toLowerCase().contains(filterString)) {
                    nlist.add(filterableString);
                }
            }
            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Only the shown list is replaced and the whole list is redrawn; brandnames stays
            // intact for later queries.
            list = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }
    }
}

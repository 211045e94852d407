/*
 * Lists the remotes saved in the "SAVEDREMOTES" preferences string set and shows each as its brand
 * plus a 1-based model number. Each entry is split at its last "$" and last "/" into a path, a
 * model index and a brand. Tapping a row builds an activity class name from the path's first
 * segment and opens that activity with the path and model index. Tapping the remove icon drops the
 * entry, rewrites the stored set and, once none are left, tells the screen. The set and the list
 * are loaded once in the constructor and kept in step by the remove handler.
 */
package kn.cforcat.universaltvremotecontrolalltvacsetupbox.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import kn.cforcat.universaltvremotecontrolalltvacsetupbox.R;
import kn.cforcat.universaltvremotecontrolalltvacsetupbox.activities.CFORCAT_MyRemotes;
import kn.cforcat.universaltvremotecontrolalltvacsetupbox.utils.Helper;

public class MyRemotesAdapter extends RecyclerView.Adapter<MyRemotesAdapter.ViewHolder> {
    private ArrayList<Integer> bgbuttons = new ArrayList<>();
    private ArrayList<Integer> deletebuttons = new ArrayList<>();
    public Context context;
    public ArrayList<String> devicenames = new ArrayList<>();
    /**
     * Set read from preferences; each remove clears it, refills it from devicenames and writes it
     * back.
     */
    Set<String> set;
    SharedPreferences preferences;

    public MyRemotesAdapter(Context context) {
        preferences = context.getSharedPreferences("SAVEDREMOTES", Context.MODE_PRIVATE);
        set = preferences.getStringSet("savedremotes", new HashSet<String>());
        // Row order is whatever order the set iterates in, not the order in which remotes were
        // saved.
        devicenames.addAll(set);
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
        // Saved entries have the form "<type>/.../<brand>$<model index>"
        final String path = devicenames.get(position).substring(0, devicenames.get(position).lastIndexOf("$"));
        final int modelNumber = Integer.parseInt(devicenames.get(position).substring(devicenames.get(position).lastIndexOf("$") + 1));
        final String brandname = devicenames.get(position).substring(devicenames.get(position).lastIndexOf("/") + 1, devicenames.get(position).lastIndexOf("$"));

        // For an entry "TV/Sony$2" the row reads "Sony-3", because the stored index is 0-based.
        holder.devicetypenames.setText(brandname + "-" + (modelNumber + 1));
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The set is rebuilt from the whole list instead of removing one element, so
                // afterwards it matches the list exactly.
                set.clear();
                // Removal is by value, which is the first entry equal to this row's string;
                // entries come from a set, so there is only one.
                devicenames.remove(devicenames.get(position));
                set.addAll(devicenames);
                preferences.edit().remove("savedremotes").apply();
                // Both edits are queued with apply, so the change reaches storage asynchronously.
                preferences.edit().putStringSet("savedremotes", set).apply();
                // A full redraw is needed because removing a row shifts later positions, and their
                // click listeners captured the old positions until they are rebound.
                notifyDataSetChanged();
                if (devicenames.isEmpty()) {
                    // Static call into the screen so it can show its empty-list text.
                    CFORCAT_MyRemotes.shonoremotetxt();
                }
            }
        });


        holder.mainbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String remotename = devicenames.get(position);
                try {
                    // The activity class name is "CFORCAT_", the first path segment and "Remote",
                    // in this app's activities package. A path with no "/" makes substring throw here.
                    Intent intent = new Intent(context, Class.forName("kn.cforcat.universaltvremotecontrolalltvacsetupbox.activities.CFORCAT_" + path.substring(0, path.indexOf("/")) + "Remote"));
                    intent.putExtra("PATH", path);
                    // The target activity receives the 0-based model index, not the number shown
                    // in the row.
                    intent.putExtra("CURRENTMODEL", modelNumber);

                    context.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    // When the built class name doesn't resolve, the raw saved entry is shown in a
                    // toast and nothing opens.
                    Toast.makeText(context, remotename + " does not exist yet", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return devicenames.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView devicetypenames;
        ImageView deviceimage, remove;
        LinearLayout mainbg;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            remove = itemView.findViewById(R.id.remove);
            devicetypenames = itemView.findViewById(R.id.devicename);
            mainbg = itemView.findViewById(R.id.devicetypebg);
            deviceimage = itemView.findViewById(R.id.deviceimage);
            deviceimage.setVisibility(View.GONE);
            // Sizes are in 1080x1920 design pixels and are scaled by Helper, so Helper's width and
            // height must already be measured or these views get zero size.
            Helper.setSize(remove, 200, 74);
            // Scaling both sides by width keeps the row's proportions: on a 540px wide screen,
            // 1002x122 becomes 501x61.
            Helper.setSize(mainbg, 1002, 122, true);
        }

    }
}

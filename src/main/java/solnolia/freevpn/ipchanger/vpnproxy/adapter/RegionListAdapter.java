/*
 * Shows a tappable list of regions and reports the tapped one to a listener. setRegions must run
 * first: until then regions is null, getItemCount reports 0 and nothing is bound. Each row shows
 * the entry's a() text, or "unknown(null)" when that is null, and the tap handler looks the entry
 * up by the holder's position at tap time rather than the position it was bound at.
 */
package solnolia.freevpn.ipchanger.vpnproxy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anchorfree.partner.api.f.d_2;

import solnolia.freevpn.ipchanger.vpnproxy.R;

import java.util.ArrayList;
import java.util.List;

public class RegionListAdapter extends RecyclerView.Adapter<RegionListAdapter.ViewHolder> {
    private final OnRegionClickListener listener;
    private List<d_2> regions;

    public RegionListAdapter(OnRegionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        if (this.regions.get(position).a() != null) {
            viewHolder.regionTitle.setText(this.regions.get(position).a());
        } else {
            viewHolder.regionTitle.setText("unknown(null)");
        }
        // Holders are reused, so each bind sets a new listener replacing the one from the row's
        // previous position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRegionClick(regions.get(viewHolder.getAdapterPosition()));
            }
        });
    }

    @Override
    public RegionListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.region_list_item, parent, false));
    }

    /**
     * Copies into a new list with one leading empty-name entry, so the row count is
     * regions.size() + 1. For example, 3 regions give 4 rows. A null argument throws in addAll.
     */
    public void setRegions(List<d_2> regions) {
        this.regions = new ArrayList<>();
        this.regions.add(new d_2(""));
        this.regions.addAll(regions);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return regions != null ? regions.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.region_title)
        TextView regionTitle;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind finds the generated RegionListAdapter$ViewHolder_ViewBinding by
            // name, which fills regionTitle; the returned Unbinder is not stored.
            ButterKnife.bind(this, view);
        }
    }

    public interface OnRegionClickListener {
        void onRegionClick(d_2 region);
    }
}

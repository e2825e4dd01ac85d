/*
 * Renders server rows for the chooser's tabs and handles taps. onBindViewHolder turns each
 * server's country code into a display name and a flag drawable looked up by name, picks the row
 * icon by VIP state, and sends taps to onServerClick. That method calls
 * adManager.loadInterstitialAd(), then either selects the region on the hosting MainActivity and
 * dismisses the chooser, or, for a VIP row while the "isVIP" preference is false, calls showPlans,
 * shows a toast and leaves the chooser open. The context must be a MainActivity, since each tap
 * casts it.
 */
package solnolia.freevpn.ipchanger.vpnproxy.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.anchorfree.partner.api.f.d_2;

import solnolia.freevpn.ipchanger.vpnproxy.R;
import solnolia.freevpn.ipchanger.vpnproxy.activity.MainActivity;
import solnolia.freevpn.ipchanger.vpnproxy.billing.AdManager;
import solnolia.freevpn.ipchanger.vpnproxy.billing.ServerChooserDialog;
import solnolia.freevpn.ipchanger.vpnproxy.model.Server;

import java.util.List;
import java.util.Locale;

public class ServerListAdapter extends RecyclerView.Adapter<ServerListAdapter.ServerViewHolder> {

    List<Server> servers;
    Context context;
    ServerChooserDialog manager;
    AdManager adManager;

    public ServerListAdapter(List<Server> servers, Context context,ServerChooserDialog manager) {
        this.servers = servers;
        this.context = context;
        this.manager = manager;
        adManager = new AdManager(context);
    }

    private void onServerClick(Server server,View view) {
        // Runs on every tap before the choice is made, including taps that end at the plan prompt.
        adManager.loadInterstitialAd();
        if (server.isVip()) {
            if (lib.prefs.util.core.Prefs.getBoolean("isVIP",false)) {
                ((MainActivity)context).onRegionSelected(new d_2(server.getCountry()));
                manager.dismiss();
            } else {
                ((MainActivity)context).showPlans();
                Toast.makeText(context,"Please choose a plan to enjoy VIP feature.",Toast.LENGTH_SHORT).show();
            }
        } else {
            ((MainActivity)context).onRegionSelected(new d_2(server.getCountry()));
            manager.dismiss();
        }
    }

    @Override
    public void onBindViewHolder(ServerListAdapter.ServerViewHolder holder, int position) {
        Server server = servers.get(position);
        // A Locale with only a region gives a localized name: "DE" shows as "Germany" in an
        // English locale; a code with no known name falls back to the code itself.
        Locale loc = new Locale("", server.getCountry());
        String name = loc.getDisplayCountry();

        if (server.isVip()) {
            holder.vipIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_crowd));
        } else {
            holder.vipIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrowright));
        }

        holder.titleView.setText(name);
        holder.descriptionView.setText(server.getServerCount()+" servers available");
        Resources res = context.getResources();
        // Flags are found by the lowercased code, so "DE" looks up drawable/de; getIdentifier
        // returns 0 when no such drawable exists.
        int resourceId = res.getIdentifier("drawable/"+server.getCountry().toLowerCase(), null, context.getPackageName());
        holder.flagView.setImageResource(resourceId);
        // The lambda captures this position's Server, so a reused holder always taps through to
        // the row it currently shows.
        holder.itemView.setOnClickListener(view->{
            onServerClick(server,view);
        });
    }

    @Override
    public ServerListAdapter.ServerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_server, parent, false);

        return new ServerViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    public static class ServerViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView descriptionView;
        ImageView vipIcon;
        ImageView flagView;

        public ServerViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title);
            descriptionView = itemView.findViewById(R.id.tv_description);
            vipIcon = itemView.findViewById(R.id.isVip);
            flagView = itemView.findViewById(R.id.img_flag);
        }
    }
}

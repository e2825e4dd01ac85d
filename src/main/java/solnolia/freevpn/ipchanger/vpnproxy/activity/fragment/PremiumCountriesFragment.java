/*
 * Shows the entries listed in R.array.vip_servers as VIP rows inside the server chooser. onAttach
 * stores the context, application and parent chooser; onViewCreated finds the list and spinner and
 * calls loadServers, which passes the application's VPN client to fetchServers on the main thread.
 * The callback either hides the spinner and shows a toast, or keeps only the entries whose
 * lowercased value is in the array and installs a ServerListAdapter for them. Its test is the
 * exact negation of AllCountriesFragment's, so for the same returned list each entry lands on
 * exactly one of the two tabs.
 */
package solnolia.freevpn.ipchanger.vpnproxy.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.a.i.l.b_2;
import c.a.i.o.o;

import com.anchorfree.partner.api.i.a_2;
import com.anchorfree.sdk.j6;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import solnolia.freevpn.ipchanger.vpnproxy.MainApplication;
import solnolia.freevpn.ipchanger.vpnproxy.R;
import solnolia.freevpn.ipchanger.vpnproxy.adapter.ServerListAdapter;
import solnolia.freevpn.ipchanger.vpnproxy.billing.ServerChooserDialog;
import solnolia.freevpn.ipchanger.vpnproxy.model.Server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PremiumCountriesFragment extends Fragment {

    RecyclerView recyclerView;
    ServerListAdapter adapter;
    Context context;
    MainApplication app;
    ProgressBar progressBar;
    /**
     * Replaced in onAttach by getParentFragment(); a parent that is not a ServerChooserDialog
     * throws ClassCastException, and no parent leaves it null.
     */
    ServerChooserDialog manager;

    public PremiumCountriesFragment() {
        // Used by the fragment manager when it restores the tab; onAttach takes the chooser then.
    }

    /**
     * The argument only lasts until onAttach runs.
     */
    public PremiumCountriesFragment(ServerChooserDialog manager) {
        this.manager = manager;
    }

    private void fetchServers(j6 client){
        client.b()
                .g(new b_2<a_2>() {
                    @Override
                    public void a(o vpnException) {
                        // Replies can arrive after the chooser closes, and getResources() on a
                        // detached fragment throws IllegalStateException, hence this check in both
                        // methods.
                        if (!isAdded()) {
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(context, "Could not load the servers", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void b(a_2 countries) {
                        // The chooser may have been closed while the list was on its way.
                        if (!isAdded()) {
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                        List<Server> servers = new ArrayList<>();
                        List<String> vipServers = Arrays.asList(getResources().getStringArray(R.array.vip_servers));
                        for (int i = 0;i<countries.a().size();i++) {
                            // Same lowercasing as the free tab without the negation: a value "US"
                            // is kept here only if the array contains "us", never "US".
                            if (vipServers.contains(countries.a().get(i).a().toLowerCase())) {
                                servers.add(new Server(countries.a().get(i).a(), countries.a().get(i).b(),true));
                            }
                        }
                        // If nothing matches, the tab shows an empty list with no message.
                        showServers(servers);
                    }
                });
    }

    private void showServers(List<Server> servers) {
        adapter = new ServerListAdapter(servers,context,manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerview);
        progressBar = view.findViewById(R.id.pb);
        // RecyclerView shows nothing without a layout manager, so it is set before loading starts.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        loadServers();
    }

    private void loadServers() {
        // getVpnClient() is evaluated before just, on the main thread; only the emission moves to
        // the io scheduler, and observeOn brings fetchServers back to the main thread.
        Observable.just(app.getVpnClient())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(client -> {
                    fetchServers(client);

                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.app = (MainApplication) context.getApplicationContext();
        // Overrides the constructor's chooser; tap handling in the adapter depends on this parent
        // being the chooser.
        this.manager = (ServerChooserDialog) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_premium_countries,container,false);
    }
}

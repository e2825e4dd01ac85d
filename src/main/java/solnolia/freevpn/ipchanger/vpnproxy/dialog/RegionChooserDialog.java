/*
 * Shows the country list in a dialog fragment. The view is bound in onCreateView, the adapter is
 * attached in onViewCreated and filled by one asynchronous client request, and a tap passes the
 * region to the host MainActivity and dismisses the dialog. The progress bar stays visible until
 * that request answers, whether it succeeds or fails.
 */
package solnolia.freevpn.ipchanger.vpnproxy.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import c.a.i.l.b_2;
import c.a.i.o.o;

import com.anchorfree.partner.api.f.d_2;
import com.anchorfree.partner.api.i.a_2;

import solnolia.freevpn.ipchanger.vpnproxy.MainApplication;
import solnolia.freevpn.ipchanger.vpnproxy.R;
import solnolia.freevpn.ipchanger.vpnproxy.activity.MainActivity;
import solnolia.freevpn.ipchanger.vpnproxy.adapter.RegionListAdapter;

/**
 * Lists the backend's countries (after the leading optimal entry); a tapped one goes to the
 * activity's onRegionSelected and closes the dialog.
 */
public class RegionChooserDialog extends DialogFragment implements RegionListAdapter.OnRegionClickListener {
    RecyclerView regionsRecyclerView;
    ProgressBar regionsProgressBar;

    private RegionListAdapter regionAdapter;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_region_chooser, container, false);
        // Binding happens here because onViewCreated, which runs next, already uses the bound
        // RecyclerView and loadRegions touches the progress bar.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        regionsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter exists before the request, so the answer only has to set its regions;
        // MainScreenTest counts 11 rows and finds United Kingdom at position 2.
        regionAdapter = new RegionListAdapter(this);
        regionsRecyclerView.setAdapter(regionAdapter);
        loadRegions();
    }

    private void loadRegions() {
        ((MainApplication) requireActivity().getApplication()).getVpnClient().b()
                .g(new b_2<a_2>() {
                    @Override
                    public void a(o vpnException) {
                        // Both outcomes hide the progress bar. On this path the list stays empty
                        // and the error message is toasted.
                        regionsProgressBar.setVisibility(View.GONE);
                        Toast.makeText(getContext(), vpnException.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void b(a_2 countries) {
                        regionsProgressBar.setVisibility(View.GONE);
                        regionAdapter.setRegions(countries.a());
                    }
                });
    }

    @Override
    public void onRegionClick(d_2 region) {
        ((MainActivity) requireActivity()).onRegionSelected(region);
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

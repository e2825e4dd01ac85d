package solnolia.freevpn.ipchanger.vpnproxy.dialog;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solnolia.freevpn.ipchanger.vpnproxy.R;

public class RegionChooserDialog_ViewBinding implements Unbinder { 
    /**
     * Assigns the dialog's recycler view and progress bar from the given view by their layout ids.
     */
    public RegionChooserDialog_ViewBinding(RegionChooserDialog regionChooserDialog, View view) { 
        regionChooserDialog.regionsRecyclerView = Utils.c(view, R.id.regions_recycler_view, "field 'regionsRecyclerView'", RecyclerView.class); 
        regionChooserDialog.regionsProgressBar = Utils.c(view, R.id.regions_progress, "field 'regionsProgressBar'", ProgressBar.class); 
    } 
}

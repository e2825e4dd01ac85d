/*
 * Fills RegionChooserDialog's recycler view and progress bar fields from its root view at
 * construction and clears them in unbind, following the Butter Knife binder pattern.
 */
package solnolia.freevpn.ipchanger.vpnproxy.dialog;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solnolia.freevpn.ipchanger.vpnproxy.R;

public class RegionChooserDialog_ViewBinding implements Unbinder { 
    private RegionChooserDialog target;

    public RegionChooserDialog_ViewBinding(RegionChooserDialog regionChooserDialog, View view) { 
        this.target = regionChooserDialog;
        // The quoted field names only label the error raised when an id is missing or has another
        // view type.
        regionChooserDialog.regionsRecyclerView = Utils.findRequiredViewAsType(view, R.id.regions_recycler_view, "field 'regionsRecyclerView'", RecyclerView.class); 
        regionChooserDialog.regionsProgressBar = Utils.findRequiredViewAsType(view, R.id.regions_progress, "field 'regionsProgressBar'", ProgressBar.class); 
    } 

    @Override
    public void unbind() {
        target.regionsRecyclerView = null;
        target.regionsProgressBar = null;
        target = null;
    }
}

/*
 * Sets the view holder's regionTitle to the region_title view in source, throwing when it is
 * missing or not a TextView; unbind clears that field and the target and is meant to run once.
 */
package solnolia.freevpn.ipchanger.vpnproxy.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solnolia.freevpn.ipchanger.vpnproxy.R;

public class RegionListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RegionListAdapter.ViewHolder target;

    public RegionListAdapter$ViewHolder_ViewBinding(RegionListAdapter.ViewHolder target, View source) {
        this.target = target;
        target.regionTitle = Utils.findRequiredViewAsType(source, R.id.region_title, "field 'regionTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        target.regionTitle = null;
        target = null;
    }
}

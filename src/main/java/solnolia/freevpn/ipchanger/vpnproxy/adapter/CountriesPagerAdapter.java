/*
 * Supplies the chooser's tabs, each built with the same chooser so its rows can dismiss it.
 * Position 0 creates the free list and every other position the premium list.
 */
package solnolia.freevpn.ipchanger.vpnproxy.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import solnolia.freevpn.ipchanger.vpnproxy.activity.fragment.AllCountriesFragment;
import solnolia.freevpn.ipchanger.vpnproxy.activity.fragment.PremiumCountriesFragment;
import solnolia.freevpn.ipchanger.vpnproxy.billing.ServerChooserDialog;

public class CountriesPagerAdapter extends FragmentStatePagerAdapter {

    int pageCount;
    ServerChooserDialog manager;

    public CountriesPagerAdapter(FragmentManager fm, int pageCount,ServerChooserDialog manager) {
        super(fm,pageCount);
        this.pageCount = pageCount;
        this.manager = manager;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 maps to premium, so a pageCount of 3 would show the premium
        // tab twice.
        if (position == 0) {
            return new AllCountriesFragment(manager);
        } else {
            return new PremiumCountriesFragment(manager);
        }
    }

}

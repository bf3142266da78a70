package app.social.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * addFragment grows fragments and titles together, so getCount() and getPageTitle(ix) agree, and
 * every title it adds is "". getPageTitle() throws for an index outside 0 to getCount()-1.
 */
public final class ProfilePagerAdapter extends FragmentPagerAdapter {
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public final ArrayList<String> titles = new ArrayList<>();

    @Override
    public final Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final CharSequence getPageTitle(int ix) {
        return titles.get(ix);
    }

    public final void addFragment(Fragment fragment) {
        this.fragments.add(fragment);
        titles.add("");
    }

    public ProfilePagerAdapter(FragmentManager fm) {
        super(fm);
    }
}

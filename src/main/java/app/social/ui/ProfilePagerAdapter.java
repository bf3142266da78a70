package app.social.ui;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * addFragment grows fragments and titles together, so c() and d(ix) agree, and every title it adds
 * is "". d() throws for an index outside 0 to c()-1.
 */
public final class ProfilePagerAdapter extends androidx.fragment.app.d0_2 {
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public final ArrayList<String> titles = new ArrayList<>();

    @Override
    public final int c() {
        return this.fragments.size();
    }

    @Override
    public final CharSequence d(int ix) {
        return titles.get(ix);
    }

    public final void addFragment(Fragment fragment) {
        this.fragments.add(fragment);
        titles.add("");
    }

    public ProfilePagerAdapter(androidx.fragment.app.w_2 fm) {
        super(fm);
    }
}

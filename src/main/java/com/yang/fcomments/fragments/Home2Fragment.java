/*
 * Hosts a right-to-left pager with two tabs, the offline AllFragment page and the
 * OnlineAllFragment page, with the tab strip tinted by Constants.color. onCreateView wires the tab
 * strip to the pager. It then gives the pager a state-saving adapter backed by the child fragment
 * manager.
 */
package com.yang.fcomments.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.yang.fcomments.R;
import com.yang.fcomments.utils.Constants;
import com.yang.fcomments.widget.CustomTab;

public class Home2Fragment extends Fragment implements View.OnClickListener {


    private RtlViewPager viewPager;
    private CustomTab tabLayout;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_2, container, false);
        setHasOptionsMenu(true);
        viewPager = view.findViewById(R.id.vp_pages);
        tabLayout = view.findViewById(R.id.tbl_pages);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setBackgroundColor(Constants.color);
        // Pages are managed by this fragment's child manager, so they leave with it.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // A limit of 2 covers both pages, so the off-screen page keeps its view and its loaded
        // list when the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);


        return view;
    }


    @Override
    public void onClick(View v) {
    }


    class ViewPagerAdapter extends FragmentStatePagerAdapter {


        private ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int pos) {
            // Position 0 is the offline page. Every other position is the online page, and with
            // getCount of 2 that means only position 1.
            if (pos == 0) {
                return new AllFragment().newInstance();
            } else {
                return new OnlineAllFragment().newInstance();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same order as getItem.
            if (position == 0) {
                return "صور اوفلاين";
            } else {
                return "صور اونلاين";
            }
        }

    }

}

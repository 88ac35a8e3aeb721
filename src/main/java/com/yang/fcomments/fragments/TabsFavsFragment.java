/*
 * Hosts a two-page right-to-left pager of favourites, with offline favourites on page 0 and online
 * favourites on page 1. A custom tab strip bound to the pager is tinted with Constants.color.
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

public class TabsFavsFragment extends Fragment implements View.OnClickListener {

    private RtlViewPager viewPager;
    private CustomTab tabLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tabs_favs, container, false);
        // To enable menu items appear in Fragment
        setHasOptionsMenu(true);

        viewPager = v.findViewById(R.id.vp_pages);
        tabLayout = v.findViewById(R.id.tbl_pages);
        // The tab strip is bound to the pager before the adapter is set.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setBackgroundColor(Constants.color);

        // The child fragment manager ties both pages to this fragment's lifecycle.
        ViewPagerAdapter viewPageAdapter = new ViewPagerAdapter(getChildFragmentManager());
        // With only two pages, a limit of 2 keeps both alive, so switching tabs does not rebuild
        // either page or re-read the database.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(viewPageAdapter);
        return v;

    }

    @Override
    public void onClick(View view) {


    }
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private ViewPagerAdapter(FragmentManager fm){
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // Every position except 0 returns the online favourites page, and getCount keeps
            // positions to 0 and 1.
            if(position == 0) {
                return new FavsFragment().newInstance();
            }else{
                return new OnlineFavsFragment().newInstance();
            }
        }
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Titles follow the same split as getItem: offline for page 0 and online otherwise.
            if(position == 0){
                return "المفضلة اوفلاين";
            }
            else{
                return "المفضلة اونلاين";

            }
        }

    }
}

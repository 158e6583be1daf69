/*
 * Hosts a two-page ViewPager kept in step with a two-button RadioGroup. initViews finds the pager
 * and buttons; initData then fills the pager and wires two listeners. Swiping checks the matching
 * button, and checking a button moves the pager and shifts a shared underline drawable onto that
 * button. initData uses the views found in initViews, so it must run after it.
 */
package com.dordalia.snow.health.ui.fragment.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseFragment;
import com.dordalia.snow.health.presenter.fragment.health.PlanPagerPresenter;
import com.dordalia.snow.health.ui.fragment.health.PlanFragment;
import com.dordalia.snow.health.view.fragment.health.PlanPagerView;

import java.util.ArrayList;

public class PlanPagerFragment extends BaseFragment<PlanPagerPresenter> implements PlanPagerView {
    private RadioButton rbHealthPlan, rbHealthHospital;
    private RadioGroup rgHealth;
    private ViewPager vpHealth;
    private ArrayList<Fragment> mList;


    @Override
    protected PlanPagerPresenter getPresenter() {
        return new PlanPagerPresenter(this);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void ToastMessage(String msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plan_pager;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Searches the host activity's view hierarchy, not this fragment's own root view, so these
        // IDs must already be in the activity's tree when this runs.
        rgHealth = getActivity().findViewById(R.id.rg_plan);
        rbHealthPlan = getActivity().findViewById(R.id.rb_plan);
        rbHealthHospital = getActivity().findViewById(R.id.rb_plan_hospital);

        vpHealth = getActivity().findViewById(R.id.vp_health_plan);
    }

    @Override
    protected void initData() {
        // Position 0 is HealthFragment and position 1 is PlanFragment; both switch statements
        // below hard-code these two indexes.
        mList = new ArrayList<>();
        mList.add(new HealthFragment());
        mList.add(new PlanFragment());

        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mList.get(position);
            }

            @Override
            public int getCount() {
                return mList.size();
            }
        };
        vpHealth.setAdapter(pagerAdapter);

        // With only two pages, a limit of one keeps both fragments alive whichever page is
        // showing.
        vpHealth.setOffscreenPageLimit(1);
        // Runs before either listener is attached, so it checks no button and moves no underline;
        // the starting checked state comes from the layout.
        vpHealth.setCurrentItem(0);

        vpHealth.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        rgHealth.check(R.id.rb_plan);
                        break;
                    case 1:
                        rgHealth.check(R.id.rb_plan_hospital);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        final Drawable drawable = getResources().getDrawable(R.drawable.shape_health_record);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // once from its minimum size; the same instance is then moved between the two buttons as
        // their bottom drawable.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rgHealth.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Any other id, such as -1 when the check is cleared, matches no case and leaves
                // the pager and the underlines unchanged.
                switch (checkedId) {
                    case R.id.rb_plan:
                        vpHealth.setCurrentItem(0);
                        rbHealthPlan.setCompoundDrawables(null, null, null, drawable);
                        rbHealthHospital.setCompoundDrawables(null, null, null, null);
                        break;
                    case R.id.rb_plan_hospital:
                        vpHealth.setCurrentItem(1);
                        rbHealthPlan.setCompoundDrawables(null, null, null, null);
                        rbHealthHospital.setCompoundDrawables(null, null, null, drawable);
                        break;
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }
}

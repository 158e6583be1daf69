/*
 * Shows a three-page swipeable screen paired with a radio group that acts as its tab bar.
 * initViews looks up the group, its three buttons and the pager through the host activity.
 * initData then builds the pages and wires two listeners that keep pager and group in step.
 * Swiping checks the matching button. Checking a button moves the pager and gives a shared
 * underline drawable to that button alone.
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
import com.dordalia.snow.health.presenter.fragment.home.HealthRecordPresenter;
import com.dordalia.snow.health.ui.fragment.health.DoctorFragment;
import com.dordalia.snow.health.ui.fragment.health.DoctorWeeklyFragment;
import com.dordalia.snow.health.ui.fragment.health.HospitalFragment;
import com.dordalia.snow.health.view.fragment.home.HealthRecordView;

import java.util.ArrayList;

public class HealthRecordFragment extends BaseFragment<HealthRecordPresenter> implements HealthRecordView {
    private ViewPager vpHealth;
    /**
     * Pages in display order; the adapter serves positions straight from this list, so its size is
     * the page count.
     */
    private ArrayList<Fragment> mList;
    private RadioGroup rgHealth;
    private RadioButton rbHealthPlan, rbHealthHospital, rbHealthDoctor;

    @Override
    protected HealthRecordPresenter getPresenter() {
        return new HealthRecordPresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Views are found through the host activity, not this fragment's own root, so these ids
        // must resolve in the activity's view hierarchy once it is laid out.
        rgHealth = getActivity().findViewById(R.id.rg_health_record);
        rbHealthPlan = getActivity().findViewById(R.id.rb_health_record_plan);
        rbHealthHospital = getActivity().findViewById(R.id.rb_health_record_hospital);
        rbHealthDoctor = getActivity().findViewById(R.id.rb_health_record_doctor);
        vpHealth = getActivity().findViewById(R.id.vp_health_record);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_health_record;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initData() {
        // Uses vpHealth, so it relies on initViews having run first; list order fixes each page's
        // position as 0, 1 and 2.
        mList = new ArrayList<Fragment>();
        mList.add(new HospitalFragment());//医院
        mList.add(new DoctorFragment());//医生
        mList.add(new DoctorWeeklyFragment());//健康报告
        // getItem returns the prebuilt instance for a position instead of creating one; the child
        // fragment manager is used because the pages are nested inside this fragment.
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
        // Keeps one page on each side of the current one alive, so from the middle position all
        // three pages stay created.
        vpHealth.setOffscreenPageLimit(1);
        // Called before the page listener is added, so this initial selection is not reported to
        // onPageSelected.
        vpHealth.setCurrentItem(0);
        vpHealth.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps page position to button: 0 to plan, 1 to hospital, 2 to doctor; any other
                // position leaves the group unchanged. Checking a button triggers onCheckedChanged
                // below, which sets the pager to the same position.
                switch (position) {
                    case 0:
                        rgHealth.check(R.id.rb_health_record_plan);
                        break;
                    case 1:
                        rgHealth.check(R.id.rb_health_record_hospital);
                        break;
                    case 2:
                        rgHealth.check(R.id.rb_health_record_doctor);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Declared final so the anonymous listener can capture it; one instance is shared by all
        // three buttons.
        final Drawable drawable = getResources().getDrawable(R.drawable.shape_health_record);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size here; with empty bounds the drawable would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        rgHealth.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each case moves the pager to the matching index and gives the shared drawable to
                // the checked button while clearing the other two, so at most one button shows it,
                // always in the bottom slot.
                switch (checkedId) {
                    case R.id.rb_health_record_plan:
                        vpHealth.setCurrentItem(0);
                        rbHealthPlan.setCompoundDrawables(null, null, null, drawable);
                        rbHealthHospital.setCompoundDrawables(null, null, null, null);
                        rbHealthDoctor.setCompoundDrawables(null, null, null, null);
                        break;
                    case R.id.rb_health_record_hospital:
                        vpHealth.setCurrentItem(1);
                        rbHealthPlan.setCompoundDrawables(null, null, null, null);
                        rbHealthHospital.setCompoundDrawables(null, null, null, drawable);
                        rbHealthDoctor.setCompoundDrawables(null, null, null, null);
                        break;
                    case R.id.rb_health_record_doctor:
                        vpHealth.setCurrentItem(2);
                        rbHealthPlan.setCompoundDrawables(null, null, null, null);
                        rbHealthHospital.setCompoundDrawables(null, null, null, null);
                        rbHealthDoctor.setCompoundDrawables(null, null, null, drawable);
                        break;
                }
            }
        });
    }

    @Override
    public void ToastMessage(String msg) {

    }

    @Override
    public void onClick(View view) {

    }
}

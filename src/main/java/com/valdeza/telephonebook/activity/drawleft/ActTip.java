/*
 * Shows a swipeable pager of tip images under a toolbar titled from a string resource with an up
 * arrow. createPageViews builds one page per drawable in its array, two here. Each page is an
 * ImageView centred in a LinearLayout and scaled with CENTER_INSIDE, so the whole image fits the
 * page without cropping. initPager hands those views to the adapter, sets its page width to 0.85
 * and puts an 8 dp gap between pages.
 */
package com.valdeza.telephonebook.activity.drawleft;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valdeza.nzbaselibrary.activity.BaseActivity;
import com.valdeza.nzbaselibrary.i.ActionBarUtils;
import com.valdeza.nzbaselibrary.i.UiUtils;
import com.valdeza.telephonebook.R;
import com.valdeza.telephonebook.pager.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActTip extends BaseActivity {

    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tip);

        // initToolbar also looks up viewPager, so it must run before initPager uses it.
        initToolbar();
        initPager();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.tbToolBar);
        setSupportActionBar(toolbar);
        ActionBarUtils.setTitleAndHomeAsUp(getSupportActionBar(), getString(R.string.tip), true);

        viewPager = findViewById(R.id.vpViewPager);
    }

    private void initPager() {
        pagerAdapter = new ViewPagerAdapter(createPageViews());
        pagerAdapter.setPageWidth(0.85F);
        viewPager.setAdapter(pagerAdapter);

        // setPageMargin takes pixels, so 8 dp is first converted for the current screen density.
        int margin = UiUtils.dp2px(this, 8.0F);
        viewPager.setPageMargin(margin);
    }

    private List<View> createPageViews() {
        int[] imageRes = {
                R.drawable.photo_weixin_ven,
                R.drawable.photo_zhifubao_ven
        };

        List<View> pageViews = new ArrayList<>();
        for (int i = 0; i < imageRes.length; i++) {
            LinearLayout container = new LinearLayout(this);
            container.setGravity(Gravity.CENTER);

            ImageView imageView = new ImageView(this);
            imageView.setImageResource(imageRes[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            container.addView(imageView);

            pageViews.add(container);
        }

        return pageViews;
    }
}

/*
 * Pages a ViewPager through a fixed list of views. Each view is its own key object, which is why
 * isViewFromObject compares identity. instantiateItem detaches a view from any former parent
 * before adding it to the container, and destroyItem removes it again. One page width applies to
 * every page.
 */
package com.valdeza.telephonebook.pager;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> views;
    /**
     * 1f makes each page fill the pager; 0.5f would show two pages side by side.
     */
    private float pageWidth=1f;
    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return views==null?0:views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view=views.get(position);
        try {
            // A view can have only one parent, and addView throws if it still has one. Detaching
            // first lets the pager add the same view again after it was destroyed or left attached
            // elsewhere.
            if (view.getParent()!=null&&view.getParent() instanceof ViewGroup){
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
    public void setPageWidth(float pageWidth){
        this.pageWidth=pageWidth;
    }

    @Override
    public float getPageWidth(int position) {
        return pageWidth;
    }
}

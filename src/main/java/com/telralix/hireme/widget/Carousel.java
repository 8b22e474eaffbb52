/*
 * Shows one full-size image per banner in a ViewPager that fills this layout, and moves to the
 * next page every INTERVAL milliseconds through a Runnable that re-posts itself on a main-looper
 * Handler. startup() replaces the banner list and restarts the timer. Attaching to a window starts
 * the timer and detaching stops it. Each place that posts the Runnable first removes any pending
 * one, so only one timer chain runs.
 */
package com.telralix.hireme.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telralix.hireme.bean.Banner;

import java.util.ArrayList;
import java.util.List;

/** An image slider over the banners' image URLs that moves on by itself every few seconds. */
public class Carousel extends FrameLayout {

    /**
     * Milliseconds between automatic page moves, and also the delay before the first move.
     */
    private static final long INTERVAL = 3000;

    private final ViewPager pager;
    private final List<Banner> banners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (banners.size() > 1) {
                // Wraps from the last page to the first: with 3 banners, page 2 goes to (2 + 1) %
                // 3 = 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % banners.size(), true);
            }
            // The Runnable reschedules itself even when there is one banner or none, so the timer
            // keeps running until its callbacks are removed.
            handler.postDelayed(this, INTERVAL);
        }
    };

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each page is a new ImageView that Glide fills from the banner's image URL. The
            // returned view is also the page key that isViewFromObject compares by identity.
            Glide.with(getContext()).load(banners.get(position).getImage()).into(iv);
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the notifyDataSetChanged in startup drop and rebuild every page,
            // so a new list shows its own images even at positions that already existed.
            return POSITION_NONE;
        }
    };

    public Carousel(Context context) {
        this(context, null);
    }

    public Carousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(adapter);
    }

    /** Shows these banners from the first one and starts the automatic paging. */
    public void startup(ArrayList<Banner> list) {
        banners.clear();
        banners.addAll(list);
        adapter.notifyDataSetChanged();
        // Jumps to the first page without animation.
        pager.setCurrentItem(0, false);
        handler.removeCallbacks(advance);
        // When the view is not attached yet, onAttachedToWindow starts the timer instead.
        if (isAttachedToWindow()) handler.postDelayed(advance, INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(advance);
        // With no banners nothing is scheduled, until startup supplies some while the view is
        // attached.
        if (!banners.isEmpty()) handler.postDelayed(advance, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so the handler no longer moves a pager that is off screen.
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}

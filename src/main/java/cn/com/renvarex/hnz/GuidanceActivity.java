/*
 * Shows six onboarding pages in a ViewPager, then sends the user to the main screen or the login
 * screen. initViewAc builds the pages first. If the stored launch marker is non-empty, it runs the
 * skip handler at once, so a returning user moves on without stopping on the pages. Every skip
 * text and the image on the last page end in onClick. There the marker is stored, and MainActivity
 * is chosen only when the user is marked as logged in and a stored cookie is non-empty.
 */
package cn.com.renvarex.hnz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.renvarex.manager.ScreenManager;

import java.util.ArrayList;
import java.util.List;

public class GuidanceActivity extends BaseActivity implements View.OnClickListener {
    private View view1, view2, view3, view4, view5, view6;
    /**
     * Holds the six pages in display order, so a pager position is also an index into this list.
     * Each page view is inflated once and reused.
     */
    private List<View> vessel = new ArrayList<View>();
    private ViewPager vp;
    private SharedPreferences sp = null;

    private ImageView imageView;
    private TextView tiaoguo_text1, tiaoguo_text2, tiaoguo_text3, tiaoguo_text4, tiaoguo_text5, tiaoguo_text6;

    @Override
    public void initViewAc() {
        setContentView(R.layout.activit_guidance);
        setContent();
        // Must follow setContent, which assigns tiaoguo_text1. Passing that view works because its
        // id is R.id.tiaoguo_text, which takes the skip branch.
        if (!preferencesUtil.getLunch().equals("")) {// 已看过引导页: 直接进入登录或主页
            onClick(tiaoguo_text1);
        }
    }

    private void setContent() {
        view1 = getLayoutInflater().inflate(R.layout.guidance_view1, null);
        view2 = getLayoutInflater().inflate(R.layout.guidance_view2, null);
        view3 = getLayoutInflater().inflate(R.layout.guidance_view3, null);
        view4 = getLayoutInflater().inflate(R.layout.guidance_view4, null);
        view5 = getLayoutInflater().inflate(R.layout.guidance_view5, null);
        view6 = getLayoutInflater().inflate(R.layout.guidance_view6, null);

        vessel.add(view1);
        vessel.add(view2);
        vessel.add(view3);
        vessel.add(view4);
        vessel.add(view5);
        vessel.add(view6);

        vp = (ViewPager) findViewById(R.id.jianjie_viewpager);
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter();
        vp.setAdapter(myPagerAdapter);
        vp.setCurrentItem(0);

        // Only the last page has a tappable img_guidance image.
        imageView = (ImageView) view6.findViewById(R.id.img_guidance);
        imageView.setOnClickListener(this);

        // Each page layout has its own view with the same id tiaoguo_text, so all six skip texts
        // reach the same onClick case.
        tiaoguo_text1 = (TextView) view1.findViewById(R.id.tiaoguo_text);
        tiaoguo_text2 = (TextView) view2.findViewById(R.id.tiaoguo_text);
        tiaoguo_text3 = (TextView) view3.findViewById(R.id.tiaoguo_text);
        tiaoguo_text4 = (TextView) view4.findViewById(R.id.tiaoguo_text);
        tiaoguo_text5 = (TextView) view5.findViewById(R.id.tiaoguo_text);
        tiaoguo_text6 = (TextView) view6.findViewById(R.id.tiaoguo_text);

        tiaoguo_text1.setOnClickListener(this);
        tiaoguo_text2.setOnClickListener(this);
        tiaoguo_text3.setOnClickListener(this);
        tiaoguo_text4.setOnClickListener(this);
        tiaoguo_text5.setOnClickListener(this);
        tiaoguo_text6.setOnClickListener(this);
    }

    /**
     * Each page's key object is the page View itself, which is why isViewFromObject can compare by
     * identity.
     */
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Removes the prebuilt view for this position. The view is kept in vessel, so the same
            // instance is added again if the page comes back.
            Log.d("k", "destroyItem");
            ((ViewPager) container).removeView(vessel.get(position));
        }

        @Override
        public void finishUpdate(View container) {
            Log.d("k", "finishUpdate");
        }

        @Override
        public int getCount() {
            Log.d("k", "getCount");
            return vessel.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Adds the prebuilt page at child index 0 and returns that view as the page key.
            Log.d("k", "instantiateItem");
            ((ViewPager) container).addView(vessel.get(position), 0);
            return vessel.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            Log.d("k", "isViewFromObject");
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            Log.d("k", "restoreState");
        }

        @Override
        public Parcelable saveState() {
            Log.d("k", "saveState");
            // Returning null saves no pager state, and restoreState does nothing, so nothing is
            // restored.
            return null;
        }

        @Override
        public void startUpdate(View container) {
            Log.d("k", "startUpdate");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tiaoguo_text:
                // Skipping also calls setLunch, like tapping img_guidance. Both a logged-in
                // flag and a non-empty cookie are needed to go to MainActivity; otherwise the user
                // goes to LoginActivity.
                preferencesUtil.setLunch("lunch");
                if (preferencesUtil.getIsLog() && !preferencesUtil.getCookie().equals("")) {//判断是否登录过，并且cookie不为空
                    Intent intent = new Intent(GuidanceActivity.this, MainActivity.class);
                    ScreenManager.getScreenManager().StartPage(GuidanceActivity.this, intent,false);
                    finish();
                } else {
                    Intent intent = new Intent(GuidanceActivity.this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(GuidanceActivity.this, intent,false);
                    finish();
                }
                break;
            // Tapping the last page's image follows the same marker and routing rules as the skip
            // text.
            case R.id.img_guidance:
                preferencesUtil.setLunch("lunch");
                if (preferencesUtil.getIsLog() && !preferencesUtil.getCookie().equals("")) {
                    Intent intent = new Intent(GuidanceActivity.this, MainActivity.class);
                    ScreenManager.getScreenManager().StartPage(GuidanceActivity.this, intent,false);
                    finish();
                } else {
                    Intent intent = new Intent(GuidanceActivity.this, LoginActivity.class);
                    ScreenManager.getScreenManager().StartPage(GuidanceActivity.this, intent,false);
                    finish();
                }
                break;
        }

    }


}

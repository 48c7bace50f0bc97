/*
 * Shows four full-screen guide pages in a ViewPager, with a row of dot images, one per page, and
 * can record that the guide has been seen. onCreate expects the starting Intent to carry extras
 * with "whereActivity", which it keeps in sourceActivity. Paging, swiping and clicks are handled
 * by GuidePagerAdapter, GuideSwipeListener and GuideClickListener, each given this activity.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.ArrayList;

import keren.bodyguards.myapplication2.R;

public class GuideActivity extends Activity {

    private ViewPager viewPager;

    /*存放引导界面图片*/
    ArrayList pageViews;

    private ImageView dotImage;

    ImageView[] dotImages;

    private ViewGroup guideView;

    private ViewGroup dotContainer;

    /*标识引导页面发起来源*/
    String sourceActivity;

    View.OnClickListener clickListener = new GuideClickListener(this);

    final void markGuideShown() {
        /*将guide值置为false，表示引导页面已浏览*/
        SharedPreferences preferences = getSharedPreferences("loginInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The flag is stored as the string "false", not a boolean.
        editor.putString("guide", "false");
        // commit writes synchronously and returns only after the value has been stored.
        editor.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before any setContentView call, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.guide_layout);
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the Intent has no extras, so launching without them fails
        // here.
        sourceActivity = bundle.getString("whereActivity");
        /*引导界面初始化*/
        LayoutInflater layoutInflater = getLayoutInflater();
        pageViews = new ArrayList();
        pageViews.add(layoutInflater.inflate(R.layout.myfristpage, null));
        pageViews.add(layoutInflater.inflate(R.layout.mysecondpage, null));
        pageViews.add(layoutInflater.inflate(R.layout.mythirdpage, null));
        pageViews.add(layoutInflater.inflate(R.layout.myfourthpage, null));
        // One dot per page, so the array has four slots.
        dotImages = new ImageView[pageViews.size()];
        // The layout is inflated a second time into guideView, and this copy, not the one set
        // above, becomes the content view at the end; dotContainer and viewPager are taken from
        // it.
        guideView = (ViewGroup) layoutInflater.inflate(R.layout.guide_layout, null);
        dotContainer = (ViewGroup) guideView.findViewById(R.id.vg_dot_container);
        viewPager = (ViewPager) guideView.findViewById(R.id.vp_guide_container);
        for (int i = 0; i < pageViews.size(); i += 1) {
            dotImage = new ImageView(GuideActivity.this);
            dotImage.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
            dotImage.setPadding(20, 20, 20, 20);
            dotImages[i] = dotImage;
            dotContainer.addView(dotImages[i]);
        }
        setContentView(guideView);

        viewPager.setAdapter(new GuidePagerAdapter(this));
        viewPager.setOnPageChangeListener(new GuideSwipeListener(this));

    }
}

/*
 * Shows a four-page guide in a ViewPager that BannerAutoScroller sets up together with an
 * indicator row; the last page holds two buttons. Both buttons move on to another screen and close
 * this one, and onClick then stores "firstLogin" as false in PreferenceStore.
 * ProfileCompletionChecker decides where the enter button goes: with a complete profile it opens
 * MainActivity, otherwise EditUserinfoActivity.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BannerAutoScroller;
import unnamed.PreferenceStore;
import unnamed.ProfileCompletionChecker;

public class WelcomeActivity extends Activity
    implements View.OnClickListener
{
    private LinearLayout indicatorLayout;
    private ViewPager viewPager;
    private List<View> pages;
    private BannerAutoScroller guideHelper;
    private Button startButton;
    private Button enterButton;
    /**
     * Set in initViews from ProfileCompletionChecker; it decides both the enter button's label and
     * its target.
     */
    boolean chatEnabled;

    public WelcomeActivity() {
        chatEnabled = false;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initData();
        initViews();
    }

    private void initData()
    {
    }

    private void initViews()
    {
        viewPager = (ViewPager)findViewById(R.id.view_pager);
        indicatorLayout = (LinearLayout)findViewById(R.id.layout_indicators);
        LayoutInflater inflater = LayoutInflater.from(this);
        pages = new ArrayList<View>();
        // The final page is inflated first so its buttons can be looked up, and it is added last
        // so it becomes the fourth page.
        View v_public_opinion_relation = inflater.inflate(R.layout.page_finish, null);
        pages.add(inflater.inflate(R.layout.page_one, null));
        pages.add(inflater.inflate(R.layout.page_two, null));
        pages.add(inflater.inflate(R.layout.page_three, null));
        pages.add(v_public_opinion_relation);
        startButton = (Button)v_public_opinion_relation.findViewById(R.id.btn_start);
        enterButton = (Button)v_public_opinion_relation.findViewById(R.id.btn_enter_chat);
        guideHelper = new BannerAutoScroller(this);
        guideHelper.setup(viewPager, pages, indicatorLayout);
        startButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
        chatEnabled = (new ProfileCompletionChecker()).isProfileComplete(this);
        // Only a complete profile replaces the label; otherwise the label from the layout stays.
        if(chatEnabled)
            enterButton.setText("\u5F00\u542F\u661F\u8BED");
    }

    /**
     * Left empty, so the back key does nothing here and the user has to leave through one of the
     * buttons.
     */
    public void onBackPressed()
    {
    }

    public void onClick(View v)
    {
        switch(v.getId())
        {
        case R.id.btn_start: 
            startActivity(new Intent(this, MainActivity.class));
            finish();
            break;

        case R.id.btn_enter_chat: 
            if(!chatEnabled)
                startActivity(new Intent(this, EditUserinfoActivity.class));
            else
                startActivity(new Intent(this, MainActivity.class));
            finish();
            break;
        }
        // Runs after the switch on every click, whatever the view id; only the two buttons
        // register this listener.
        PreferenceStore.getInstance(this).putBoolean("firstLogin", false);
    }
}

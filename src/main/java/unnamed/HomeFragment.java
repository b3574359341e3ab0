/*
 * Builds the home page: a self-scrolling banner pager, shortcut entries, two rows of goods images
 * and a menu grid. Each tap goes to another activity, a web page or a network fetch. onViewCreated
 * wires the views and builds two built-in banners. onResume refreshes the nickname and score from
 * PreferenceStore and, at most once a day, asks AdvertTask for adverts. Replies to the network
 * tasks come back on handler, where HomeFragmentHandler rebuilds the banner list and swaps the
 * BannerAutoScroller. One-time guides and the help dialog are gated by boolean flags in the
 * preferences.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.R;
import net.dalsatec.activity.CashopActivity;
import net.dalsatec.activity.EditUserinfoActivity;
import net.dalsatec.activity.GamesActivity;
import net.dalsatec.activity.GetMoneyActivity;
import net.dalsatec.activity.HelperActivity;
import net.dalsatec.activity.InviteFriendsActivity;
import net.dalsatec.activity.MyGoldsActivity;
import net.dalsatec.activity.ProductsActivity;
import net.dalsatec.activity.RankingListActivity;
import net.dalsatec.activity.RechargeActivity;
import net.dalsatec.activity.SignlistActivity;
import net.dalsatec.activity.TaskListActivity;
import net.dalsatec.activity.WaiterListActivity;
import net.dalsatec.entity.DalsaTecAdvert;
import net.dalsatec.entity.DalsatecGoods;
import net.dalsatec.entity.MenuItem;

/**
 * 主页面Fragment
 */
public class HomeFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Home page with banners, shortcut entries, two goods rows and a menu grid. Every click lands
     * in onClick by view id or in onItemClick by menu item id. The activity field is null until
     * onViewCreated sets it.
     */
    Activity activity;
    /**
     * View references, all set in onViewCreated. onResume writes to nicknameText and scoresText,
     * so it relies on that method having run.
     */
    private TextView nicknameText, scoresText, waiterText, productsLabel, moreProductsText;
    private View topEntry, productsEntry, signInEntry, inviteEntry, gamesEntry;
    private LinearLayout firstGoodsRow, secondGoodsRow, lotteryLayout, rankingLayout;
    private GridView menuGrid;
    private Button waiterButton;
    /**
     * Package-private so HomeFragmentHandler can reuse the same pager and indicator when adverts
     * arrive.
     */
    ViewPager bannerPager;
    LinearLayout bannerIndicator;

    /**
     * Null until onViewCreated. setUserVisibleHint checks for null because the pager can call it
     * earlier.
     */
    private PreferenceStore prefs;
    /**
     * Shared by every navigation branch. Each branch replaces it with a fresh Intent before
     * starting it.
     */
    private Intent intent;

    /**
     * Replaced by a new list on each buildBanners call. The pager's offscreen limit and the
     * scroller are set from whichever list is current.
     */
    List<View> bannerViews;
    /**
     * Replies from UrlFetchTask and AdvertTask arrive here and are handled by HomeFragmentHandler
     * on the looper of the thread that created this fragment.
     */
    private Handler handler = new Handler(new HomeFragmentHandler(this));

    /**
     * Universal Image Loader singleton, used to load advert images into banner views.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Replaced with a new instance by HomeFragmentHandler when adverts arrive, which first stops the old
     * one. onDestroy stops whichever instance is current at that time.
     */
    BannerAutoScroller bannerController = null;

    /**
     * Runs before onActivityCreated, so it sets activity and builds the built-in banners itself. The
     * adapter gets activity, and the offscreen limit reads bannerViews.size().
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        activity = this.getActivity();
        prefs = PreferenceStore.getInstance(activity);
        // The pager marks the page visible before it is built: the guide shows now.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        // Must come after activity is set, since buildBanners creates ImageViews with it. It must
        // also come before the offscreen limit below reads bannerViews.
        loadBanners();
        bannerPager = (ViewPager) view.findViewById(R.id.vpBanner);
        bannerIndicator = (LinearLayout) view.findViewById(R.id.llBannerIndicator);
        productsEntry = view.findViewById(R.id.llIntegralMall);
        topEntry = view.findViewById(R.id.llGetMoney);
        inviteEntry = view.findViewById(R.id.llInviteFriends);
        gamesEntry = view.findViewById(R.id.llMiniGames);
        signInEntry = view.findViewById(R.id.llSignList);
        productsLabel = (TextView) view.findViewById(R.id.tvProducts);
        moreProductsText = (TextView) view.findViewById(R.id.tvMoreProducts);
        nicknameText = (TextView) view.findViewById(R.id.tvNickname);
        scoresText = (TextView) view.findViewById(R.id.tvScores);
        waiterText = (TextView) view.findViewById(R.id.tvWaiterLabel);
        waiterButton = (Button) view.findViewById(R.id.btnWaiter);
        firstGoodsRow = (LinearLayout) view.findViewById(R.id.llGoodsRow1);
        secondGoodsRow = (LinearLayout) view.findViewById(R.id.llGoodsRow2);
        lotteryLayout = (LinearLayout) view.findViewById(R.id.llLottery);
        rankingLayout = (LinearLayout) view.findViewById(R.id.llRankingList);

        menuGrid = (GridView) view.findViewById(R.id.menu_grid);
        menuGrid.setOnItemClickListener(this);
        // Items come from MenuCatalog.getHomeMenu(). onItemClick switches on each MenuItem's id.
        menuGrid.setAdapter(new MenuGridAdapter(activity, MenuCatalog.getHomeMenu()));

        bannerController = new BannerAutoScroller(activity);
        // Keeps every banner page alive. With only the two built-in banners the limit is 2.
        bannerPager.setOffscreenPageLimit(bannerViews.size());

        // Hands the pager, its pages and the indicator strip to the scroller, then starts
        // auto-scroll.
        bannerController.setup(bannerPager, bannerViews, bannerIndicator);
        bannerController.setAutoScroll(true);

        // All entries share onClick, which tells them apart by view id.
        productsEntry.setOnClickListener(this);
        topEntry.setOnClickListener(this);
        inviteEntry.setOnClickListener(this);
        gamesEntry.setOnClickListener(this);
        signInEntry.setOnClickListener(this);
        waiterButton.setOnClickListener(this);
        scoresText.setOnClickListener(this);
        nicknameText.setOnClickListener(this);
        waiterText.setOnClickListener(this);
        productsLabel.setOnClickListener(this);
        moreProductsText.setOnClickListener(this);
        lotteryLayout.setOnClickListener(this);
        rankingLayout.setOnClickListener(this);

        // One LayoutParams object with 3-pixel margins on every side is shared by all goods images
        // in both rows.
        LinearLayout.LayoutParams goodsLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        goodsLayoutParams.leftMargin = 3;
        goodsLayoutParams.rightMargin = 3;
        goodsLayoutParams.topMargin = 3;
        goodsLayoutParams.bottomMargin = 3;

        // Row one shows GoodsCatalog.getGoodsList() and row two getFeaturedGoods(). Each image
        // opens its own goods through GoodsClickListener.
        List<DalsatecGoods> goodsList = GoodsCatalog.getGoodsList();
        for (DalsatecGoods goods : goodsList) {
            ImageView goodsImage = new ImageView(activity);
            goodsImage.setImageResource(goods.getResId());
            goodsImage.setOnClickListener(new GoodsClickListener(activity, goods));
            firstGoodsRow.addView(goodsImage, goodsLayoutParams);
        }

        goodsList = GoodsCatalog.getFeaturedGoods();
        for (DalsatecGoods goods : goodsList) {
            ImageView goodsImage = new ImageView(activity);
            goodsImage.setImageResource(goods.getResId());
            goodsImage.setOnClickListener(new GoodsClickListener(activity, goods));
            secondGoodsRow.addView(goodsImage, goodsLayoutParams);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs the guide only when the fragment is visible and prefs is ready. The stored
        // "firstHome" flag defaults to true and is set false after the guide opens, so later calls
        // skip it.
        if (isVisibleToUser && prefs != null) {
            boolean firstOpen = prefs.getBoolean("firstHome", true);
            if (firstOpen) {
                IntentUtil.openHelperPageWithFlag(activity, R.drawable.guide_main, true);
                prefs.putBoolean("firstHome", false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.page_home_wo, container, false);
    }

    /**
     * Only defers to the superclass; all setup happens in onViewCreated.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void loadBanners() {
        /*
         * 第一运行从本地创建bannerView
         */
        buildBanners(null);
    }

    /**
     * Starts a fresh list with two built-in banners whose view ids 1 and 2 are matched in onClick.
     * It then puts each advert in front with add(0, ...), so adverts come first and in reverse
     * order. Example: adverts A, B, C give C, B, A, banner_system, banner_system2. A null list
     * yields only the two built-ins.
     */
    void buildBanners(List<DalsaTecAdvert> advertList) {
        bannerViews = new ArrayList<>();
        ImageView banner1 = new ImageView(activity);
        banner1.setScaleType(ImageView.ScaleType.FIT_XY);
        banner1.setImageResource(R.drawable.banner_system);
        banner1.setId(1);
        ImageView banner2 = new ImageView(activity);
        banner2.setScaleType(ImageView.ScaleType.FIT_XY);
        banner2.setImageResource(R.drawable.banner_system2);
        banner2.setId(2);
        banner1.setOnClickListener(this);
        banner2.setOnClickListener(this);
        bannerViews.add(banner1);
        bannerViews.add(banner2);
        if (advertList != null) {
            for (int i = 0; i < advertList.size(); i++) {
                ImageView currentBannerView = new ImageView(activity);
                currentBannerView.setScaleType(ImageView.ScaleType.FIT_XY);
            /*
             * 加载广告图片
             */
                imageLoader.displayImage(advertList.get(i).getAdEndimgurl(), currentBannerView);
                currentBannerView.setOnClickListener(new AdvertClickListener(activity, advertList.get(i)));
                bannerViews.add(0, currentBannerView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Layout ids and the banner ids 1 and 2 from buildBanners are
        // handled here, and any other id does nothing.
        switch (v.getId()) {
            case R.id.btnWaiter:
            case R.id.tvWaiterLabel:
                /*
                 * 接待服务商
                 */
                intent = new Intent();
                intent.setClass(activity, WaiterListActivity.class);
                startActivity(intent);
                break;
            case R.id.tvNickname:
                /*
                 * 个人资料编辑页
                 */
                intent = new Intent();
                intent.setClass(activity, EditUserinfoActivity.class);
                startActivity(intent);
                break;
            case R.id.tvProducts:
            case R.id.llIntegralMall:
                /*
                 * 跳转积分商城
                 */
                intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("GOODSTYPE", "GOODS_LIST");
                intent.putExtras(bundle);
                intent.setClass(activity, ProductsActivity.class);
                startActivity(intent);
                break;
            case R.id.llInviteFriends:
                /*
                 * 邀请好友
                 */
                intent = new Intent();
                intent.setClass(activity, InviteFriendsActivity.class);
                startActivity(intent);
                break;
            case R.id.llMiniGames:
                /*
                 * 迷你游戏
                 */
                intent = new Intent();
                intent.setClass(activity, GamesActivity.class);
                startActivity(intent);
                break;
            case R.id.tvScores:
                /*
                 * 我的资產
                 */
                intent = new Intent();
                intent.setClass(activity, MyGoldsActivity.class);
                startActivity(intent);
                break;
            // The result of this fetch comes back through handler to HomeFragmentHandler, not
            // through a started activity.
            case R.id.llLottery:
                /*
                 * 彩票
                 */
                new UrlFetchTask(this.getActivity(), handler).execute("http://www.mall.example/lotteryTicketsAction/getSystemTime.do");
                break;
            case R.id.llRankingList:
                /*
                 * 排行榜
                 */
                intent = new Intent();
                intent.setClass(activity, RankingListActivity.class);
                startActivity(intent);
                break;
            case R.id.llSignList:
                intent = new Intent(activity, SignlistActivity.class);
                this.startActivity(intent);
                break;
            // Built-in banner ids from buildBanners. Each opens a fixed activity page through
            // IntentUtil.openWebPage with the title 活动详情.
            case 1:
                IntentUtil.openWebPage(activity, "活动详情", "http://img.mall.example/hd/index.html", 3);
                break;
            case 2:
                IntentUtil.openWebPage(activity, "活动详情", "http://img.mall.example/hd/loce.html", 3);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        /*
         * 更新用户昵称和资产
         */
        String nicknameString = prefs.getString("userNickname", "");
        nicknameString = TextUtils.isEmpty(nicknameString) ? getString(R.string.NotLoggedIn) : nicknameString;
        nicknameText.setText(nicknameString);

        // The score defaults to "0" and is passed through ScoreFormatter with the integral label
        // appended.
        String scoresString = prefs.getString("userScores", "0");
        scoresText.setText(ScoreFormatter.format(scoresString) + getString(R.string.integral));

        /*
         * 更新Banner
         */
        long lastUpdateTime = System.currentTimeMillis();
        if (lastUpdateTime - prefs.getLong("bannerUpdateTime", 0) > 24 * 3600 * 1000) {
            prefs.putLong("bannerUpdateTime", lastUpdateTime);
            new AdvertTask(activity, handler, 1).execute("http://www.mall.example/advertisingAction/getPhoneAdv.do");
        }
        /*
         * 首次登陆提示
         */
        Log.e("onResume()", ">>>>>>>>" + HelperActivity.helperDone);
        // Shows at most once. The static helperDone is cleared here, and showHelpDialog clears
        // "iswindowhint".
        if (HelperActivity.helperDone && prefs.getBoolean("iswindowhint", true)) {
            showHelpDialog();
            HelperActivity.helperDone = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Stops auto-scroll on whichever scroller is current. It then zeroes bannerUpdateTime so
        // the next onResume of a recreated fragment fetches adverts at once.
        bannerController.stopAutoScroll();
        super.onDestroy();
        prefs.putLong("bannerUpdateTime", 0);
    }

    /**
     * The flag is cleared before the dialog shows, so it is offered at most once. Confirm opens
     * the application settings list; cancel just closes it.
     */
    public void showHelpDialog() {
        prefs.putBoolean("iswindowhint", false);
        ConfirmDialog dialog = new ConfirmDialog(this.getActivity(), false);
        dialog.show();
        dialog.setTitleAndMessage("温馨提示", getResources().getString(R.string.dialog_helpinfo));
        dialog.confirmButton.setOnClickListener(new AppSettingsClickListener(this, dialog));

        dialog.cancelButton.setOnClickListener(new DialogDismissListener(this, dialog));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Switches on the id of the tapped MenuItem from the adapter, not on its position. Ids 1
        // to 9 each open one target, and any other id does nothing. Id 8 starts the same lottery
        // fetch as the lottery entry in onClick.
        switch (((MenuItem) parent.getItemAtPosition(position)).getId()) {
            case 1:
                intent = new Intent(activity, GetMoneyActivity.class);
                startActivity(intent);
                break;
            case 2:
                intent = new Intent();
                intent.setClass(activity, CashopActivity.class);
                startActivity(intent);
                break;
            case 3:
                intent = new Intent(activity, TaskListActivity.class);
                startActivity(intent);
                break;
            case 4:
                intent = new Intent(activity, RechargeActivity.class);
                startActivity(intent);
                break;
            case 5:
                intent = new Intent(activity, GamesActivity.class);
                startActivity(intent);
                break;
            case 6:
                intent = new Intent(activity, InviteFriendsActivity.class);
                startActivity(intent);
                break;
            case 7:
                intent = new Intent(activity, SignlistActivity.class);
                startActivity(intent);
                break;
            case 8:
                new UrlFetchTask(this.getActivity(), handler).execute("http://www.mall.example/lotteryTicketsAction/getSystemTime.do");
                break;
            case 9:
                intent = new Intent(activity, RankingListActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }

    }
}

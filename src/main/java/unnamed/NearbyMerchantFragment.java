/*
 * Lists merchants near the user, filtered by category, city and search keyword, with paging.
 * Location starts lazily in loadData. LocationReceiver stores the fix and calls searchMerchants,
 * whose OrgListTask reply reaches NearbyMessageHandler through handler. The listener classes and
 * the handler read and write this class's package fields directly. A new search must therefore
 * reset pageIndex to 1 and merchantAdapter to null before calling searchMerchants, or the results
 * are appended to the old list.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.dalsatec.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.activity.CommercialDataModificationActivity;
import net.dalsatec.activity.MerchantDetailsActivity;
import net.dalsatec.activity.MerchantManageActivity;
import net.dalsatec.activity.PostAdvertisementActivity;
import net.dalsatec.activity.SelectCityActivity;
import net.dalsatec.entity.DalsaTecConfigure;
import net.dalsatec.entity.DalsaTecOrgBase;
import net.dalsatec.view.ClearEditText;
import net.dalsatec.view.ExpandTabView;

/**
 *
 * 附近商家
 *
 */
public class NearbyMerchantFragment extends BaseLazyFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, SearchItemClickCallback,XListViewListener {

    Context context;
    /**
     * Used in onClick to close the soft keyboard before any click is dispatched.
     */
    InputMethodManager inputMethodManager = null;
    private PreferenceStore preferences;
    LocationHelper locationHelper;

    private Button reloadButton;
    private TextView allCategoryText; // 全部分类
    private TextView foodText;// 美食
    private TextView housingText;// 住房
    private TextView travelText;// 旅游
    private TextView shoppingText;// 购物
    private TextView gameText;// 游戏
    private TextView entertainmentText;// 娱乐
    private TextView moreText;
    private Button cityButton;
    private Button menuButton;
    private Button publishButton;
    TextView cityText;
    private TextView phoneText;
    private ClearEditText searchEdit;
    private ImageButton searchButton;
    LinearLayout loadingLayout;
    TextView emptyText;
    XListView merchantList;
    OrgListAdapter merchantAdapter ;
    private DalsaTecConfigure selectedCategory;//选择的分类
    private DalsaTecConfigure selectedCity;//选择的城市
    private SearchPopupWindow moreMenu;//更多按钮的menu
    CategorySelectView categoryView;
    ExpandTabView expandTabView;
    /**
     * Default coordinates; searchMerchants uses them until LocationReceiver replaces them with a
     * fix.
     */
    double longitude = 116.403869;  //经度
    double latitude = 39.915174;  //纬度
    /**
     * isVip, merStatus, goodsNum and orgStatus are filled by NearbyMessageHandler from a
     * merchant-status reply. orgStatus then picks the page that openMerchantPage opens.
     */
    int isVip;
    int merStatus;//商家状态
    int goodsNum;
    int orgStatus;
    /**
     * Advanced by NearbyMessageHandler after each page arrives, and reset to 1 wherever the result
     * list restarts.
     */
    int pageIndex = 1;//当前请求的页数
    /**
     * Static, so the value outlives this fragment instance and is shared by all instances. It is
     * sent with every search.
     */
    public static String currentCity = "";//定位获取的城市
    /**
     * Written only by LocationReceiver, whereas currentCity may also receive a default in
     * onResume.
     */
    public static String locatedCity = "";//标记定位城市
    private String keyword = "";//搜索关键字
    List<DalsaTecConfigure> cityList = new ArrayList<DalsaTecConfigure>();//城市列表
    /**
     * Index into categories of the top-level entry whose subcategories were last requested; it
     * stays -1 until one is picked.
     */
    int selectedIndex = -1;

    /**
     * Null until the category task replies with message 5. The handler then inserts a "全部商家" entry
     * at index 0, which is why picker position 0 means no filter.
     */
    List<DalsaTecConfigure> categories;
    List<DalsaTecConfigure> subCategories = new ArrayList<DalsaTecConfigure>();
    private List<String> tabNames = new ArrayList<String>();
    /**
     * Views behind the expandable tabs; indexOfTab maps a view back to its tab position by
     * identity.
     */
    private ArrayList<View> tabViews = new ArrayList<View>();
    /**
     * Created on the thread that builds the fragment. Every task reply and every delayed indicator
     * stop runs through this handler.
     */
    Handler handler = new Handler(new NearbyMessageHandler(this));
    BDLocationListener locationListener = new LocationReceiver(this);

    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        context = getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nearby_merchant, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        preferences = PreferenceStore.getInstance(context);
        searchEdit = (ClearEditText) view.findViewById(R.id.tv_search_api);
        searchButton = (ImageButton) view.findViewById(R.id.btn_search_search);
        emptyText = (TextView)view.findViewById(R.id.empty);
        loadingLayout = (LinearLayout)view.findViewById(R.id.relay_load);
        allCategoryText = (TextView)view.findViewById(R.id.tv_all_category);
        foodText = (TextView) view.findViewById(R.id.tv_food);
        housingText = (TextView) view.findViewById(R.id.tv_housing);
        travelText = (TextView) view.findViewById(R.id.tv_travel);
        shoppingText = (TextView) view.findViewById(R.id.tv_shopping);
        gameText = (TextView) view.findViewById(R.id.tv_game);
        entertainmentText = (TextView) view.findViewById(R.id.tv_entertainment);
        moreText = (TextView) view.findViewById(R.id.tv_more);
        cityText = (TextView) view.findViewById(R.id.tv_city);
        menuButton = (Button) view.findViewById(R.id.btn_search_back);
        publishButton = (Button) view.findViewById(R.id.btn_city_on);
        reloadButton = (Button) view.findViewById(R.id.btn_reload);
        cityButton = (Button) view.findViewById(R.id.btn_city);
        phoneText = (TextView)view.findViewById(R.id.tv_phone);
        merchantList = (XListView)view.findViewById(R.id.lv_api);
        cityText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        expandTabView = (ExpandTabView) view.findViewById(R.id.expandtab_view);
        categoryView = new CategorySelectView(getActivity());
        expandTabView.setOnButtonClickListener(new TabButtonListener(this));
        searchButton.setOnClickListener(this);
        cityText.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        cityButton.setOnClickListener(this);
        phoneText.setOnClickListener(this);
        merchantList.setOnItemClickListener(this);
        merchantList.setXListViewListener(this);
        merchantList.setPullLoadEnable(true);
        merchantList.setPullRefreshEnable(false);
        allCategoryText.setOnClickListener(this);
        foodText.setOnClickListener(this);
        housingText.setOnClickListener(this);
        travelText.setOnClickListener(this);
        shoppingText.setOnClickListener(this);
        gameText.setOnClickListener(this);
        entertainmentText.setOnClickListener(this);
        moreText.setOnClickListener(this);
        // Highlights the all-categories tab from the start, matching the null selectedCategory.
        highlightTab(0);
        moreMenu = new SearchPopupWindow(context);
        moreMenu.setOnItemClickListener(this);
        // loaded must be set before loadData, which starts location only when the fragment is also
        // visible.
        loaded = true;
        loadData();
        // Makes categoryView the only tab, titled "商家分类" (merchant category), before the picker's
        // select listener is attached.
        initTabs();
        initCategorySelect();
    }
    @Override
    public void loadData() {
        // Starts location once per loaded flag. A new LocationHelper is created each time, and
        // locationListener is the same LocationReceiver that stops it after the first fix.
        if (visibleToUser && loaded) {
            locationHelper = new LocationHelper(context);
            locationHelper.startLocation(locationListener, true);
            loaded = false;
        }
    }
    /**
     * 加载美食，住房等分类数据
     */
    public void loadCategories() {
        // The reply arrives as message 5, which fills categories and the picker.
        new MerchantTypesTask(context, handler, 1).execute();
    }

    /**
     * 初始化分类标签
     */
    private void initTabs(){
        tabViews.add(categoryView);
        ArrayList<String> title = new ArrayList<String>();
        title.add("商家分类");
        expandTabView.setTabs(title, tabViews);
    }

    /**
     * 初始化分类选择器
     */
    private void initCategorySelect() {
        categoryView.setOnSelectListener(new CategorySelectListener(this));
    }

    //供分类监听器调用
    static void updateTabTextOf(NearbyMerchantFragment fragment, View view, String text) {
        fragment.updateTabText(view, text);
    }

    /**
     * Closes the dropdown first, then renames the tab that hosts the given view. A view not found
     * in tabViews gives -1 and nothing is renamed; an unchanged text is not set again.
     */
    private void updateTabText(View index, String text) {
        expandTabView.hideDropdown();
        int i = indexOfTab(index);
        if (i >= 0) {
            if (!expandTabView.getTabText(i).equals(text)) {
                expandTabView.setTabText(text, i);
            }
        }
    }

    /**
     * Compares by reference, not equals, and returns the first matching index or -1.
     */
    private int indexOfTab(View v) {
        int index = -1;
        for (int i = 0; i < tabViews.size(); i++) {
            if (tabViews.get(i) == v) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, before the switch runs.
        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        switch (v.getId()) {
            case R.id.tv_phone://客服热线
                IntentUtil.dialPhone(context,"400-000-0000");
                break;
            case R.id.btn_city_on://商家入驻
                publishAd();
                break;
            case R.id.btn_reload:
                // Replaces cityList from CategoryConstants without starting any search.
                cityList = CategoryConstants.getCategories();
                break;
            case R.id.tv_all_category://全部分类
                highlightTab(0);
                // Each fixed tab builds a category from a hard-coded id and name. The
                // all-categories tab uses -1, the same id as the picker's "全部商家" entry.
                selectCategory(new DalsaTecConfigure(-1, "全部分类"));
                break;
            case R.id.tv_food://美食
                highlightTab(1);
                selectCategory(new DalsaTecConfigure(520, "美食"));
                break;
            case R.id.tv_housing://住房
                highlightTab(2);
                selectCategory(new DalsaTecConfigure(521, "住房"));
                break;
            case R.id.tv_travel://旅游
                highlightTab(3);
                selectCategory(new DalsaTecConfigure(3, "旅游"));
                break;
            case R.id.tv_shopping://购物
                highlightTab(4);
                selectCategory(new DalsaTecConfigure(4, "购物"));
                break;
            case R.id.tv_game://游戏
                highlightTab(5);
                selectCategory(new DalsaTecConfigure(5, "游戏"));
                break;
            case R.id.tv_entertainment://娱乐
                highlightTab(6);
                selectCategory(new DalsaTecConfigure(525, "娱乐"));
                break;
            case R.id.tv_more://更多分类
                highlightTab(7);
                // Categories are requested only the first time. The menu is shown at once either
                // way, possibly before the reply arrives.
                if (categories == null) {
                    loadCategories();
                }
                moreMenu.showAsDropDown(moreText);
                break;
            case R.id.tv_city://城市选择
                Intent cityIntent = new Intent();
                cityIntent.setClass(context, SelectCityActivity.class);
                startActivity(cityIntent);
                break;
            case R.id.btn_city://开放城市
                // The city list is fetched only while CategoryConstants.cityList has at most one
                // entry; the reply (message 2) appends to it.
                if (CategoryConstants.cityList.size() <= 1) {
                    new ConfigureLoadTask(context, handler).execute("http://api.example/merchantsAction/getAllCity.do");
                }
                break;
            case R.id.btn_search_search://搜索按钮
                // A fresh search: reset paging and drop the adapter so the reply replaces the
                // list, and show the loading view meanwhile.
                pageIndex = 1;
                merchantAdapter = null;
                loadingLayout.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                merchantList.setVisibility(View.GONE);
                keyword = searchEdit.getText().toString().trim();
                searchMerchants();
                break;
            // This branch only re-reads the keyword. Unlike the search button, it keeps pageIndex
            // and the adapter, so its results are appended to the current list.
            case 2131297036://搜索
                keyword = searchEdit.getText().toString().trim();
                searchMerchants();
                break;
            default:
                break;
        }
    }

    //供分类监听器调用
    static void selectCategoryOf(NearbyMerchantFragment fragment, DalsaTecConfigure type) {
        fragment.selectCategory(type);
    }

    /**
     * 选择分类
     */
    private void selectCategory(DalsaTecConfigure type){
        // Reads the current search text so the category filter and keyword apply together, then
        // restarts paging from page 1 with a new adapter.
        keyword = searchEdit.getText().toString().trim();
        loadingLayout.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        merchantList.setVisibility(View.GONE);
        this.selectedCategory = type;
        merchantAdapter = null;
        pageIndex = 1;
        searchMerchants();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Treats the tapped item as a DalsaTecOrgBase and passes its merchant id to the details
        // screen under "merid".
        DalsaTecOrgBase org = (DalsaTecOrgBase) parent.getItemAtPosition(position);

        Intent intent = new Intent(context, MerchantDetailsActivity.class);
        intent.putExtra("merid", org.getMerid());
        startActivity(intent);
    }



    @Override
    public void onPause() {
        super.onPause();
        // locationHelper stays null until loadData has started location once.
        if (locationHelper != null) {
            locationHelper.stopLocation(locationListener);
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        keyword = searchEdit.getText().toString().trim();
        // Consumes the selection that SelectCityActivity leaves in its static fields. Under mode 2
        // the selected city becomes the search filter and the button label. Under mode 1 the city
        // filter is cleared and the search runs with currentCity. Both flags are reset at the end,
        // so returning to the screen again does not repeat the search.
        if (SelectCityActivity.selectionMade
                && SelectCityActivity.selectionMode == 2) {
            merchantAdapter = null;
            pageIndex = 1;
            DalsaTecConfigure city = SelectCityActivity.selectedCity;
            cityButton.setText(city.getConfigureName());
            this.selectedCity = city;
            loadingLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            merchantList.setVisibility(View.GONE);
            searchMerchants();
            // currentCity falls back to "北京市" only when no city has been stored.
            if(TextUtils.isEmpty(currentCity)){
                currentCity = "北京市";
            }
            cityText.setText(selectedCity.getConfigureName());
        } else if (SelectCityActivity.selectionMade
                && SelectCityActivity.selectionMode == 1) {
            merchantAdapter = null;
            pageIndex = 1;
            selectedCity = null;
            loadingLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            merchantList.setVisibility(View.GONE);
            searchMerchants();
            cityText.setText(currentCity);
        }
        SelectCityActivity.selectionMode = 0;
        SelectCityActivity.selectionMade = false;
    }

    /**
     * Greys all eight tabs, then blackens the one at index 0–7. Any other index falls back to the
     * all-categories tab.
     */
    private void highlightTab(int index){
        allCategoryText.setTextColor(Color.GRAY);
        foodText.setTextColor(Color.GRAY);
        housingText.setTextColor(Color.GRAY);
        travelText.setTextColor(Color.GRAY);
        shoppingText.setTextColor(Color.GRAY);
        gameText.setTextColor(Color.GRAY);
        entertainmentText.setTextColor(Color.GRAY);
        moreText.setTextColor(Color.GRAY);
        if(index == 0){//全部分类
            allCategoryText.setTextColor(Color.BLACK);
        }else if(index == 1){//美食
            foodText.setTextColor(Color.BLACK);
        }else if(index == 2){//住房
            housingText.setTextColor(Color.BLACK);
        }else if(index == 3){//旅游
            travelText.setTextColor(Color.BLACK);
        }else if(index == 4){//购物
            shoppingText.setTextColor(Color.BLACK);
        }else if(index == 5){//游戏
            gameText.setTextColor(Color.BLACK);
        }else if(index == 6){//娱乐
            entertainmentText.setTextColor(Color.BLACK);
        }
        else if(index == 7){//更多
            moreText.setTextColor(Color.BLACK);
        }else{
            allCategoryText.setTextColor(Color.BLACK);
        }
    }

    /**
     * 商家入驻
     * 已入驻则查询商家状态，否则进入发布广告页面
     */
    public void publishAd() {
        // If either stored id is empty per StringUtils or equals "0", no merchant is registered,
        // so the ad-posting screen opens. Otherwise the merchant status is fetched, and message 3
        // picks the next page through openMerchantPage.
        String orgbaseId = preferences.getString("orgbaseId", null);
        String merchantsId = preferences.getString("merchantsId", null);
        if (StringUtils.isEmpty(orgbaseId) || StringUtils.isEmpty(merchantsId)
                || orgbaseId.equals("0") || merchantsId.equals("0")) {
            Intent intent = new Intent(context, PostAdvertisementActivity.class);
            startActivity(intent);
        }else{
            loadMerchantStatus();
        }
    }

    public void loadMerchantStatus(){
        new MerchantsStatusTask(context, handler).execute();
    }

    public void openMerchantPage(){
        // orgStatus 1 or 2 opens merchant management, 0 only shows a toast, and 3 opens the
        // data-modification screen. Any other value does nothing.
        if(2==orgStatus||1==orgStatus){
            //跳到商家管理页
            Intent merchantintent = new Intent(context, MerchantManageActivity.class);
            startActivity(merchantintent);
        }else if(0==orgStatus){
            ToastUtil.showToast(context, "您的广告商已删除");
        }else if(3==orgStatus){ //商家审核不通过
            Intent merchantintent = new Intent(context, CommercialDataModificationActivity.class);
            startActivity(merchantintent);
        }
    }

    public void saveMerchantInfo(float huabi,float gold,float money,String name,String state,String orgStatusName,int goodsNum,int isVip){
        // Stores the status reply in preferences. goodsNum and isVip are stored as strings, so 3
        // becomes "3".
        preferences.putFloat("merhuabi", huabi);
        preferences.putFloat("mergold", gold);
        preferences.putFloat("mermoney", money);
        preferences.putString("mername", name);
        preferences.putString("merstate", state);
        preferences.putString("orgStatus", orgStatusName);
        preferences.putString("mergoodsnum", goodsNum+"");
        preferences.putString("isvip", isVip+"");
    }

    @Override
    public void onItemClick2(AdapterView<?> parent, View view, int position,
                             long id) {
        // Works like a picker tap at a nonzero position: it stores the index and requests
        // subcategories (message 6). categories must already be loaded.
        selectedIndex = position;
        new MerchantTypesCacheTask(context, handler, categories.get(position).getConfigureId() + "").execute();
    }

    public void searchMerchants(){
        // Sends every current filter: page, coordinates, category, city, keyword and currentCity.
        // A null category or city is passed as it is.
        new OrgListTask(context, handler, pageIndex, longitude,
                latitude, selectedCategory, selectedCity, keyword, currentCity).execute("http://api.example/merchantsAction/getNearMerchantByParams.do");
    }

    @Override
    public void onLoadMore() {
        // Re-reads the keyword but keeps pageIndex and the adapter, so the next page is appended.
        keyword = searchEdit.getText().toString().trim();
        searchMerchants();
    }

    public void stopRefreshDelayed(){
        handler.postDelayed(new ListRefreshRunnable(this), 1000);
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1 with the current filters and keyword, and lets the reply build a
        // new adapter.
        pageIndex = 1;
        merchantAdapter = null;
        searchMerchants();
    }
}

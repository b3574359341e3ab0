/*
 * Lets the user pick up to three frequent places from a province grid and a city grid, then
 * uploads the choice. onCreate binds the views, records the screen size in static fields, starts
 * the province load, and restores earlier picks from stored preferences, loading the cities for
 * each stored id. provinceListMap holds the current selection. City clicks add or remove entries,
 * refreshTextView redraws three slots from it, and saveInfo matches it by name against configures
 * to build the upload. Other classes reach the lists, adapters and handler through the static
 * accessors.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.dalsatec.R;
import net.dalsatec.entity.DalsaTecConfigure;

import unnamed.ConfigureAdapter;
import unnamed.ConfigureListTask;
import unnamed.ConfigureTask;
import unnamed.PlaceHandlerCallback;
import unnamed.PreferenceStore;
import unnamed.ProvinceItemListener;
import unnamed.PlaceSearchWatcher;
import unnamed.SelectedViewClickListener;
import unnamed.ToastUtil;
import unnamed.UpdateUserInfoTask;

/**
 * 选择常出没地
 */
public class EditPlaceActivity  extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	// 标头部分
	// 标头中的返回按钮
	private Button headerBack;
	// 标头中的确定按钮
	private Button headerFinish;

	// 搜索输入框
	private EditText texteditSerach;
	// 已经选择的名称
	private List<String> provinceList;
	// 已选择的HuaKeConfigure objects ID
	private List<String> provinceId;
	// 使用preferences的对象，目的是为了读取本地存储的值
	private PreferenceStore preferences;
	// 缓存存储读取的省份信息
	private List<DalsaTecConfigure> provinceLocalList = new ArrayList<DalsaTecConfigure>();
	// 缓存存储读取的城市信息
	private List<DalsaTecConfigure> cityLocalList = new ArrayList<DalsaTecConfigure>();
	// 关键属性 用来存储所有的配置信息集合
	private List<DalsaTecConfigure> configures = new ArrayList<DalsaTecConfigure>();
	// 关键属性 用来存储已经选择项的集合信息
	private List<Map<String, String>> provinceListMap = new ArrayList<Map<String, String>>();
	// 页面容器控件绑定
	private LinearLayout area_constant_activity;
	// Gridview省份显示选择
	private GridView gridViewProvince;
	// Gridview城市显示选择
	private GridView gridViewCity;
	// 当前选中的Array<Map>对象
	private Map<String, String> provinceData;

	// 创建2个适配器用来显示数据源

	private ConfigureAdapter provinceAdapter;
	/**
	 * Must be set through setCityAdapter before any city click, because onItemClick uses it
	 * directly.
	 */
	private ConfigureAdapter cityAdapter;
	
	
	/**
	 * Holds three views after each refreshTextView, one per selection slot; slots past the current
	 * selection stay blank.
	 */
	private TextView[] tvProvince;

	/** 屏幕宽度 */
	public static int screenWidth;
	/** 屏幕高度 */
	public static int screenHeight;

	/**
	 * 创建Handler对象并处理返回消息
	 */
	private Handler handler = new Handler(new PlaceHandlerCallback(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局文件
		setContentView(R.layout.editplaceactivity_main);

		// 初始化所有的视图内容，也就是负责绑定相关的控件以及对象
		init();
		//获得屏幕宽高
		getScreen();
		// 初始化相关的视图以及数据的填充
		initView();
	}

	
	/**
	 * Writes to static fields, so every instance overwrites the same two values for other classes
	 * to read.
	 */
	private void getScreen() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/**
	 * 组件绑定
	 */
	private void init() {
		// 绑定页面布局对象
		area_constant_activity = (LinearLayout) findViewById(R.id.constant_activity);
		
		headerBack = (Button) findViewById(R.id.app_title_back);
		headerFinish = (Button) findViewById(R.id.param_submit_button);
		// 搜索输入框
		texteditSerach = (EditText) findViewById(R.id.selected_task);
		// Gridview省份显示选择
		gridViewProvince = (GridView) findViewById(R.id.gridView);
		// Gridview城市显示选择
		gridViewCity = (GridView) findViewById(R.id.gridView2);
		// 设置页面容器背景
		area_constant_activity.setBackgroundResource(2131165191);
		/******** 下面即绑定点击事件 *************/
		// 快捷按钮使用2个
		headerBack.setOnClickListener(this);
		headerFinish.setOnClickListener(this);
		// Province clicks go to ProvinceItemListener, while city clicks come to this class's
		// onItemClick.
		gridViewProvince.setOnItemClickListener(new ProvinceItemListener(this,this));
		// Gridview城市显示选择
		gridViewCity.setOnItemClickListener(this);
		// 绑定搜索框也就是对它进行输入监听
		texteditSerach.addTextChangedListener(new PlaceSearchWatcher(this));
	}

	/**
	 *  用来加载默认数据初始化的
	 */
	private void initView() {
		// 加载省份数据
		new ConfigureTask(this, handler)
				.execute(new String[] { "http://www.server.example/configureAction/getProvince.do" });

		// 调用preferences类，传入当前context对象
		preferences = PreferenceStore.getInstance(this);

		// 读取本地存储的已选择地点的名称和id
		String saveValue = preferences.getString("userPlace", "");
		// These ids are what saveInfo stores, the fconfigureid values of the chosen cities. Here
		// they are used as province ids to load cities.
		String ids = preferences.getString("userPlaceId", "");
		
		// The stored ids alone decide whether anything is restored. When they are empty, the
		// stored names are cleared and the user is asked to choose again.
		if (!TextUtils.isEmpty(ids)) {
			// 都属于已经选择的转换成集合
			provinceList = new ArrayList<String>(Arrays.asList(saveValue.split(",")));
			// Names and ids are paired by index, and the loop runs over the names, so each name
			// needs an id at the same position. For example, "A,B" with "3,5" gives {name A, id 3}
			// and {name B, id 5}.
			provinceId = new ArrayList<String>(Arrays.asList(ids.split(",")));
			// 为了同一个参数方便集合匹配取值
			Map<String, String> provinceItem;
			// 进行中转数据到provinceListMap中
			for (int i = 0; i < provinceList.size(); i++) {
				provinceItem = new HashMap<String, String>();
				provinceItem.put("name", provinceList.get(i));
				provinceItem.put("id", provinceId.get(i));
				provinceListMap.add(provinceItem);
			}
			// 循环已选择的集合信息，加载对应的城市数据
			for (int i = 0; i < provinceListMap.size(); i++) {
				// Starts one city request per restored entry; each id must be numeric for
				// Integer.valueOf.
				new ConfigureListTask(this, handler, Integer.valueOf(provinceListMap
						.get(i).get("id")))
						.execute(new String[] { "http://www.server.example/configureAction/getCityByProvince.do" });
			}
			// 生成显示已选择的行政区
			refreshTextView();
		} else {
			// 进行存储的名称信息
			provinceList = new ArrayList<String>();
			// 进行存储的id信息
			provinceId = new ArrayList<String>();
			
			// 提示用户用户的选择操作
			ToastUtil.showToast(this, "请重新选择常出没地");
			
			// Only the names are cleared here, since userPlaceId is already empty on this branch.
			preferences.putString("userPlace","");
		}
	}
	/**
	 *   为已选择的项设置标记和点击事件
	 */
	  private void initTextView(){
	    // Tags every slot with its index but attaches a click listener only to slots that hold a
	    // selection, so blank slots do not respond.
	    for(int i=0;i<tvProvince.length;i++){
	      //通过setTag保存数据  
	      tvProvince[i].setTag(i);
	      //只有已选择的项才绑定点击事件
	      if (provinceListMap.size()-1>=i) {
	        tvProvince[i].setOnClickListener(new SelectedViewClickListener(this));
	      }
	    }
	  }
	  

		 /**
		  *  确定按钮的点击事件方法
		  */
		private void saveInfo() {
		// 将已选择的项拼接成名称、id和上级id的字符串，上传到服务器并保存上级id
	    StringBuffer sb =new StringBuffer();
	    // sb collects names, sbTemp collects the configure ids uploaded as values, and sbId
	    // collects the fconfigureid values kept locally.
	    StringBuffer sbTemp =new StringBuffer();
	    StringBuffer sbId =new StringBuffer();
	    // Matches by name, so each configure whose name equals a selected name is added once per
	    // match.
	    for(DalsaTecConfigure config: configures)
	    for(int i=0;i<provinceListMap.size();i++){
	      if(config.getConfigureName().toString().equals(provinceListMap.get(i).get("name").toString())){
	        sb.append(config.getConfigureName()).append(",");
	        sbTemp.append(config.getConfigureId()).append(",");
	        sbId.append(config.getFconfigureid()).append(",");
	      }
	    }
	    // Each buffer gains one trailing comma per match, which is removed here when it is
	    // non-empty.
	    if(sb.length()>0)sb.deleteCharAt(sb.length()-1);
	    if(sbTemp.length()>0)sbTemp.deleteCharAt(sbTemp.length()-1);
	    if(sbId.length()>0)sbId.deleteCharAt(sbId.length()-1);
	    
	    // An empty selection shows a toast. Otherwise the upload starts and the parent ids are
	    // stored at once, without waiting for the task's result.
	    if (provinceListMap.size()!=0) {
	      // 上传修改用户资料
	      new UpdateUserInfoTask(this, "userPlace", sb.toString(), sbTemp.toString(), "1").execute();
	      // 存储已选择项的上级id集合
	      preferences.putString("userPlaceId", sbId.toString());
	        
	    } else {     
	        ToastUtil.showToast(this, "请设置一个常出没地");
	    }
	  }
	
	  // MARK 刷新显示用户选择的已选择行政区的属性内容
	private void refreshTextView() {
		// 1.移除原有的子控件
		// 2.循环创建子控件
		// 3.设置文本内容
		// 4.添加控件到父容器中
		// 5.为已选择的项添加点击事件

		// 清空内容,防止重载进行累加显示
		area_constant_activity.removeAllViews();
		
		// A fresh three-slot array is built each time, and the old views were removed above, so
		// the row never accumulates.
		tvProvince = new TextView[3];
		// 循环添加TextView的View对象
		for (int i = 0; i < tvProvince.length; i++) {
			// 初始化TextView对象
			tvProvince[i] = new TextView(this);

			// Only indexes below the selection size get text; for example, with one selection,
			// slots 1 and 2 stay empty.
			if (provinceListMap.size()-1>=i) {
				// 设置文本内容
				tvProvince[i].setText(provinceListMap.get(i).get("name"));
			}
			// 设置文本大小
			tvProvince[i].setTextSize(14);
			// 设置文本对齐方式
			tvProvince[i].setGravity(Gravity.CENTER);
			// 初始化控件布局
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT,
					1.0f);
			// 设置外边距
			params.setMargins(10, 10, 10, 10);
			// Equal weights of 1.0 give the three slots equal shares of the container.
			tvProvince[i].setLayoutParams(params);
			tvProvince[i].setBackgroundResource(R.drawable.background_shape);
			// 添加控件到父容器中
			area_constant_activity.addView(tvProvince[i]);

		}
		// Listeners are attached only when at least one place is selected.
		if (provinceListMap.size()>0) {
		//对视图进行初始化操作
		initTextView();
		}
	}

	/**
	 * 点击事件 MARK 快捷按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 页面返回按钮
		case R.id.app_title_back:
			this.finish();
			break;
		// 确定按钮
		case R.id.param_submit_button:
			this.saveInfo();
			break;
		}
	}

	/**
	 * 城市选项的点击事件，切换选中状态 MARK
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// 因为需要知道是一个什么样的数据
		DalsaTecConfigure configure = (DalsaTecConfigure) parent
				.getItemAtPosition(position);
		// 如果已经选中，那么需要从中除去该数据！
		if (configure.isChoosed()) {
			// Removes every selected entry that has the clicked city's name and redraws after each
			// removal.
			Iterator<Map<String, String>> iterator = provinceListMap.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().get("name")
						.equals(configure.getConfigureName())) {
					iterator.remove();
					//刷新显示选择的数据内容==================
					refreshTextView();
				}
			}
		} else {
			// 只有当不大于三条数据才操作进行添加
			if (provinceListMap.size() < 3) {
				// The new entry stores the city's fconfigureid as its id, the same value saveInfo
				// later keeps under userPlaceId.
				provinceData = new HashMap<String, String>();
				provinceData.put("name", configure.getConfigureName());
				provinceData.put("id", configure.getFconfigureid() + "");
				// 设置数据添加到provinceListMap集合对象中
				provinceListMap.add(provinceData);
				//刷新显示选择的数据内容==================
				refreshTextView();
			} else {
				// At three selections a new pick is refused, and the early return leaves the
				// city's chosen flag and the grid unchanged.
				ToastUtil.showToast(this, "所选项数量最多为3！");
				return;
			}
		}

		// 进行设置已经选中
		configure.setChoosed(!configure.isChoosed());
		// 设置当前索引为为已选中
		cityAdapter.setSelectedPosition(position);
		// 刷新数据
		cityAdapter.notifyDataSetInvalidated();
		// Both notifications redraw the city grid with the toggled flag and the new selected
		// position.
		cityAdapter.notifyDataSetChanged();
	}

	// 供外部类访问页面数据的方法

	public static GridView getGridViewCity(EditPlaceActivity activity) {
		// The accessors take the activity as an argument so outside code can read its private
		// fields. The list setters replace whole lists rather than filling the existing ones.
		return activity.gridViewCity;
	}

	public static GridView getGridViewProvince(EditPlaceActivity activity) {
		return activity.gridViewProvince;
	}

	public static void setCityAdapter(EditPlaceActivity activity, ConfigureAdapter adapter) {
		activity.cityAdapter = adapter;
	}

	public static void setProvinceAdapter(EditPlaceActivity activity, ConfigureAdapter adapter) {
		activity.provinceAdapter = adapter;
	}

	public static ConfigureAdapter getCityAdapter(EditPlaceActivity activity) {
		return activity.cityAdapter;
	}

	public static ConfigureAdapter getProvinceAdapter(EditPlaceActivity activity) {
		return activity.provinceAdapter;
	}

	public static List getProvinceList(EditPlaceActivity activity) {
		return activity.provinceList;
	}

	public static void setProvinceLocalList(EditPlaceActivity activity, List list) {
		activity.provinceLocalList = list;
	}

	public static List getProvinceLocalList(EditPlaceActivity activity) {
		return activity.provinceLocalList;
	}

	public static void setCityLocalList(EditPlaceActivity activity, List list) {
		activity.cityLocalList = list;
	}

	public static List getCityLocalList(EditPlaceActivity activity) {
		return activity.cityLocalList;
	}

	public static List getConfigures(EditPlaceActivity activity) {
		return activity.configures;
	}

	public static List getProvinceListMap(EditPlaceActivity activity) {
		return activity.provinceListMap;
	}

	public static Handler getHandler(EditPlaceActivity activity) {
		return activity.handler;
	}
}

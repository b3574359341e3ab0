/*
 * Shows a screen for editing one user parameter, either as free text or as a grid of options, and
 * uploads the result. onCreate binds the views, reads the parameter name, original value, title
 * and hint from the launching intent's extras, and then picks a mode from the parameter name. Four
 * names (userPlace, userWork, userPlan, userWorry) switch to option mode and start a background
 * load. Any other name shows the text box, prefilled with the original value. Submission goes
 * through UpdateUserInfoTask, and the static accessors let other classes reach this screen's
 * private state.
 */
package net.dalsatec.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.R;
import net.dalsatec.entity.DalsaTecConfigure;
import net.dalsatec.view.ClearEditText;

import unnamed.ConfigureListAdapter;
import unnamed.ConfigureLoadTask;
import unnamed.ParamHandler;
import unnamed.UpdateUserInfoTask;
import unnamed.UserConfigureTask;
import unnamed.ToastUtil;

/**
 * 编辑用户参数界面
 */
@SuppressLint("HandlerLeak")
public class EditParamActivity extends Activity implements TextWatcher,
		View.OnClickListener {
	/** 标题栏返回按钮 */
	private Button backButton;
	/** 标题栏标题 */
	private TextView titleView;
	/** 提交按钮 */
	private Button submitButton;
	/** 文本输入框 */
	private ClearEditText inputEdit;
	/** 选项列表 */
	private GridView optionGrid;
	/** 输入框father布局对象 */
	private LinearLayout inputLayout;
	/** 作为输入的提示告警的标签 */
	private TextView alertView;

	/** 传递过来的参数名 */
	private String paramName = "";
	/** 传递过来的原值 */
	private String paramValue = "";
	/** 传递过来的标题 */
	private String paramTitle = "";
	/** 是否为输入模式 */
	private boolean isFreeInput = true;
	/** 用户类型参数 */
	private String userType = "";
	/** 多选框选中索引集合 */
	public static List<String> paramList = null;
	/** 各个配置对象 */
	private List<DalsaTecConfigure> configures = null;
	/** 加载数据源 */
	private ConfigureListAdapter loadTask = null;
	/** 消息处理 */
	public Handler handler = new ParamHandler(this);
	/**
	 * Handed out only through getTextViewList; nothing in this class adds to it.
	 */
	private List<TextView> textViewList = new ArrayList<TextView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editparamactivity_main);
		// Created before initShowMode starts the option load, because other classes reach this
		// list through getConfigures and submitValue reads whatever it holds.
		configures = new ArrayList<DalsaTecConfigure>();
		// 启动页面相关初始化方法
		init();
		// 读取传递过来的参数
		readParams();
		// 初始化用户显示模式
		initShowMode();
	}

	/**
	 * 页面数据初始化方法，主要包含界面控件绑定和点击事件绑定
	 */
	private void init() {
		// 标题栏返回按钮绑定
		backButton = (Button) findViewById(R.id.app_title_back);
		// 标题栏标题相关
		titleView = (TextView) findViewById(R.id.app_title_name);
		// 页面按钮绑定
		submitButton = (Button) findViewById(R.id.param_submit_button);
		// 提示框布局对象绑定
		alertView = (TextView) findViewById(R.id.param_alter_text);
		// 输入框所属布局对象绑定
		inputLayout = (LinearLayout) findViewById(R.id.param_input_layout);
		// 输入框绑定
		inputEdit = (ClearEditText) findViewById(R.id.edit_main_input);
		// 选项参数布局对象绑定
		optionGrid = (GridView) findViewById(R.id.param_options_grid);

		// Both buttons share onClick, which dispatches on the view id.
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * 读取传递过来的参数列表，页面相关初始化数据
	 */
	private void readParams() {
		// Without extras the fields keep their empty-string defaults, and the title and hint stay
		// as the layout defines them.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// 获取值
			paramValue = bundle.getString("value");
			// 获取参数名
			paramName = bundle.getString("param");
			// 获取标题
			paramTitle = bundle.getString("ParamTitle");
			// 获取提示信息的描述文字
			String alertText = bundle.getString("AlertContent");
			// 设置对应的标题
			titleView.setText(paramTitle);
			// 设置提示信息
			alertView.setText(alertText);
		}
	}

	/**
	 * Must run after readParams, since it branches on paramName. userType becomes 1 for userPlace,
	 * 2 for userWork, 3 for userPlan and 4 for userWorry, and it is passed to both the loader and
	 * UpdateUserInfoTask. For free text it stays empty.
	 */
	private void initShowMode() {
		if (paramName.equals("userPlan") || paramName.equals("userPlace")
				|| paramName.equals("userWorry") || paramName.equals("userWork")) {
			if (paramName.equals("userPlace"))
				userType = "1";
			if (paramName.equals("userWork"))
				userType = "2";
			if (paramName.equals("userPlan"))
				userType = "3";
			if (paramName.equals("userWorry"))
				userType = "4";
			// 显示选项，隐藏输入框
			isFreeInput = false;
			inputLayout.setVisibility(View.GONE);
			optionGrid.setVisibility(View.VISIBLE);
			// In option mode submit is enabled at once; an empty selection is caught later by
			// submitValue with a toast.
			submitButton.setEnabled(true);
			loadOptions(userType);
		} else {
			// 默认显示模式，输入框显示
			isFreeInput = true;
			inputLayout.setVisibility(View.VISIBLE);
			optionGrid.setVisibility(View.GONE);
			// 提交按钮失效
			submitButton.setEnabled(false);
			// 设置输入框的内容为传递过来的原值
			inputEdit.setText(paramValue);
			// 绑定输入框
			inputEdit.addTextChangedListener(this);
		}
	}

	/**
	 * 加载选项数据
	 * 
	 * @param typeId
	 *            选项类型编号
	 */
	private void loadOptions(String typeId) {

		// userPlace options come from a city-list URL through ConfigureLoadTask, while the other
		// three types load by typeId through UserConfigureTask; both report back through handler.
		if (paramName.equals("userPlace")) {
			new ConfigureLoadTask(this, this.handler)
					.execute(new String[] { "http://www.server.example/advertisingAction/getAllCityByAdver.do" });
		} else {
			new UserConfigureTask(this, this.handler, typeId).execute();
		}
	}

	/**
	 * 提交选项数据
	 */
	private void submitValue() {
		// ids is the uploaded value: the joined option ids in option mode, or the trimmed text in
		// free-text mode, where names stays empty.
		String ids = "";
		String names = "";
		// 如果是非自由输入
		if (isFreeInput == false) {
			// 选择的选项
			for (int i = 0; i < configures.size(); i++) {
				// Each entry is prepended, so the output is in reverse order: ids 7 then 9 give
				// "9,7," before trimming.
				names = configures.get(i).getConfigureName() + "," + names;
				ids = configures.get(i).getConfigureId() + "," + ids;
			}
			// 去掉末尾的","
			if (!ids.equals("")) {
				// Strips the trailing comma. names is trimmed under the same test because both
				// strings gain exactly one comma per entry.
				ids = ids.substring(0, ids.length() - 1);
				names = names.substring(0, names.length() - 1);
			}
		} else {
			// 输入值内容
			ids = inputEdit.getText().toString().trim();
		}
		// An empty result, including whitespace-only text, shows a toast instead of uploading.
		if (!ids.equals("")) {
			// 上传修改用户信息
			new UpdateUserInfoTask(this, paramName, names, ids, userType)
					.execute();
		} else {
			ToastUtil.showToast(this, "请选择" + paramTitle);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Submit is enabled only when the text differs from the original and is not blank. For
		// example, an original of "abc" retyped as "abc" keeps the button gray.
		if (s.toString().equals(paramValue) || s.toString().trim().equals("")) {
			submitButton.setEnabled(false);
			submitButton.setBackgroundResource(R.drawable.button_bg_gray);
		} else {
			submitButton.setEnabled(true);
			submitButton.setBackgroundResource(R.drawable.button_selector);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 页面返回按钮
		case R.id.app_title_back:
			finish();
			break;
		case R.id.param_submit_button:
			submitValue();
			break;
		default:
			break;
		}
	}

	// 供外部类访问页面数据的方法

	public static String getParamName(EditParamActivity activity) {
		// The accessors take the activity as an argument so that code outside this class can read
		// or replace its private fields.
		return activity.paramName;
	}

	public static String getParamTitle(EditParamActivity activity) {
		return activity.paramTitle;
	}

	public static String getParamValue(EditParamActivity activity) {
		return activity.paramValue;
	}

	public static List getConfigures(EditParamActivity activity) {
		return activity.configures;
	}

	public static List getTextViewList(EditParamActivity activity) {
		return activity.textViewList;
	}

	public static void setLoadTask(EditParamActivity activity, ConfigureListAdapter adapter) {
		activity.loadTask = adapter;
	}

	public static ConfigureListAdapter getLoadTask(EditParamActivity activity) {
		return activity.loadTask;
	}

	public static GridView getOptionGrid(EditParamActivity activity) {
		return activity.optionGrid;
	}
}

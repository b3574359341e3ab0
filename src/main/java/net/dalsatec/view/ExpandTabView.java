/*
 * Horizontal bar of equal-width toggle tabs, each with its own drop-down container that is shown
 * in a popup just below the bar. The popup, the active toggle and the current index are static, so
 * every bar on screen shares one popup and one active tab. toggleTab reads activeToggle and
 * currentIndex, which must be set before it is called, and opens or closes the popup to match the
 * toggle's checked state. setTabs must run before any tab is toggled, because toggleTab fetches
 * containers by index.
 */
package net.dalsatec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import java.util.ArrayList;

import unnamed.ExpandTabCloseListener;
import unnamed.IndexSelectListener;
import unnamed.TabClickListener;

/**
 * 下拉筛选标签栏
 * <p>
 * A row of toggle buttons, one per tab (tag = its index). Checking a toggle drops that tab's view
 * down below the bar in the one shared popupWindow, over a dimmed backdrop that closes it when
 * tapped; unchecking it closes the popup.
 */
public class ExpandTabView extends LinearLayout {
	/**
	 * Shared by all instances; null until the first toggleTab, and again after the owning bar is
	 * detached.
	 */
	public static PopupWindow popupWindow;
	private static ToggleButton activeToggle;
	private static int currentIndex;

	private ArrayList<ToggleButton> toggleButtons = new ArrayList<ToggleButton>();
	private ArrayList<View> containers = new ArrayList<View>();
	private IndexSelectListener onButtonClickListener;

	public ExpandTabView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * 设置标签文字和每个标签下拉的视图
	 */
	public void setTabs(ArrayList<String> texts, ArrayList<View> views) {
		removeAllViews();
		toggleButtons.clear();
		containers.clear();
		// Each drop-down view gets half the screen height, e.g. 960 px on a 1920 px tall display.
		int popupHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.5);
		for (int i = 0; i < views.size(); i++) {
			LinearLayout container = new LinearLayout(getContext());
			container.setOrientation(VERTICAL);
			container.addView(views.get(i), new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, popupHeight));
			View backdrop = new View(getContext());
			backdrop.setBackgroundColor(0x80000000);
			backdrop.setOnClickListener(new ExpandTabCloseListener(this));
			// Height 0 with weight 1 makes the dimmed backdrop fill all of the container below the
			// view.
			container.addView(backdrop, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 1));
			containers.add(container);

			ToggleButton button = new ToggleButton(getContext());
			// The same text on and off, so checking the toggle leaves its label unchanged.
			button.setTextOn(texts.get(i));
			button.setTextOff(texts.get(i));
			button.setChecked(false);
			// The tag carries the tab's index to its click listener.
			button.setTag(i);
			button.setOnClickListener(new TabClickListener(this));
			addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			toggleButtons.add(button);
		}
	}

	public String getTabText(int index) {
		return toggleButtons.get(index).getTextOff().toString();
	}

	public void setTabText(String text, int index) {
		ToggleButton button = toggleButtons.get(index);
		button.setTextOn(text);
		button.setTextOff(text);
		// setText is needed as well, because setTextOn and setTextOff only take effect on the next
		// change of checked state.
		button.setText(text);
	}

	public void setOnButtonClickListener(IndexSelectListener listener) {
		onButtonClickListener = listener;
	}

	public static IndexSelectListener getOnButtonClickListener(ExpandTabView view) {
		return view.onButtonClickListener;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops the shared popup only if it is hidden or showing one of this bar's containers, so
		// a popup opened by another bar stays open; likewise the active toggle is cleared only
		// when it belongs to this bar.
		if (popupWindow != null
				&& (!popupWindow.isShowing() || containers.contains(popupWindow.getContentView()))) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		if (toggleButtons.contains(activeToggle)) {
			activeToggle = null;
		}
	}

	public static ToggleButton getActiveToggle() {
		return activeToggle;
	}

	public static void setActiveToggle(ToggleButton toggle) {
		activeToggle = toggle;
	}

	public static int getCurrentIndex() {
		return currentIndex;
	}

	public static void setCurrentIndex(int index) {
		currentIndex = index;
	}

	/**
	 * 按当前标签的勾选状态展开或收起下拉视图
	 */
	public static void toggleTab(ExpandTabView view) {
		// The first call creates the popup around the current container; it does not take focus,
		// and touches outside it are passed to it.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(view.containers.get(currentIndex),
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setFocusable(false);
			popupWindow.setOutsideTouchable(true);
		}
		// Dismissed first so that switching tabs shows the new container. If the active toggle is
		// unchecked, the popup stays closed; activeToggle must not be null here.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		if (activeToggle.isChecked()) {
			popupWindow.setContentView(view.containers.get(currentIndex));
			popupWindow.showAsDropDown(view, 0, 0);
		}
	}

	/**
	 * 收起下拉视图，取消标签的勾选
	 */
	public static void hideDropdown() {
		// Unchecking the toggle keeps its state in step with the closed popup.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		if (activeToggle != null) {
			activeToggle.setChecked(false);
		}
	}
}

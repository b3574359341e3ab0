/*
 * Full-width popup holding a list and a search field. Item clicks and text edits reach the
 * package-level callbacks itemClickListener and textChangedListener through helper listeners;
 * those fields stay null unless code in the same package sets them.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

public class FilterListPopupWindow extends PopupWindow {

    private Context context;
    private ListView listView;
    private EditText editText;
    ListItemClickCallback itemClickListener;
    ListTextCallback textChangedListener;

    public FilterListPopupWindow(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popup_window_list_view, null);
        setContentView(view);
        // 设置弹出窗体的宽
        setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        setFocusable(true);
        // A background drawable is set so outside touches can dismiss the popup, since some
        // Android versions ignore outside touches on a popup without one.
        BitmapDrawable dw = new BitmapDrawable();
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        this.setOutsideTouchable(true);
        listView = (ListView) view.findViewById(R.id.items_list);
        editText = (EditText) view.findViewById(R.id.search_field);
        // Both forwarders keep this popup and read its callback fields at event time, so callbacks
        // set after construction still apply.
        listView.setOnItemClickListener(new ListItemClickForwarder(this));
        editText.addTextChangedListener(new ListTextWatcher(this));

    }


}

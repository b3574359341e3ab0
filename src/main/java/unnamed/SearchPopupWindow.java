/*
 * Full-width list popup built from the same layout as the filter popup but with its search field
 * hidden. setAdapter fills the list, and setOnItemClickListener sets the callback the click
 * forwarder calls after dismissing.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

public class SearchPopupWindow extends PopupWindow {

    private Context context;
    private ListView listView;
    private EditText searchEdit;
    SearchItemClickCallback itemClickListener;
    SearchTextCallback textChangedListener;

    public SearchPopupWindow(Context context) {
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
        // The background drawable lets outside touches dismiss the popup on Android versions that
        // need one.
        BitmapDrawable dw = new BitmapDrawable();
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        this.setOutsideTouchable(true);
        listView = (ListView) view.findViewById(R.id.items_list);
        searchEdit = (EditText) view.findViewById(R.id.search_field);
        listView.setOnItemClickListener(new SearchItemClickForwarder(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        // The watcher stays attached, but with the field gone it receives no user typing.
        searchEdit.setVisibility(View.GONE);
    }


    public void setAdapter(BaseAdapter adapter) {
        // A null adapter is ignored and the current adapter is kept.
        if (adapter != null){
            listView.setAdapter(adapter);
        }
    }

    public void setOnItemClickListener(SearchItemClickCallback sg) {
        this.itemClickListener = sg;
    }



}

/*
 * Clickable footer that asks its listener to load more, then shows a progress bar and loading text
 * until resetState restores the idle hint. The visible progress bar doubles as the busy flag, so
 * the owner must call resetState after each load or further clicks are ignored.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadMoreView extends LinearLayout implements View.OnClickListener {

	private Context context;
	private LoadMoreListener onLoadMoreListener;
	private ProgressBar progressBar;
	private TextView hintText;
	
	public LoadMoreView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView(){
		// The layout is inflated into this view itself, so the lookups below search its children.
		LayoutInflater.from(context).inflate(R.layout.view_load_moew, this);
		progressBar = (ProgressBar) findViewById(R.id.load_more_progress);
		hintText = (TextView) findViewById(R.id.hint_text);
		this.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if (onLoadMoreListener != null && progressBar.getVisibility() != View.VISIBLE) {//不重复加载
			onLoadMoreListener.onLoadMore();
			hintText.setText("加载中...");
			progressBar.setVisibility(View.VISIBLE);
        }
	}
	public void resetState(){
		hintText.setText("点击加载更多");
		hintText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
	}
	public LoadMoreListener getOnLoadMoreListener() {
		return onLoadMoreListener;
	}

	public void setOnLoadMoreListener(LoadMoreListener onLoadMoreListener) {
		this.onLoadMoreListener = onLoadMoreListener;
	}

}

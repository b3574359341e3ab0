/*
 * Confirms a completed exchange or purchase and offers ways to leave. The integer "type" extra
 * (default 0) chooses the label inside the "查询您的…信息" text, and only type 5 also changes the title.
 * The goods-detail button returns to GoodsDetailsActivity, while the orders button opens
 * MyOrdersActivity; both finish this screen.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class SucceedExchangeActivity extends Activity implements OnClickListener {

	private ImageButton backButton;
	private Button goodsDetailButton;
	private Button ordersButton;

	private TextView queryText;
	private TextView titleText;
	
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.succeed_exchange);
		initViews();
	}

	public void initViews(){
		backButton = (ImageButton) findViewById(R.id.btn_back_succeed);
		goodsDetailButton =(Button) findViewById(R.id.succeed_goods_detail);
		ordersButton = (Button) findViewById(R.id.succeed_order_list);
		queryText = (TextView) findViewById(R.id.succeed_query_text);
		
		titleText = (TextView) findViewById(R.id.text_title_name);
		
		// With no extra the type is 0, no case matches, and the label is built with an empty type
		// name.
		type = getIntent().getIntExtra("type", 0);
		// Only type 5 replaces the layout's default title.
		if (type==5){
			titleText.setText("购买成功");
		}
		updateQueryText();

		backButton.setOnClickListener(this);
		goodsDetailButton.setOnClickListener(this);
		ordersButton.setOnClickListener(this);
	}
	
	public void updateQueryText(){
		String typeName = "";
		switch (type) {
		case 1:
			typeName = "到店消费";
			break;
		case 2:
			typeName = "商品兑换";
			break;
		case 3:
			typeName = "手机卡充值";
			break;
		case 4:
			typeName = "话客红包";
			break;
			
		case 5:
			typeName = "现金直购";
			break;
			
		case 6:
			typeName = "优惠购";
			break;
		}
		queryText.setText("查询您的" + typeName + "信息");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_succeed:
			finish();
			break;
		case R.id.succeed_goods_detail:
			Intent intent1 = new Intent(this, GoodsDetailsActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses an existing GoodsDetailsActivity in the task:
			// activities above it are closed, and it receives the intent through onNewIntent
			// instead of being recreated.
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent1);
			finish();
			break;
		case R.id.succeed_order_list:
			Intent intent2 = new Intent(this, MyOrdersActivity.class);
			// Tags where the orders screen was opened from under "intent_from".
			intent2.putExtra("intent_from", "SucceedExchangeActivity");
			startActivity(intent2);
			finish();
			break;
		}
	}
}

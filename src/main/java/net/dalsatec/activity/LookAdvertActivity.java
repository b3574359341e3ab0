/*
 * Lists adverts for the user's city. If App.location is already known, initViews starts
 * AdvertisingListTask with that city; otherwise it starts a LocationHelper whose listener
 * continues once a location arrives. Results come back through the Handler's
 * LookAdvertMessageCallback, which reaches the list and adapter through the static accessors. The
 * static instance lets other pages reach getAdverts, and tapping a row opens
 * ReadAdvertInfoActivity with only the row position.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.baidu.location.BDLocationListener;

import java.util.List;

import net.dalsatec.App;
import net.dalsatec.R;
import net.dalsatec.entity.DalsaTecAdvertising;

import unnamed.LookAdvertMessageCallback;
import unnamed.LookAdvertLocationListener;
import unnamed.AdvertisingListAdapter;
import unnamed.AdvertisingListTask;
import unnamed.LocationHelper;

/**
 * 广告列表页面
 * 
 */
public class LookAdvertActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Set in onCreate and cleared in onDestroy only when it still points at this page, so
     * destroying an older page does not clear a newer one.
     */
    public static LookAdvertActivity instance = null;

    private ListView advertList;

    private List<DalsaTecAdvertising> adverts;

    private AdvertisingListAdapter advertAdapter;

    private Button backButton;

    private Handler handler = new Handler(new LookAdvertMessageCallback(this));

    private LocationHelper locationHelper;

    /**
     * Created with the page, so it already exists when initViews may hand it to startLocation.
     */
    private BDLocationListener locationListener = new LookAdvertLocationListener(this);

    public static ListView getAdvertList(LookAdvertActivity encloser) {
        return encloser.advertList;
    }

    public static LocationHelper getLocationHelper(LookAdvertActivity encloser) {
        return encloser.locationHelper;
    }

    public static AdvertisingListAdapter getAdvertAdapter(LookAdvertActivity encloser) {
        return encloser.advertAdapter;
    }

    public static void setAdvertAdapter(LookAdvertActivity encloser,
            AdvertisingListAdapter advertAdapter) {
        encloser.advertAdapter = advertAdapter;
    }

    /**
     * The list is raw; getAdverts later returns it as DalsaTecAdvertising items, so callers must
     * store only that type.
     */
    public static void setAdverts(LookAdvertActivity encloser, List adverts) {
        encloser.adverts = adverts;
    }

    public static List getAdvertData(LookAdvertActivity encloser) {
        return encloser.adverts;
    }

    public static Handler getHandler(LookAdvertActivity encloser) {
        return encloser.handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_advert);
        instance = this;
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        backButton = (Button) findViewById(R.id.back_button);
        advertList = (ListView) findViewById(R.id.advert_list);

        backButton.setOnClickListener(this);
        advertList.setOnItemClickListener(this);

        // 如果已经定位过了, 直接获取城市信息
        if (App.location != null) {
            new AdvertisingListTask(this, handler, App.location.getCity())
                    .execute("http://www.company.example/userAdvertisingAction/getAdverByCityId.do");
        }
        // 没有定位, 先定位
        else {
            locationHelper = new LocationHelper(this);
            locationHelper.startLocation(locationListener, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DalsaTecAdvertising item = (DalsaTecAdvertising) parent.getItemAtPosition(position);

        // 跳转到浏览广告详情页面
        Intent intent = new Intent(this, ReadAdvertInfoActivity.class);
        // Only the index travels in the intent, so it is meaningful only against the same adverts
        // list order.
        intent.putExtra("position", position);
        startActivity(intent);
    }

    public static BDLocationListener getLocationListener(LookAdvertActivity encloser) {
        return encloser.locationListener;
    }

    /**
     * @return the adverts
     */
    public List<DalsaTecAdvertising> getAdverts() {
        return adverts;
    }

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter stays null until a result has created it. Refreshing on resume picks up
		// changes to the list made while another page was in front.
		if(advertAdapter != null) {
			advertAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}

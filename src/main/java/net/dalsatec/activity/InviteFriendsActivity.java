/*
 * Shows the invite screen: onCreate fills the invite code and referee count from PreferenceStore
 * and starts FriendSearchTask, whose results reach the list, empty view and content layout through
 * the static accessors and the shared InviteFriendsHandler. Tapping a friend dials that user's
 * telephone. The contact button opens ContactActivity, and the share button builds a OnekeyShare
 * dialog whose text carries the invite code. The pendingShare flag is set from outside through
 * setPendingShare, and it makes the next onResume inspect the phone's SMS to decide whether an SMS
 * invite went out; if one did, it runs ShareCheckTask. preferences must be set in onCreate before
 * onStart or onResume reads it.
 */
package net.dalsatec.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import net.dalsatec.R;
import net.dalsatec.entity.DalsaTecUserInfo;

import unnamed.InviteFriendsHandler;
import unnamed.InviteSharePlatformListener;
import unnamed.TaskClickListener;
import unnamed.FriendSearchTask;
import unnamed.ShareCheckTask;
import unnamed.SmsReader;
import unnamed.IntentUtil;
import unnamed.PreferenceStore;

/**
 * 邀请好友页面
 * 
 */
@SuppressLint("HandlerLeak")
public class InviteFriendsActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ListView friendsList;

    private TextView emptyView, inviteCodeView, refereeCountView;

    private LinearLayout contentLayout;

    private Button backButton, shareButton, contactButton;

    private PreferenceStore preferences;

    private final String platformQq = "QQ", platformShortMessage = "ShortMessage",
            platformWechat = "Wechat";

    /**
     * True only between an outside setPendingShare(true) and the next onResume, which clears it on
     * either outcome after checking the SMS.
     */
    private boolean pendingShare = false;
    /**
     * One handler instance is given to both FriendSearchTask and ShareCheckTask, and anything else
     * can reach it through getHandler.
     */
    private Handler handler = new InviteFriendsHandler(this);

    public static ListView getFriendsList(InviteFriendsActivity encloser) {
        return encloser.friendsList;
    }

    public static TextView getEmptyView(InviteFriendsActivity encloser) {
        return encloser.emptyView;
    }

    public static LinearLayout getContentLayout(InviteFriendsActivity encloser) {
        return encloser.contentLayout;
    }

    public static void setPendingShare(InviteFriendsActivity encloser, boolean pendingShare) {
        encloser.pendingShare = pendingShare;
    }

    public static boolean isPendingShare(InviteFriendsActivity encloser) {
        return encloser.pendingShare;
    }

    public static Handler getHandler(InviteFriendsActivity encloser) {
        return encloser.handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        initViews();
        new FriendSearchTask(this, handler).execute();
        preferences = PreferenceStore.getInstance(this);
        // Falls back to the stored telephone when the registration code is null or empty. The same
        // rule is repeated in shareInvite, so the code on screen and the code in the share text
        // agree.
        String inviteCode = preferences.getString("regmessageCode", null);
        if (TextUtils.isEmpty(inviteCode)) {
            inviteCode = preferences.getString("userTelephone", null);
        }
        inviteCodeView.setText(inviteCode);
        refereeCountView.setText(preferences.getString("refereeCount", null));
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        backButton = (Button) findViewById(R.id.back_button);
        shareButton = (Button) findViewById(R.id.share_now);
        contactButton = (Button) findViewById(R.id.contact);
        friendsList = (ListView) findViewById(R.id.friends_list);
        emptyView = (TextView) findViewById(R.id.friends_empty);
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        inviteCodeView = (TextView) findViewById(R.id.invite_code);
        refereeCountView = (TextView) findViewById(R.id.referee_count);

        friendsList.setOnItemClickListener(this);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        contactButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;

            case R.id.contact:
                Intent intent = new Intent(this, ContactActivity.class);
                startActivity(intent);
                break;

            case R.id.share_now:
                shareInvite();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row item is cast straight to DalsaTecUserInfo, so the list adapter must hold only
        // that type.
        DalsaTecUserInfo user = (DalsaTecUserInfo) parent.getItemAtPosition(position);
        IntentUtil.dialPhone(this, user.getUserTelephone());
    }

    /**
     * 分享邀请
     * 
     */
    private void shareInvite() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();

        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 令编辑页面显示为Dialog模式

        oks.setDialogMode();

        oks.setTitle(getString(R.string.share));
        oks.setTitleUrl(getString(R.string.share_site_url));
        // text是分享文本
        String inviteCode = preferences.getString("regmessageCode", "");
        if (TextUtils.isEmpty(inviteCode)) {
            inviteCode = preferences.getString("userTelephone", "");
        }
        // Example: a stored code ABC gives the share text, a newline, then 邀请码：ABC. Here both
        // defaults are empty strings, so with neither value stored the code part is empty.
        oks.setText(getString(R.string.share_text) + "\n邀请码：" + inviteCode);
        oks.setUrl("http://www.company.example");
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.company.example");
        // 启动分享GUI
        oks.show(this);
        // 添加分享结果的监听
        oks.setCallback(new InviteSharePlatformListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingShare) {
            // 判断是否有发送成功
            String smsText = new SmsReader().readSmsFromPhone(this);
            // Success is judged only by the text returned: both http: and 下载 must appear somewhere
            // in it, in any order. A message that holds the link but not 下载 counts as a failure.
            int start = smsText.indexOf("http:");
            int end = smsText.indexOf("下载");
            if (start != -1 && end != -1) {
                // Sets a static flag on TaskListActivity that other screens can read.
                TaskListActivity.inviteSent = true;
                Toast.makeText(this, "短信邀请成功", Toast.LENGTH_SHORT).show();
                new ShareCheckTask(this, TaskClickListener.SHARE_SMS_TYPE, handler).execute();
            } else
                Toast.makeText(this, "短信邀请失败，请重新发送邀请！", Toast.LENGTH_SHORT).show();

            // Cleared on both outcomes, so coming back to the page again does not repeat the
            // check.
            pendingShare = false;
        }
    }
    
	@Override
    protected void onStart() {
		super.onStart();
    	// The helper page opens only once: the flag defaults to true and is written false right
    	// after opening, even though onStart runs on every return to the page.
    	if(preferences.getBoolean("firstInvite", true)) {
    		IntentUtil.openHelperPage(this, R.drawable.helper3);
    		preferences.putBoolean("firstInvite", false);
    	}
    }
}

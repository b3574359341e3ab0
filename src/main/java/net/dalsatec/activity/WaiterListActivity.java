/*
 * Lists XMPP roster contacts with their pending messages and opens a chat screen for the contact
 * that is tapped. onCreate stores the instance in a static field, shows a loading dialog and
 * starts LoginThread, which reports through WaiterListHandler. That handler can reach the private
 * state and the loadAdapter and startListening steps through the static bridge methods.
 * loadAdapter builds a MessageListAdapter from the connection's roster, and startListening
 * attaches WaiterConnectListener to the chat manager. onDestroy disconnects the
 * XmppConnectionManager.
 */
package net.dalsatec.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import net.dalsatec.entity.DalsatecMsg;

import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPException;

import java.util.ArrayList;

import unnamed.XmppConnectionManager;
import unnamed.LoadingDialog;
import unnamed.LoginThread;
import unnamed.MessageListAdapter;
import unnamed.WaiterConnectListener;
import unnamed.WaiterListHandler;

/**
 * The handler lint warning is suppressed here; the handler is a separate class constructed with a
 * reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class WaiterListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Latest created instance, returned by getInstance; onDestroy clears it only if it still
     * points at the instance being destroyed, so an older instance cannot wipe out a newer one's
     * reference.
     */
    private static WaiterListActivity instance;
    private ListView listView;
    private MessageListAdapter adapter;
    private LoadingDialog loadingDialog;
    private Handler handler = new WaiterListHandler(this);

    /**
     * Despite its name this holds the ChatManager returned by getAccount, and it is assigned only
     * in startListening.
     */
    private ChatManager connection;

    public static MessageListAdapter getAdapter(WaiterListActivity waiterlistactivity) {
        return waiterlistactivity.adapter;
    }

    /**
     * Contact whose chat was last opened from this list; onResume clears it, so it is non-null
     * only while the chat screen is in front.
     */
    private RosterEntry currentEntry;
    /**
     * Obtained from XmppConnectionManager.getInstance() when the activity is constructed;
     * onDestroy calls disconnect on this same object.
     */
    private XmppConnectionManager imManager = XmppConnectionManager.getInstance();
    
    public static LoadingDialog getLoadingDialog(WaiterListActivity waiterlistactivity) {
        return waiterlistactivity.loadingDialog;
    }

    public static RosterEntry getCurrentEntry(WaiterListActivity waiterlistactivity) {
        return waiterlistactivity.currentEntry;
    }

    public RosterEntry getCurrentEntry() {
        return currentEntry;
    }

    public void clearCurrentEntry() {
        currentEntry = null;
    }

    public static WaiterListActivity getInstance() {
        return instance;
    }

    public static Handler getHandler(WaiterListActivity waiterlistactivity) {
        return waiterlistactivity.handler;
    }

    public static void startListening(WaiterListActivity waiterlistactivity) throws XMPPException {
        waiterlistactivity.startListening();
    }

    /**
     * Reads the chat manager from imManager on each call, keeps it in connection, and attaches a
     * listener bound to this activity.
     */
    private void startListening() throws XMPPException {
        connection = imManager.getAccount();
        connection.addChatListener(new WaiterConnectListener(this));
    }

    protected void onResume() {
        // Clears the record when the user comes back from a chat, so currentEntry covers only the
        // time another screen is in front.
        clearCurrentEntry();
        super.onResume();
    }

    public static void loadAdapter(WaiterListActivity waiterlistactivity) throws XMPPException {
        waiterlistactivity.loadAdapter();
    }

    /**
     * Builds the adapter from the roster as it is at the time of the call; listView must already
     * be assigned by initViews.
     */
    private void loadAdapter() throws XMPPException {
        Roster messageBox = null;
        messageBox = imManager.getConnection().getRoster();
        adapter = new MessageListAdapter(this, messageBox);
        listView.setAdapter(adapter);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msglist);
        // Recorded before initViews starts the login thread.
        instance = this;
        initViews();
    }

    private void initViews() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.waiter_chat_msg_list);
        listView.setOnItemClickListener(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        loadingDialog.setMessage(R.string.registering_webchat_tip);
        (new LoginThread(this, handler)).start();
    }

    public void onClick(View v) {
        switch (v.getId()) {
        default:
            break;

        case R.id.back_btn: 
            finish();
            break;
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every item the adapter supplies is a DalsatecMsg.
        DalsatecMsg message = (DalsatecMsg)parent.getItemAtPosition(position);
        // Stored before the chat screen starts, so getCurrentEntry reports the contact whose chat
        // is opening.
        currentEntry = message.getEntry();
        Intent intent = new Intent(this, ChatActivity.class);
        // The messages are copied into a new ArrayList because putStringArrayListExtra accepts
        // only an ArrayList<String>.
        intent.putStringArrayListExtra("msg", new ArrayList<String>(message.getMessages()));
        startActivity(intent);
        // Pending messages are cleared only after they have been copied into the intent, so the
        // chat screen still receives them.
        adapter.clearMessages(message);
    }

    protected void onDestroy() {
        super.onDestroy();
        imManager.disconnect();
        if (instance == this) {
            instance = null;
        }
    }
}

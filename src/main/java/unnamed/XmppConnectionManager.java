/*
 * Process-wide holder of one Smack XMPP connection. getConnection creates the connection on first
 * use: it registers IQ and extension parsers, builds the configuration, and connects whenever the
 * connection is not connected. getAccount returns that connection's chat manager. initChatManager
 * needs an existing connection and sets up service discovery and file transfer once. disconnect
 * drops the connection and the file transfer manager together, so the next getConnection starts
 * fresh.
 */
package unnamed;

import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.GroupChatInvitation;
import org.jivesoftware.smackx.PrivateDataManager;
import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.jivesoftware.smackx.bytestreams.socks5.provider.BytestreamsProvider;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.FileTransferNegotiator;
import org.jivesoftware.smackx.packet.ChatStateExtension;
import org.jivesoftware.smackx.packet.LastActivity;
import org.jivesoftware.smackx.packet.OfflineMessageInfo;
import org.jivesoftware.smackx.packet.OfflineMessageRequest;
import org.jivesoftware.smackx.packet.SharedGroupsInfo;
import org.jivesoftware.smackx.provider.DataFormProvider;
import org.jivesoftware.smackx.provider.DelayInformationProvider;
import org.jivesoftware.smackx.provider.DiscoverInfoProvider;
import org.jivesoftware.smackx.provider.DiscoverItemsProvider;
import org.jivesoftware.smackx.provider.MUCAdminProvider;
import org.jivesoftware.smackx.provider.MUCOwnerProvider;
import org.jivesoftware.smackx.provider.MUCUserProvider;
import org.jivesoftware.smackx.provider.MessageEventProvider;
import org.jivesoftware.smackx.provider.MultipleAddressesProvider;
import org.jivesoftware.smackx.provider.RosterExchangeProvider;
import org.jivesoftware.smackx.provider.StreamInitiationProvider;
import org.jivesoftware.smackx.provider.VCardProvider;
import org.jivesoftware.smackx.provider.XHTMLExtensionProvider;
import org.jivesoftware.smackx.search.UserSearch;

public class XmppConnectionManager {

  /**
   * The single instance, created lazily by getInstance.
   */
  private static XmppConnectionManager instance;
  /**
   * Holds the ChatManager last returned by getAccount; it is replaced on every call.
   */
  private ChatManager accountManager;
  private XMPPConnection connection;
  /**
   * Despite its name, this holds the FileTransferManager from initChatManager; it is null before
   * that and after disconnect.
   */
  private FileTransferManager chatManager;

  private XmppConnectionManager() {
  }

  public synchronized static XmppConnectionManager getInstance() {
    if (instance == null) {
      instance = new XmppConnectionManager();
    }
    return instance;
  }

  /**
   * Parsers are registered before the connection exists so incoming packets with these elements
   * arrive as typed objects. ProviderManager is global, so a later call registers the same element
   * and namespace pairs again.
   */
  private XMPPConnection createConnection() {
    Connection.DEBUG_ENABLED = false;
    ProviderManager pm = ProviderManager.getInstance();
    registerProviders(pm);
    // 聊天服务器取自系统属性 dalsatec.xmpp（host:port），未设时用原地址
    String[] server = System.getProperty("dalsatec.xmpp", "203.0.113.1:5222").split(":");
    // The value must be host:port; e.g. "host:5222" gives server[0] "host" and port 5222. A value
    // without a colon throws ArrayIndexOutOfBoundsException, and a non-numeric port throws
    // NumberFormatException.
    ConnectionConfiguration config = new ConnectionConfiguration(server[0], Integer.parseInt(server[1]));
    // With SASL off and security mode disabled, login takes the non-SASL path and the stream is
    // not encrypted. Reconnection lets Smack reconnect after a drop, and presence is sent on
    // login.
    config.setSASLAuthenticationEnabled(false);
    config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
    config.setReconnectionAllowed(true);
    config.setSendPresence(true);

    // Subscription requests are left for the app to accept or reject. This is a static default, so
    // it applies to rosters created after this point.
    Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.manual);
    connection = new XMPPConnection(config);
    return connection;

  }
  
  /**
   * Any XMPPException from connect propagates to the caller; after disconnect a new connection
   * with a fresh configuration is created here.
   */
  public XMPPConnection getConnection() throws XMPPException {
    if(connection == null)
      connection = createConnection();
    if (!connection.isConnected())
      connection.connect();
    return connection;
  }
  
  /**
   * Goes through getConnection, so it may connect as a side effect and can throw.
   */
  public ChatManager getAccount() throws XMPPException{
    accountManager = getConnection().getChatManager();
    return accountManager;
  }
  
  /**
   * After this, initChatManager returns false until getConnection creates a new connection.
   */
  public void disconnect() {
    if(connection != null) {
      connection.disconnect();
      connection = null;
      chatManager = null; //文件传输随连接作废
    }
  }

  private void registerProviders(ProviderManager pm) {

    // Parses private data storage queries.
    pm.addIQProvider("query", "jabber:iq:private", new PrivateDataManager.PrivateDataIQProvider());

    // Time and, below, Version are loaded by class name; if the class is absent, that namespace is
    // left without a parser instead of failing.
    try {
      pm.addIQProvider("query", "jabber:iq:time", Class.forName("org.jivesoftware.smackx.packet.Time"));
    } catch (ClassNotFoundException e) {
    }

    pm.addExtensionProvider("html", "http://jabber.org/protocol/xhtml-im", new XHTMLExtensionProvider());

    pm.addExtensionProvider("x", "jabber:x:roster", new RosterExchangeProvider());

    pm.addExtensionProvider("x", "jabber:x:event", new MessageEventProvider());

    // Each chat-state element needs its own entry because providers are keyed by element name and
    // namespace.
    pm.addExtensionProvider("active", "http://jabber.org/protocol/chatstates", new ChatStateExtension.Provider());
    pm.addExtensionProvider("composing", "http://jabber.org/protocol/chatstates", new ChatStateExtension.Provider());
    pm.addExtensionProvider("paused", "http://jabber.org/protocol/chatstates", new ChatStateExtension.Provider());
    pm.addExtensionProvider("inactive", "http://jabber.org/protocol/chatstates", new ChatStateExtension.Provider());
    pm.addExtensionProvider("gone", "http://jabber.org/protocol/chatstates", new ChatStateExtension.Provider());

    // The stream initiation and SOCKS5 bytestream parsers back the file transfer set up in
    // initChatManager.
    pm.addIQProvider("si", "http://jabber.org/protocol/si", new StreamInitiationProvider());

    pm.addExtensionProvider("x", "jabber:x:conference", new GroupChatInvitation.Provider());

    // The disco items and info parsers serve ServiceDiscoveryManager.
    pm.addIQProvider("query", "http://jabber.org/protocol/disco#items", new DiscoverItemsProvider());

    pm.addIQProvider("query", "http://jabber.org/protocol/disco#info", new DiscoverInfoProvider());

    pm.addIQProvider("query", "http://jabber.org/protocol/bytestreams", new BytestreamsProvider());

    pm.addExtensionProvider("x", "jabber:x:data", new DataFormProvider());

    // Multi-user chat user, admin and owner payloads.
    pm.addExtensionProvider("x", "http://jabber.org/protocol/muc#user", new MUCUserProvider());

    pm.addIQProvider("query", "http://jabber.org/protocol/muc#admin", new MUCAdminProvider());

    pm.addIQProvider("query", "http://jabber.org/protocol/muc#owner", new MUCOwnerProvider());

    pm.addExtensionProvider("x", "jabber:x:delay", new DelayInformationProvider());

    try {
      pm.addIQProvider("query", "jabber:iq:version", Class.forName("org.jivesoftware.smackx.packet.Version"));
    } catch (ClassNotFoundException e) {
    }

    // The offline namespace is registered both as an IQ and as a message extension under the same
    // element name.
    pm.addIQProvider("vCard", "vcard-temp", new VCardProvider());
    pm.addIQProvider("offline", "http://jabber.org/protocol/offline", new OfflineMessageRequest.Provider());
    pm.addExtensionProvider("offline", "http://jabber.org/protocol/offline",
        new OfflineMessageInfo.Provider());
    pm.addIQProvider("query", "jabber:iq:last", new LastActivity.Provider());
    pm.addIQProvider("query", "jabber:iq:search", new UserSearch.Provider());

    pm.addIQProvider("sharedgroup", "http://www.jivesoftware.org/protocol/sharedgroup",
        new SharedGroupsInfo.Provider());

    pm.addExtensionProvider("addresses", "http://jabber.org/protocol/address",
        new MultipleAddressesProvider());
  }
  
  /**
   * Returns false with no connection. If file transfer is already set up, it returns true without
   * configuring again.
   */
  public boolean initChatManager() {
    if (connection == null) //还未有连接创建
      return false;
    
    if (chatManager != null) //已经初始化
      return true;
    
    // Reuses the discovery manager already bound to this connection if one exists; otherwise it
    // creates one, then advertises two features.
    ServiceDiscoveryManager dm = ServiceDiscoveryManager.getInstanceFor(connection);
    if (dm == null)
      dm = new ServiceDiscoveryManager(connection);

    dm.addFeature("http://jabber.org/protocol/disco#info");

    dm.addFeature("jabber:iq:privacy");
    
    // The file transfer service is enabled on the connection before the manager is created.
    FileTransferNegotiator.setServiceEnabled(connection, true);
    chatManager = new FileTransferManager(connection);
    
    return true;
  }
  
  /**
   * Returns null until initChatManager succeeds, and again after disconnect.
   */
  public FileTransferManager getChatManager() {
    return chatManager;
  }

}

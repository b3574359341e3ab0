package unnamed;

public class XmppConnectionManager {

  private static XmppConnectionManager instance;
  private azu accountManager;
  private bbf connection;
  private bik chatManager;

  private XmppConnectionManager() {
  }

  public synchronized static XmppConnectionManager getInstance() {
    if (instance == null) {
      instance = new XmppConnectionManager();
    }
    return instance;
  }

  private bbf createConnection() {
    azy.a = false;
    bct pm = bct.a();
    registerProviders(pm);
    bab config = new bab("203.0.113.1", 5222);
    config.b(false);
    config.a(bac.disabled);
    config.c(true);
    config.d(true);

    bar.a(bax.manual);
    connection = new bbf(config);
    return connection;

  }
  
  public bbf getConnection() throws bbg {
    if(connection == null)
      connection = createConnection();
    if (!connection.h())
      connection.A();
    return connection;
  }
  
  public azu getAccount() throws bbg{
    accountManager = getConnection().l();
    return accountManager;
  }
  
  public void disconnect() {
    if(connection != null) {
      connection.n();
      connection = null;
    }
  }

  private void registerProviders(bct pm) {

    pm.a("query", "jabber:iq:private", new bfy());

    try {
      pm.a("query", "jabber:iq:time", Class.forName("bkk"));
    } catch (ClassNotFoundException e) {
    }

    pm.b("html", "http://jabber.org/protocol/xhtml-im", new bln());

    pm.b("x", "jabber:x:roster", new blj());

    pm.b("x", "jabber:x:event", new blg());

    pm.b("active", "http://jabber.org/protocol/chatstates", new biv());
    pm.b("composing", "http://jabber.org/protocol/chatstates", new biv());
    pm.b("paused", "http://jabber.org/protocol/chatstates", new biv());
    pm.b("inactive", "http://jabber.org/protocol/chatstates", new biv());
    pm.b("gone", "http://jabber.org/protocol/chatstates", new biv());

    pm.a("si", "http://jabber.org/protocol/si", new blk());

    pm.b("x", "jabber:x:conference", new bfv());

    pm.a("query", "http://jabber.org/protocol/disco#items", new blc());

    pm.a("query", "http://jabber.org/protocol/disco#info", new blb());

    pm.a("query", "http://jabber.org/protocol/bytestreams", new bif());

    pm.b("x", "jabber:x:data", new bky());

    pm.b("x", "http://jabber.org/protocol/muc#user", new blf());

    pm.a("query", "http://jabber.org/protocol/muc#admin", new bld());

    pm.a("query", "http://jabber.org/protocol/muc#owner", new ble());

    pm.b("x", "jabber:x:delay", new bkz());

    try {
      pm.a("query", "jabber:iq:version", Class.forName("bkv"));
    } catch (ClassNotFoundException e) {
    }

    pm.a("vCard", "vcard-temp", new bll());
    pm.a("offline", "http://jabber.org/protocol/offline", new bkb());
    pm.b("offline", "http://jabber.org/protocol/offline",
        new bjy());
    pm.a("query", "jabber:iq:last", new bjh());
    pm.a("query", "jabber:iq:search", new blq());

    pm.a("sharedgroup", "http://www.jivesoftware.org/protocol/sharedgroup",
        new bkf());

    pm.b("addresses", "http://jabber.org/protocol/address",
        new blh());
  }
  
  public boolean initChatManager() {
    if (connection == null) //还未有连接创建
      return false;
    
    if (chatManager != null) //已经初始化
      return true;
    
    bgf dm = bgf.a(connection);
    if (dm == null)
      dm = new bgf(connection);

    dm.a("http://jabber.org/protocol/disco#info");

    dm.a("jabber:iq:privacy");
    
    bil.a(connection, true);
    chatManager = new bik(connection);
    
    return true;
  }
  
  public bik getChatManager() {
    return chatManager;
  }

}

package unnamed;

/**
 * 广告详情页面的监听接口（GetMoneyfragmentActivity 注册到 AdvertFragment，未定义回调）
 */
public interface AdvertFragmentListener {
}

package unnamed;

/**
 * 商户广告详情页面的监听接口（ReadAdvertInfoActivity 注册到 AdvertFragment2，未定义回调）
 */
public interface AdvertListener {
}

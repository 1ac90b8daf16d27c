package cn.com.pelribex.buffet.base;

/**
 * 宿主接口,持有Fragment的Activity实现它后,
 * RootFragment 在 onAttach 时通过 attachHost 拿到该宿主。
 */
public interface AttachHost {


}
